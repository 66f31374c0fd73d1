/*
 * Opens ChangeBindPhoneActivity when AppConfig.currentUser is set, passing no extras. Otherwise it
 * shows the login popup over the clicked view, as the password entry does.
 */
package com.qualazo.ask.activity.setting;

import android.view.View;

import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.util.DialogFactory;

class MoreSettingPhoneListener implements View.OnClickListener {

    final MoreSettingActivity activity;
	MoreSettingPhoneListener(MoreSettingActivity moreSettingActivity) {
	  this.activity = moreSettingActivity;
	}
	
	@Override
	public void onClick(View view) {
	    if (AppConfig.currentUser != null) {
	        BaseActivity.showActivity(this.activity.context, ChangeBindPhoneActivity.class);
	    } else {
        DialogFactory.showLoginPopup(view, this.activity.context);
	  }
	}
}
