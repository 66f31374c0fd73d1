/*
 * Counts down the verification-code button once a second, reposting itself on the screen's handler
 * while the count is zero or more.
 */
package com.qualazo.ask.activity.setting;

import com.qualazo.ask.R;

class VerifyCodeCountdownRunnable implements Runnable {

    final ChangeBindPhoneActivity activity;

    VerifyCodeCountdownRunnable(ChangeBindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdown--;

        // Starting from 60, the button shows 59 down to 0, then is re-enabled on the next run,
        // when the count reaches -1.
        if (activity.countdown < 0) {
            activity.query.id(R.id.get_code_btn).text("获取验证码").enabled(true);

        }
        else {
            activity.query.id(R.id.get_code_btn).text("剩余" + activity.countdown + "秒").enabled(false);

            activity.handler.postDelayed(this, 1 * 1000);
        }
    }

}
