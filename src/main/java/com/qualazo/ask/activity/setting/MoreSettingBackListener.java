/*
 * Click handler on the settings screen that hands the back action to the activity's onBack method.
 */
package com.qualazo.ask.activity.setting;

import android.view.View;

class MoreSettingBackListener implements View.OnClickListener {
    final MoreSettingActivity activity;

    MoreSettingBackListener(MoreSettingActivity moreSettingActivity) {
      this.activity = moreSettingActivity;
    }
    
    @Override
    public void onClick(View view) {
        this.activity.onBack();
    }
}
