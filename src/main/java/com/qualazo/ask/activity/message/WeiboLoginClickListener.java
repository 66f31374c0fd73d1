/*
 * Click handler that starts SSO authorization. It stores a new SsoHandler on the activity,
 * authorizes with a SinaAuthListener, and writes "sina" under user_login_weibo in preferences.
 */
package com.qualazo.ask.activity.message;

import android.view.View;

import com.weibo.sdk.android.sso.SsoHandler;

class WeiboLoginClickListener implements View.OnClickListener {
    final MessageActivity activity;

    WeiboLoginClickListener(MessageActivity messageActivity) {
        activity = messageActivity;
    }

    @Override
    public void onClick(View v) {
        // The handler is kept on the activity rather than in a local variable, so the activity can
        // reach it after authorize returns.
        activity.ssoHandler = new SsoHandler(activity, activity.weibo);
        activity.ssoHandler.authorize(activity.new SinaAuthListener());
        // The preference is written immediately after authorize is called, without waiting for the
        // authorization result.
        MessageActivity.preferencesUtils.putString("user_login_weibo", "sina");
    }
}
