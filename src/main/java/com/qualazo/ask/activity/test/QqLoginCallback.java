/*
 * Receives the JSON result of a QQ login on the test detail screen and binds the QQ account, or
 * shows a bind-error toast when no openid came back.
 */
package com.qualazo.ask.activity.test;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

class QqLoginCallback
        extends TestDetailActivity.TencentUiListener {

    final TestDetailActivity activity;

    QqLoginCallback(TestDetailActivity activity) {
        // The parent is an inner class of TestDetailActivity, so it needs this enclosing instance.
        activity.super();
        this.activity = activity;
    }


    @Override
    protected void onJsonResult(JSONObject json) {
        String openid = "";
        String token = "";
        String expire = "";
        // Keys are read in order and a missing key is swallowed, so values read before it are
        // kept: openid can be set while token is still empty.
        try {
            openid = json.getString("openid");
            token = json.getString("access_token");
            expire = json.getString("expires_in");
        } catch (JSONException e) {
        }
        if (!"".equals(openid)) {
            activity.bindWeibo("qq", openid,
                    token, expire);
        } else {
            BaseActivity.showToast(activity.getString(R.string.invite_bind_error));
        }
    }
}
