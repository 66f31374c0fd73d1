/*
 * Opens FoundPasswordActivity from the login screen using the login activity's context; no extras
 * are passed to the new screen.
 */
package com.qualazo.ask.activity.setting;

import android.view.View;

import com.qualazo.ask.activity.base.BaseActivity;

class LoginFindPasswordListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginFindPasswordListener(LoginActivity loginActivity) {
      this.activity = loginActivity;
    }
    
    @Override
    public void onClick(View view) {
        BaseActivity.showActivity(this.activity.context, FoundPasswordActivity.class);
    }
}
