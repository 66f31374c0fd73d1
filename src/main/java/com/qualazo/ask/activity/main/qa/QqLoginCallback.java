/*
 * Handles the QQ login result for the detail screen. It reads openid, access_token and expires_in
 * from the JSON and binds a "qq" account when an openid was found; otherwise it shows the
 * bind-error toast.
 */
package com.qualazo.ask.activity.main.qa;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

class QqLoginCallback extends QuestionDetailActivity.QqLoginListener {
    final QuestionDetailActivity activity;
    QqLoginCallback(QuestionDetailActivity activity) {
        // QqLoginListener is an inner class of QuestionDetailActivity, so its enclosing instance
        // must be given through activity.super().
        activity.super();
        this.activity = activity;
    }

    @Override
    protected void handleResult(JSONObject result) {
        // A JSONException stops reading at the first missing key. If openid is present but a later
        // key is absent, binding still goes ahead with "" for the rest.
        String openId = "";
        String accessToken = "";
        String expires = "";
        try {
            openId = result.getString("openid");
            accessToken = result.getString("access_token");
            expires = result.getString("expires_in");
        } catch (JSONException e) {
        }
        if (!"".equals(openId)) {
            activity.bindAccount("qq", openId, accessToken, expires);
        } else {
            BaseActivity.showToast((String) activity.getString(R.string.invite_bind_error));
        }
    }
}
