package com.qualazo.ask.activity.setting;

import android.view.View;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;

class RegisterBindSendCodeListener implements View.OnClickListener {
    final RegisterBindAccountActivity activity;

    RegisterBindSendCodeListener(RegisterBindAccountActivity registerBindAccountActivity) {
    	this.activity = registerBindAccountActivity;
    }
    
    @Override
    public void onClick(View view) {
        String phone = String.valueOf(this.activity.aq.id(R.id.phoneNum_et).getText());
        // A number of 11 or more characters is sent; a shorter one gets the format toast and an
        // empty field the empty-number toast.
        if ((phone != null) && (phone.length() >= 11)) {
        	this.activity.aq.id(R.id.get_code_btn).enabled(false);
        	this.activity.sendVerifyCode(phone);
        	// The count starts at 60 and the first tick is posted one second later, so the button
        	// first shows 59.
        	this.activity.retryCount = 60;
        	this.activity.handler.postDelayed(this.activity.runnable, 1000L);
        } else if ((phone != null) && (!phone.equals(""))) {
        	if (phone.length() < 11) {
        		BaseActivity.showToast("手机号格式不正确");
        	}
        } else {
        	BaseActivity.showToast("手机号不能为空。");
        }
    }
}
