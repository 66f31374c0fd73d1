// Stand-in for the Sina Weibo SDK's single sign-on handler (com.weibo.sdk.android.sso.SsoHandler).
// There is no Weibo app here: authorize completes, on the main looper, for the local account held
// by the Weibo client with an access token made on the spot, calling the listener's onComplete
// with uid, access_token and expires_in. a(...) are the obfuscated aliases part of the app calls.
package com.weibo.sdk.android.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;

import java.util.UUID;

public class SsoHandler {

    /** Seconds a token made here stays valid (the SDK's usual one day for test apps). */
    private static final long EXPIRES_IN = 86400L;

    private final Weibo weibo;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SsoHandler(Activity activity, Weibo weibo) {
        this.weibo = weibo;
    }

    public void authorize(final WeiboAuthListener listener) {
        final Bundle values = new Bundle();
        values.putString("uid", weibo.getUid());
        values.putString("access_token", "2.00" + UUID.randomUUID().toString().replace("-", ""));
        values.putString("expires_in", String.valueOf(EXPIRES_IN));
        values.putString("remind_in", String.valueOf(EXPIRES_IN));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(values);
                }
            }
        });
    }

    public void a(WeiboAuthListener listener) {
        authorize(listener);
    }

    /** Sign-in finishes without another activity here, so there is no result to take up. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }

    public void a(int requestCode, int resultCode, Intent data) {
        authorizeCallBack(requestCode, resultCode, data);
    }
}
