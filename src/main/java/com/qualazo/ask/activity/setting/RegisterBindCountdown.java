/*
 * Runs the verify-code countdown on the register screen. Each run lowers retryCount, shows the
 * seconds left, and reposts itself one second later.
 */
package com.qualazo.ask.activity.setting;

import com.qualazo.ask.R;

class RegisterBindCountdown implements Runnable {
    final RegisterBindAccountActivity activity;

    RegisterBindCountdown(RegisterBindAccountActivity registerBindAccountActivity) {
    	this.activity = registerBindAccountActivity;
    }
    
    @Override
    public void run() {
        this.activity.retryCount -= 1;
        // With retryCount set to 60, the label runs from 59 down to 0, and the next run at -1
        // re-enables the button.
        if (this.activity.retryCount < 0) {
            this.activity.aq.id(R.id.get_code_btn).text("获取验证码").background(R.drawable.btn_huoqvyanzhengma_selector).enabled(true);
            return;
        } else {
            this.activity.aq.id(R.id.get_code_btn).text("剩余" + this.activity.retryCount + "秒").background(R.drawable.btn_icon2_h).enabled(false);
            this.activity.handler.postDelayed(this, 1000L);
        }
    }
}
