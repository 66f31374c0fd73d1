/*
 * Saves the switch state under push_last_is_sync in SettingNewMsgActivity's shared preferences,
 * logs it, and then passes it to setPmPush as 1 when on or 0 when off.
 */
package com.qualazo.ask.activity.setting;

import com.qualazo.ask.util.Logger;
import com.qualazo.ask.widget.view.SwitchView;

class PushLastSyncSwitchListener implements SwitchView.OnSwitchOnChangedListener {

    /** 新消息界面对象 */
    final SettingNewMsgActivity activity;

    /**
     * 初始化推送开关监听器
     * 
     * @param activity
     *            新消息界面对象
     */
    PushLastSyncSwitchListener(SettingNewMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(boolean check) {
        // The local value is stored first, so it changes even if setPmPush then throws.
        SettingNewMsgActivity.preferencesUtils.putBoolean("push_last_is_sync", check);
        Logger.log("----------------------------", "" + check);
        int is_sync = 0;
        if (check) {
            is_sync = 1;
        } else {
            is_sync = 0;
        }
        activity.setPmPush(is_sync);
    }

}
