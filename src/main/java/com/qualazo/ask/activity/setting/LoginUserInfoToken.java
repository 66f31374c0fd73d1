/*
 * Another UserInfo type token for Gson, kept with a reference to the login activity that built it.
 */
package com.qualazo.ask.activity.setting;

import com.qualazo.ask.model.UserInfo;
import com.google.gson.reflect.TypeToken;

class LoginUserInfoToken extends TypeToken<UserInfo>
{
    
    final LoginActivity activity;

    LoginUserInfoToken(LoginActivity loginActivity)
    {
      super();
        this.activity = loginActivity;
    }
}
