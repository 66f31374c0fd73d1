/*
 * Gson type token for UserInfo that also holds the login activity it was created from.
 */
package com.qualazo.ask.activity.setting;

import com.qualazo.ask.model.UserInfo;
import com.google.gson.reflect.TypeToken;

class LoginAccountToken extends TypeToken<UserInfo> {
    final LoginActivity activity;

    LoginAccountToken(LoginActivity loginActivity) {
      super();
        this.activity = loginActivity;
    }
    
}
