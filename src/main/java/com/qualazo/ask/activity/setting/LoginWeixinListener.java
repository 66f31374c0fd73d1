/*
 * Records "weixin" as the login method in preferences before calling the activity's loginWeixin,
 * so the choice is saved first.
 */
package com.qualazo.ask.activity.setting;

import android.view.View;

class LoginWeixinListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginWeixinListener(LoginActivity loginActivity) {
      this.activity = loginActivity;
    }
    
    @Override
    public void onClick(View view) {
        LoginActivity.preferencesUtils.putString("user_login_weibo", "weixin");
        this.activity.loginWeixin();
    }
}
