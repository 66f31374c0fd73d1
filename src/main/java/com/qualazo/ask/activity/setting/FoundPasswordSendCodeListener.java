/*
 * Validates the phone field, requests a verification code, then starts the one-second countdown
 * that FoundPasswordCountdown drives.
 */
package com.qualazo.ask.activity.setting;

import android.view.View;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;

class FoundPasswordSendCodeListener implements View.OnClickListener {
    final FoundPasswordActivity activity;

    FoundPasswordSendCodeListener(FoundPasswordActivity foundPasswordActivity) {
      this.activity = foundPasswordActivity;
    }

    @Override
    public void onClick(View view) {
        String phone = String.valueOf(this.activity.query.id(R.id.phoneNum_et).getText());
        if ((phone == null) || (phone.equals(""))) {
            BaseActivity.showToast("手机号不能为空。");
            return;
        }
        // Only the length is checked here, so any text of 11 or more characters passes.
        if (phone.length() < 11) {
            BaseActivity.showToast("手机号格式不正确");
            return;
        }
        // The button is disabled before sending, so further taps are ignored while the countdown
        // runs.
        this.activity.query.id(R.id.get_code_btn).enabled(false);
        this.activity.sendVerifyCode(phone);
        // The count must be set before the task is posted, because the task decrements it on its
        // first run one second later.
        this.activity.countdown = 60;
        this.activity.handler.postDelayed(this.activity.countdownTask, 1000L);
    }
}
