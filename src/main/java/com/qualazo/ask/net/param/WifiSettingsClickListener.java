/*
 * Button listener that opens the system wireless settings screen through the Context given at
 * construction, leaving the dialog itself untouched.
 */
package com.qualazo.ask.net.param;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class WifiSettingsClickListener implements DialogInterface.OnClickListener {
	
	final Context context;
	
	WifiSettingsClickListener(Context context) {
		this.context = context;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
	    Intent intent = new Intent("/");
	    Intent newIntent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
	    context.startActivity(newIntent);
	}
	
}
