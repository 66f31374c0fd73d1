/*
 * On back, sends the account screen's refresh broadcast and then leaves through onBack, so the
 * refresh goes out whether or not the form was saved.
 */
package com.qualazo.ask.activity.setting;

import android.view.View;

class SaveAccountBackClickListener implements View.OnClickListener {

    /** 账号管理界面 */
    final AccountManagerActivity activity;

    /**
     * 初始化返回点击事件
     * 
     * @param activity
     *            账号管理界面
     */
    SaveAccountBackClickListener(AccountManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendRefreshBroadcast();
        activity.onBack();
    }

}
