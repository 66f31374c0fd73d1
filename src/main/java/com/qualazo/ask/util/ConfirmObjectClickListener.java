/*
 * Reports a tap on createCustomConfirmDialog's positive button to the listener as choice 0, along
 * with the stored argument.
 */
package com.qualazo.ask.util;

import android.content.DialogInterface;

final class ConfirmObjectClickListener implements DialogInterface.OnClickListener {
	final DialogFactory.ItemSelectListener listener;
	final Object argument;
	
	ConfirmObjectClickListener(DialogFactory.ItemSelectListener listener, Object argument) {
		this.listener = listener;
		this.argument = argument;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A null listener makes this tap a no-op.
		if (listener != null)
			listener.onItemSelected(0, argument);
	}
}
