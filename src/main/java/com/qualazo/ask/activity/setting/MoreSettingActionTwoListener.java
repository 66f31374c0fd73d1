/*
 * Click handler on the settings screen that calls the activity's logout method directly, with no
 * confirmation dialog here.
 */
package com.qualazo.ask.activity.setting;

import android.view.View;

class MoreSettingActionTwoListener implements View.OnClickListener {
    final MoreSettingActivity activity;

    MoreSettingActionTwoListener(MoreSettingActivity moreSettingActivity) {
        this.activity = moreSettingActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.logout();
    }
}
