/*
 * Dialog button listener that only cancels the dialog it belongs to.
 */
package com.qualazo.ask.net.param;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.cancel();
	}
}
