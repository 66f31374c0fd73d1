/*
 * Click handler on the settings screen that asks the activity to run its version check.
 */
package com.qualazo.ask.activity.setting;

import android.view.View;

class MoreSettingActionOneListener implements View.OnClickListener {
    final MoreSettingActivity activity;

    MoreSettingActionOneListener(MoreSettingActivity moreSettingActivity) {
        this.activity = moreSettingActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.checkVersion();
    }
}
