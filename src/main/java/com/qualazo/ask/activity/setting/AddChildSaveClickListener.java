/*
 * Saves the add-baby screen. In add mode it submits a new baby and sets isSettingDefault; in any
 * other mode it makes the baby being edited the default.
 */
package com.qualazo.ask.activity.setting;

import android.view.View;

class AddChildSaveClickListener implements View.OnClickListener {

    /** 添加宝宝信息界面 */
    final AddChildActivity activity;

    /**
     * 初始化保存按钮点击事件
     * 
     * @param activity
     *            添加宝宝信息界面
     */
    AddChildSaveClickListener(AddChildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // flag must be non-null here, or equals throws NullPointerException.
        if (activity.flag.equals("add")) {
            activity.submit();
            activity.isSettingDefault = true;
        }
        else {
            activity.setDefaultBaby(activity.babyId);
        }
    }

}
