/*
 * Closes the picture viewer dialog when the image itself is tapped.
 */
package com.qualazo.ask.util;

import android.app.Dialog;
import android.view.View;

final class DismissPicListener implements View.OnClickListener {
	final Dialog dialog;

	DismissPicListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
