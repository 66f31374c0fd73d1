/*
 * Click handler that reports choice 2 with no payload, then cancels the dialog; it has no null
 * check, so the listener must be set.
 */
package com.qualazo.ask.util;

import android.app.Dialog;
import android.view.View;

final class DialogButton2DismissListener implements View.OnClickListener {
	final DialogFactory.ItemSelectListener listener;
	final Dialog                           dialog;

	DialogButton2DismissListener(DialogFactory.ItemSelectListener listener, Dialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		listener.onItemSelected(2, null);
		dialog.cancel();
	}

}
