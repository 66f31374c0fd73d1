/*
 * Positive-button handler of the update dialog. It starts UpdateService's update with the context
 * and URL captured when the dialog was built.
 */
package com.qualazo.ask.util;

import android.content.Context;
import android.content.DialogInterface;

import com.qualazo.ask.service.UpdateService;

final class UpdateClickListener implements DialogInterface.OnClickListener {
	final Context context;
	final String updateUrl;

	UpdateClickListener(Context context, String updateUrl) {
		this.context = context;
		this.updateUrl = updateUrl;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		UpdateService.startUpdate(context, updateUrl);
	}
}
