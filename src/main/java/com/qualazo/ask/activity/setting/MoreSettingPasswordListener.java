/*
 * Opens the change-password screen for a logged-in user; with no current user it shows the login
 * popup anchored to the clicked view instead.
 */
package com.qualazo.ask.activity.setting;

import android.view.View;

import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.util.DialogFactory;

class MoreSettingPasswordListener implements View.OnClickListener {

    final MoreSettingActivity activity;

    MoreSettingPasswordListener(MoreSettingActivity moreSettingActivity) {
	  this.activity = moreSettingActivity;
	}
	
	@Override
	public void onClick(View view) {
	    // A non-null AppConfig.currentUser is the only login check made here.
	    if (AppConfig.currentUser != null) {
	          BaseActivity.showActivity(this.activity.context, ChangePassWordActivity.class);
	    } else {
    		DialogFactory.showLoginPopup(view, this.activity.context);
    	}
	}
}
