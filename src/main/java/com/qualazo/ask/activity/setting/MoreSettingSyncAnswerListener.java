/*
 * Stores the switch state under "push_answer_is_sync", then calls updatePushReply with 1 for on or
 * 0 for off.
 */
package com.qualazo.ask.activity.setting;

import com.qualazo.ask.widget.view.SwitchView;

class MoreSettingSyncAnswerListener implements SwitchView.OnSwitchOnChangedListener {
    final MoreSettingActivity activity;

    MoreSettingSyncAnswerListener(MoreSettingActivity moreSettingActivity) {
      this.activity = moreSettingActivity;
    }
    
    @Override
    public void onChanged(boolean isOn) {
        MoreSettingActivity.preferencesUtils.putBoolean("push_answer_is_sync", isOn);
        // The boolean is turned into 1 or 0 because updatePushReply takes an int.
        this.activity.updatePushReply(isOn ? 1 : 0);
    }
}
