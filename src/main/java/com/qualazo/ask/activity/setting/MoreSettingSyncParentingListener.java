/*
 * Stores the switch state under "push_parenting_is_sync", then calls updatePushArticle with 1 for
 * on or 0 for off.
 */
package com.qualazo.ask.activity.setting;

import com.qualazo.ask.widget.view.SwitchView;

class MoreSettingSyncParentingListener implements SwitchView.OnSwitchOnChangedListener {
    final MoreSettingActivity activity;

    MoreSettingSyncParentingListener(MoreSettingActivity moreSettingActivity) {
      this.activity = moreSettingActivity;
    }
    
    @Override
    public void onChanged(boolean isOn){
        MoreSettingActivity.preferencesUtils.putBoolean("push_parenting_is_sync", isOn);
        // The boolean becomes 1 or 0 because updatePushArticle takes an int.
        this.activity.updatePushArticle(isOn ? 1 : 0);
    }
}
