/*
 * Opens RegisterBindAccountActivity from the login screen, passing a bundle whose "flag" entry is
 * "reg" for the target screen to read.
 */
package com.qualazo.ask.activity.setting;

import android.os.Bundle;
import android.view.View;

import com.qualazo.ask.activity.base.BaseActivity;

class LoginRegisterClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginRegisterClickListener(LoginActivity loginActivity) {
      this.activity = loginActivity;
    }
    
    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("flag", "reg");
        BaseActivity.showActivity(this.activity.context, RegisterBindAccountActivity.class, bundle);
    }
}
