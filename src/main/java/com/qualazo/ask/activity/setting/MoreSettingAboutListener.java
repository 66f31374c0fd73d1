/*
 * Opens AboutActivity from the settings screen using the settings activity's context, with no
 * extras passed to the new screen.
 */
package com.qualazo.ask.activity.setting;

import android.view.View;

import com.qualazo.ask.activity.base.BaseActivity;

class MoreSettingAboutListener implements View.OnClickListener {
    final MoreSettingActivity activity;

    MoreSettingAboutListener(MoreSettingActivity moreSettingActivity) {
	  this.activity = moreSettingActivity;
	}
	
	@Override
	public void onClick(View view) {
	  	 BaseActivity.showActivity(this.activity.context, AboutActivity.class);
	}
}
