/*
 * Starts Weibo single sign-on from the login screen, storing the handler on the activity and
 * recording "sina" as the login method.
 */
package com.qualazo.ask.activity.setting;

import android.view.View;

import com.weibo.sdk.android.sso.SsoHandler;

class LoginWeiboListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginWeiboListener(LoginActivity loginActivity) {
      this.activity = loginActivity;
    }
    
    @Override
    public void onClick(View view) {
        // The handler is kept on the activity so that it outlives this click.
        this.activity.sinaSsoHandler = new SsoHandler(this.activity, this.activity.weiboApi);
        this.activity.sinaSsoHandler.a(this.activity.new WeiboLoginListener());
        LoginActivity.preferencesUtils.putString("user_login_weibo", "sina");
    }
}
