/*
 * Click handler that cancels its dialog, which runs any cancel listener and then dismisses it.
 */
package com.qualazo.ask.util;

import android.app.Dialog;
import android.view.View;

final class DialogCancelListener implements View.OnClickListener {

	final Dialog dialog;

	DialogCancelListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}

}
