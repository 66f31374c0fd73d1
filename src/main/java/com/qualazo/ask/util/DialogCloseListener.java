/*
 * Click handler that closes its dialog through cancel, so any cancel listener also runs.
 */
package com.qualazo.ask.util;

import android.app.Dialog;
import android.view.View;

final class DialogCloseListener implements View.OnClickListener {
	final Dialog	dialog;

	DialogCloseListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}

}
