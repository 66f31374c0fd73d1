/*
 * Reads the openid, access token and expiry from the QQ authorisation JSON and passes them to the
 * activity's third-party login with the tag "qq".
 */
package com.qualazo.ask.activity.setting;

import org.json.JSONException;
import org.json.JSONObject;

/**   Auth 登录QQ授权*/
class LoginQqAuthListener extends LoginActivity.QqLoginListener {


    final LoginActivity activity;

    LoginQqAuthListener(LoginActivity loginActivity) {
        // QqLoginListener is an inner class of LoginActivity, so its constructor must be bound to
        // an enclosing instance this way.
        loginActivity.super();
        this.activity = loginActivity;
    }

    @Override
    protected void handleJsonResult(JSONObject json) {
        String openId = "";
        String accessToken = "";
        String expiresIn = "";
        try {
            openId = json.getString("openid");
            accessToken = json.getString("access_token");
            expiresIn = json.getString("expires_in");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a later key is missing, the values read before it are kept, so login can proceed with
        // an empty token or expiry; a missing openid stops it.
        if (!"".equals(openId)) {
            this.activity.loginThirdParty(openId, accessToken, expiresIn, "qq");
        }
    }
}
