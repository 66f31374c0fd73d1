/*
 * Reports a tap on createConfirmDialog's negative button to the listener as choice 1, passing the
 * stored argument along.
 */
package com.qualazo.ask.util;

import android.content.DialogInterface;

final class CancelResultClickListener implements DialogInterface.OnClickListener {
	final DialogFactory.ItemSelectListener listener;
	final Object argument;

	CancelResultClickListener(DialogFactory.ItemSelectListener listener, Object argument) {
		this.listener = listener;
		this.argument = argument;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Without a listener the tap is simply ignored.
		if (listener != null)
			listener.onItemSelected(1, argument);
	}
}
