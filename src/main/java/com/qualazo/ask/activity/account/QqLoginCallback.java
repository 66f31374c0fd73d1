/*
 * Receives the QQ login JSON result and passes its openid, access_token and expires_in values to
 * the activity's loginThirdParty, with "qq" as the provider name.
 */
package com.qualazo.ask.activity.account;

import org.json.JSONException;
import org.json.JSONObject;

class QqLoginCallback extends AccountActivity.QqUiListener {
    final AccountActivity activity;

    QqLoginCallback(AccountActivity activity) {
        // QqUiListener is an inner class of AccountActivity, so this qualified super call binds
        // the new object to the given activity instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    protected void onJsonComplete(JSONObject jsonObject) {
        String openId = "";
        String accessToken = "";
        String expires = "";
        try {
            openId = jsonObject.getString("openid");
            accessToken = jsonObject.getString("access_token");
            expires = jsonObject.getString("expires_in");
        } catch (JSONException e) {
        }
        // The values are read in order, and a JSONException stops the rest. A missing access_token
        // therefore still leads to a login with an empty token and expiry, while a missing openid
        // skips the login.
        if (!"".equals(openId)) {
            activity.loginThirdParty(openId, accessToken, expires, "qq");
        }
    }
}
