/*
 * Reports a tap on createCustomConfirmDialog's negative button to the listener as choice 1, along
 * with the stored argument.
 */
package com.qualazo.ask.util;

import android.content.DialogInterface;

final class CancelObjectClickListener implements DialogInterface.OnClickListener {
	final DialogFactory.ItemSelectListener listener;
	final Object argument;

	CancelObjectClickListener(DialogFactory.ItemSelectListener listener, Object argument) {
		this.listener = listener;
		this.argument = argument;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// With a null listener the tap does nothing.
		if (listener != null)
			listener.onItemSelected(1, argument);
	}
}
