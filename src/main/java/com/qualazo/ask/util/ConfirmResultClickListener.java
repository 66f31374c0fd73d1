/*
 * Reports a tap on createConfirmDialog's positive button to the listener as choice 0, passing the
 * stored argument through.
 */
package com.qualazo.ask.util;

import android.content.DialogInterface;

final class ConfirmResultClickListener implements DialogInterface.OnClickListener {
	final DialogFactory.ItemSelectListener listener;
	final Object argument;
	
	ConfirmResultClickListener(DialogFactory.ItemSelectListener listener, Object argument) {
		this.listener = listener;
		this.argument = argument;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Skipped when no listener was supplied.
		if (listener != null)
			listener.onItemSelected(0, argument);
	}
}
