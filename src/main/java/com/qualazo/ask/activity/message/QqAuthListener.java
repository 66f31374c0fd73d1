/*
 * Login callback that reads openid, access_token and expires_in from the returned JSON and passes
 * them, tagged "qq", to MessageActivity.loginToServer.
 */
package com.qualazo.ask.activity.message;

import org.json.JSONException;
import org.json.JSONObject;

class QqAuthListener extends MessageActivity.QqLoginListener {
    final MessageActivity activity;

    QqAuthListener(MessageActivity messageActivity) {
        messageActivity.super();
        activity = messageActivity;
    }

    @Override
    protected void handleLoginResult(JSONObject jSONObject) {
        String openId = "";
        String accessToken = "";
        String expiresIn = "";
        // A missing key ends the reads at that key: values already read are kept and the rest stay
        // empty strings.
        try {
            openId = jSONObject.getString("openid");
            accessToken = jSONObject.getString("access_token");
            expiresIn = jSONObject.getString("expires_in");
        } catch (JSONException jSONException) {
        }
        // Server login runs only when openid came back non-empty; a missing openid skips it even
        // if other keys were present.
        if (!"".equals(openId))
            activity.loginToServer(openId, accessToken, expiresIn, "qq");
    }
}
