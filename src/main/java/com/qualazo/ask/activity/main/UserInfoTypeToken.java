/*
 * Gson TypeToken subclass whose type argument records UserInfo for deserialization; the owner
 * reference is only stored.
 */
package com.qualazo.ask.activity.main;

import com.qualazo.ask.model.UserInfo;
import com.google.gson.reflect.TypeToken;

class UserInfoTypeToken extends TypeToken<UserInfo> {

    final StartActivity owner;

    UserInfoTypeToken(StartActivity sa) {
        super();
        this.owner = sa;
    }
}
