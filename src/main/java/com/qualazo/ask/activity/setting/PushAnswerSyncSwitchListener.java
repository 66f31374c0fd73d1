/*
 * Saves the answer-push switch state under push_answer_is_sync in SettingNewMsgActivity's shared
 * preferences, then reports it to the screen through setReplyPush as 1 for on or 0 for off.
 */
package com.qualazo.ask.activity.setting;

import com.qualazo.ask.widget.view.SwitchView;

class PushAnswerSyncSwitchListener implements SwitchView.OnSwitchOnChangedListener {

    /** 新消息界面对象 */
    final SettingNewMsgActivity activity;

    /**
     * 初始化推送开关监听器
     * 
     * @param activity
     *            新消息界面对象
     */
    PushAnswerSyncSwitchListener(SettingNewMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(boolean check) {
        // The preference is written before setReplyPush is called, so it already holds the new
        // state when that call runs.
        SettingNewMsgActivity.preferencesUtils.putBoolean("push_answer_is_sync", check);
        int is_sync = 0;
        if (check) {
            is_sync = 1;
        } else {
            is_sync = 0;
        }
        activity.setReplyPush(is_sync);
    }
}
