/*
 * Gson type token for UserInfo, used by openNextScreen to parse the stored user JSON.
 */
package com.qualazo.ask.weiget.guanggao;

import com.qualazo.ask.model.UserInfo;
import com.google.gson.reflect.TypeToken;

class UserInfoTypeToken extends TypeToken<UserInfo> {
    final GuangGaoViewPageActivity activity;

    UserInfoTypeToken(GuangGaoViewPageActivity a) {
        activity = a;
    }
}
