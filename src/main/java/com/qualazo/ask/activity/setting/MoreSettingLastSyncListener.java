/*
 * Saves the switch state under "push_last_is_sync" and passes it to updatePushPm as 1 for on and 0
 * for off.
 */
package com.qualazo.ask.activity.setting;

import com.qualazo.ask.util.Logger;
import com.qualazo.ask.widget.view.SwitchView;

class MoreSettingLastSyncListener implements SwitchView.OnSwitchOnChangedListener {

    final MoreSettingActivity activity;

    MoreSettingLastSyncListener(MoreSettingActivity moreSettingActivity) {
        activity = moreSettingActivity;
    }

    @Override
    public void onChanged(boolean isOn) {
        // The preference is written before the update is requested.
        MoreSettingActivity.preferencesUtils.putBoolean("push_last_is_sync", isOn);
        Logger.log("----------------------------", isOn+"");
        activity.updatePushPm(isOn ? 1 : 0);
    }
}
