/*
 * When clicked, opens the add-baby screen from the account screen in add mode.
 */
package com.qualazo.ask.activity.setting;

import android.content.Intent;
import android.view.View;

class AddChildClickListener implements View.OnClickListener {

    /** 账户管理界面 */
    final AccountManagerActivity activity;

    /**
     * 初始化添加宝宝点击事件
     * 
     * @param activity
     *            账户管理界面
     */
    AddChildClickListener(AccountManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AddChildActivity.class);
        // A "flag" extra of "add" makes the add-baby screen's save and submit listeners call
        // submit() instead of editing an existing baby.
        intent.putExtra("flag", "add");
        // The edit-baby listeners use the same request code 2.
        activity.startActivityForResult(intent, 2);
    }

}
