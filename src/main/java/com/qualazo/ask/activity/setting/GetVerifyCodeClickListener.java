/*
 * Checks the typed phone number, then asks the change-bound-phone screen for a verification code
 * and starts the 60-second button countdown that VerifyCodeCountdownRunnable runs.
 */
package com.qualazo.ask.activity.setting;

import android.view.View;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;

class GetVerifyCodeClickListener implements View.OnClickListener {

    final ChangeBindPhoneActivity activity;

    GetVerifyCodeClickListener(ChangeBindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // String.valueOf turns a null text into "null" and never returns null, so in practice only
        // the empty check can fire.
        String phone = String.valueOf(activity.query.id(R.id.phoneNum_et).getText());
        if (phone == null || phone.equals("")) {
            BaseActivity.showToast("手机号不能为空。");
            return;
        }
        // Only the length is checked: 10 characters are rejected and anything of 11 or more
        // passes.
        if (phone.length() < 11) {
            BaseActivity.showToast("手机号格式不正确");
            return;
        }

        // The button is disabled before the request, so it cannot be tapped again until the
        // countdown re-enables it.
        activity.query.id(R.id.get_code_btn).enabled(false);
        activity.requestVerifyCode(phone);
        // 倒计时60秒后才能重新获取验证码
        activity.countdown = 60;
        activity.handler.postDelayed(activity.codeTimer, 1 * 1000);

    }

}
