/*
 * Opens a menu dialog built by DialogFactory.createMenuDialog from the identity_item array,
 * passing the account screen's context, resetLabel and httpCallback, with null in the remaining
 * slots.
 */
package com.qualazo.ask.activity.setting;

import android.view.View;

import com.qualazo.ask.R;
import com.qualazo.ask.util.DialogFactory;

class IdentityPickerClickListener implements View.OnClickListener {

    /** 账户管理界面 */
    final AccountManagerActivity activity;

    /**
     * 初始化身份选择器点击事件
     * 
     * @param activity
     *            账户管理界面
     */
    IdentityPickerClickListener(AccountManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogFactory.createMenuDialog(activity.context, null, null, activity.resetLabel, activity.httpCallback, null, R.array.identity_item);
    }

}
