/*
 * Click handler that reports choice 2 with no payload to the item listener and then cancels the
 * dialog.
 */
package com.qualazo.ask.util;

import android.app.Dialog;
import android.view.View;

final class DialogButton2Listener implements View.OnClickListener {
	final DialogFactory.ItemSelectListener listener;
	final Dialog                           dialog;

	DialogButton2Listener(DialogFactory.ItemSelectListener listener, Dialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		listener.onItemSelected(2, null);
		dialog.cancel();
	}

}
