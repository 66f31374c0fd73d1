/*
 * Passes a click on submit to the change-bound-phone screen's verifyAndSubmit, which does the
 * checking and sending. This listener keeps no state of its own.
 */
package com.qualazo.ask.activity.setting;

import android.view.View;

class ChangePhoneSubmitClickListener implements View.OnClickListener {

    final ChangeBindPhoneActivity activity;

    /**
     * 初始化绑定手机、验证手机的点击事件类
     * 
     * @param activity
     *            更换绑定手机界面
     */
    ChangePhoneSubmitClickListener(ChangeBindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.verifyAndSubmit();
    }

}
