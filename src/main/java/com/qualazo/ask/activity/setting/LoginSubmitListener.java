/*
 * Copies the phone and password into the activity's fields, checks that neither is empty, and then
 * calls the activity's phone login.
 */
package com.qualazo.ask.activity.setting;

import android.view.View;

import com.qualazo.ask.R;

class LoginSubmitListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginSubmitListener(LoginActivity loginActivity) {
      this.activity = loginActivity;
    }
    
    @Override
    public void onClick(View view) {
        this.activity.phone = String.valueOf(this.activity.query.id(R.id.phoneNum_et).getText());
        this.activity.password = String.valueOf(this.activity.query.id(R.id.password_et).getText());
        // The login method is recorded as "phone" before validation, so it is stored even when the
        // form is rejected.
        LoginActivity.preferencesUtils.putString("user_login_weibo", "phone");
        if (this.activity.phone.equals("")) {
            this.activity.query.id(R.id.password_alert_tv).visibility(View.VISIBLE).text("请正确填写账号.");
            return;
        }
        if (this.activity.password.equals("")) {
            this.activity.query.id(R.id.password_alert_tv).visibility(View.VISIBLE).text("请正确填写密码.");
            return;
        }
        // The alert is hidden before the request so that an earlier error does not stay visible.
        this.activity.query.id(R.id.password_alert_tv).visibility(View.INVISIBLE);
        this.activity.loginByPhone(this.activity.phone, this.activity.password);
    }
}
