/*
 * Click handler on the login screen that delegates the back action to LoginActivity's onBack
 * method.
 */
package com.qualazo.ask.activity.setting;

import android.view.View;

class LoginBackListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginBackListener(LoginActivity loginActivity) {
      this.activity = loginActivity;
    }
    
    @Override
    public void onClick(View view) {
        this.activity.onBack();
    }
}
