/*
 * Ticks the verify-code button countdown once per second, using the activity's shared countdown
 * field and handler, and re-posts itself until the count drops below zero.
 */
package com.qualazo.ask.activity.setting;

import com.qualazo.ask.R;

class FoundPasswordCountdown implements Runnable {
    final FoundPasswordActivity activity;

    FoundPasswordCountdown(FoundPasswordActivity foundPasswordActivity) {
      this.activity = foundPasswordActivity;
    }
    
    @Override
    public void run() {
        this.activity.countdown--;
        // Starting from 60, the label runs from 59 down to 0, and the run that reaches -1 restores
        // the button and stops reposting.
        if (this.activity.countdown < 0) {
            this.activity.query.id(R.id.get_code_btn).text("获取验证码").background(R.drawable.btn_huoqvyanzhengma_selector).enabled(true);
            return;
        } else {
            this.activity.query.id(R.id.get_code_btn).background(R.drawable.btn_icon2_h).text("剩余" + this.activity.countdown + "秒").enabled(false);
            this.activity.handler.postDelayed(this, 1000L);
        }
    }
}
