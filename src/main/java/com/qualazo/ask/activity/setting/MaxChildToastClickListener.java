/*
 * Shows a toast on the account screen saying that at most three babies can be added. This click
 * does nothing else, so no screen is opened.
 */
package com.qualazo.ask.activity.setting;

import android.view.View;

import com.qualazo.ask.util.ToastUtil;

class MaxChildToastClickListener implements View.OnClickListener {


    /** 账户管理界面 */
    final AccountManagerActivity activity;


    /**
     * 初始化达到最大宝宝数的点击事件
     * 
     * @param activity
     *            账户管理界面
     */
    MaxChildToastClickListener(AccountManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.showToast(activity.context, "最多只能添加三个宝宝信息.");
    }

}
