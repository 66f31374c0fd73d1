/*
 * Checks the recovery form in the order phone, code, then password match, and asks the activity to
 * reset the password. Each failure writes a message to an alert text view and stops.
 */
package com.qualazo.ask.activity.setting;

import android.view.View;

import com.qualazo.ask.R;

class FoundPasswordSubmitListener implements View.OnClickListener {
    final FoundPasswordActivity activity;

    FoundPasswordSubmitListener(FoundPasswordActivity foundPasswordActivity) {
      this.activity = foundPasswordActivity;
    }
    
    @Override
    public void onClick(View view) {
        String password = String.valueOf(this.activity.query.id(R.id.password_1_et).getText());
        String confirmPassword = String.valueOf(this.activity.query.id(R.id.password_2_et).getText());
        String code = String.valueOf(this.activity.query.id(R.id.code_et).getText());
        String phone = String.valueOf(this.activity.query.id(R.id.phoneNum_et).getText());
        // The phone must be exactly 11 characters here, which is stricter than the 11-or-more rule
        // used when sending the code.
        if (phone.length() == 11) {
            if (code.equals("")) {
               this.activity.query.id(R.id.code_aler_tv).visibility(View.VISIBLE).text("请输入验证码.");
               return;
            }
            // Two empty passwords compare equal and are passed on, because no length rule is
            // applied here.
            if (password.equals(confirmPassword)) {
                this.activity.resetPassword(phone, code, password);
                return;
            }
            this.activity.query.id(R.id.password_alert_tv)
           .visibility(View.VISIBLE).text("密码和确认密码不一致，请重新确认。");
            return;
        }
        // A bad phone number is reported in the code alert view, not in the password alert view.
        this.activity.query.id(R.id.code_aler_tv)
       .visibility(View.VISIBLE).text("电话号格式不正确。");
    }
}
