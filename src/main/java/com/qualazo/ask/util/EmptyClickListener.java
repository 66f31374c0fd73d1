/*
 * Does-nothing button handler, so the update dialog's negative button only closes the dialog.
 */
package com.qualazo.ask.util;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
	}
}
