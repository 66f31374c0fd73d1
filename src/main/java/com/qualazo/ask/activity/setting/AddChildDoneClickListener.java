/*
 * Closes the add-baby screen after broadcasting a refresh action that registered receivers can act
 * on.
 */
package com.qualazo.ask.activity.setting;

import android.content.Intent;
import android.view.View;

class AddChildDoneClickListener implements View.OnClickListener {

    /** 添加宝宝信息界面 */
    final AddChildActivity activity;

    /**
     * 初始化完成点击事件
     * 
     * @param activity
     *            添加宝宝信息界面
     */
    AddChildDoneClickListener(AddChildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The broadcast is sent before onBack, so it goes out while this screen is still alive.
        Intent intent = new Intent("refersh_filter");
        activity.sendBroadcast(intent);
        activity.onBack();
    }

}
