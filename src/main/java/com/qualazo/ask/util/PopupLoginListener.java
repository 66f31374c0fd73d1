/*
 * Click handler on a popup that opens the login screen through BaseActivity.showActivity using the
 * stored context, then dismisses the popup.
 */
package com.qualazo.ask.util;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.setting.LoginActivity;

final class PopupLoginListener implements View.OnClickListener {
	final PopupWindow popup;
	final Context     context;

	PopupLoginListener(Context context, PopupWindow popup) {
		this.context = context;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		// The login screen is started before the popup is dismissed.
		BaseActivity.showActivity(context, LoginActivity.class);
		popup.dismiss();
	}

}
