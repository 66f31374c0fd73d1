/*
 * Click handler that confirms a dialog: it passes choice 0 and the current explanationShown flag,
 * as toggled by CheckToggleListener, to the listener when one is set.
 */
package com.qualazo.ask.util;

import android.app.Dialog;
import android.view.View;

final class DialogSelectListener implements View.OnClickListener {

	final DialogFactory.ItemSelectListener listener;
	final Dialog                           dialog;

	DialogSelectListener(DialogFactory.ItemSelectListener listener, Dialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onItemSelected(0, DialogFactory.explanationShown);
		}
		// Runs even when listener is null, so the dialog always closes.
		dialog.cancel();
	}

}
