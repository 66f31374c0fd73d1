/*
 * Starts Weibo single sign-on from AccountActivity. Each click builds a new SsoHandler, stores it
 * on the activity, hands it a WeiboAuthCallback, and records the login type in preferences.
 */
package com.qualazo.ask.activity.account;

import android.view.View;

import com.weibo.sdk.android.sso.SsoHandler;

class WeiboLoginClickListener implements View.OnClickListener {
    final AccountActivity activity;

    WeiboLoginClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.ssoHandler = new SsoHandler(activity, activity.weibo);
        activity.ssoHandler.a(activity.new WeiboAuthCallback());
        // The preference is written on every click, whatever WeiboAuthCallback later receives.
        AccountActivity.preferencesUtils.putString("user_login_weibo", "sina");
    }
}
