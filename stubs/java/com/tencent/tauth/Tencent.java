// Stand-in for the QQ connect SDK client (com.tencent.tauth.Tencent): QQ sign-in and sharing to
// QQ / Qzone. There is no QQ app here: a sign-in completes for a local account of this app (an
// openid made once per client) with an access token made on the spot, and a share checks the
// bundle the way the SDK does and reports the outcome. Every result is delivered to the listener
// on the main looper. One client exists per app id and application, so the session survives
// from screen to screen until logout.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class Tencent {

    /** Seconds a token made here stays valid (90 days, as QQ gives). */
    private static final long EXPIRES_IN = 7776000L;

    /** The SDK's code for a share request with missing or bad parameters. */
    private static final int ERROR_PARAM = -6;

    private static final Map<Context, Map<String, Tencent>> CLIENTS =
            new WeakHashMap<Context, Map<String, Tencent>>();

    private final String appId;
    private final String openId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String accessToken;
    private long expiresAt;

    private Tencent(String appId) {
        this.appId = appId;
        this.openId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Map<String, Tencent> byAppId = CLIENTS.get(app);
        if (byAppId == null) {
            byAppId = new HashMap<String, Tencent>();
            CLIENTS.put(app, byAppId);
        }
        Tencent client = byAppId.get(appId);
        if (client == null) {
            client = new Tencent(appId);
            byAppId.put(appId, client);
        }
        return client;
    }

    public synchronized boolean isSessionValid() {
        return accessToken != null && System.currentTimeMillis() < expiresAt;
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject result = new JSONObject();
        synchronized (this) {
            accessToken = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            expiresAt = System.currentTimeMillis() + EXPIRES_IN * 1000L;
            try {
                result.put("ret", 0);
                result.put("openid", openId);
                result.put("access_token", accessToken);
                result.put("expires_in", String.valueOf(EXPIRES_IN));
                result.put("appid", appId);
                result.put("scope", scope == null ? "" : scope);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(result);
                }
            }
        });
        return 0;
    }

    public synchronized void logout(Context context) {
        accessToken = null;
        expiresAt = 0;
    }

    /**
     * Sign-in and share finish without another activity here, so no activity result belongs to
     * this client.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share("shareToQQ", params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share("shareToQzone", params, listener);
    }

    private void share(final String action, Bundle params, final IUiListener listener) {
        final String missing = missingShareField(params);
        final JSONObject result = new JSONObject();
        if (missing == null) {
            try {
                result.put("ret", 0);
                result.put("action", action);
                result.put("title", params.getString("title"));
                result.put("targetUrl", params.getString("targetUrl"));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (missing != null) {
                    listener.onError(new UiError(ERROR_PARAM, "传入参数有误!", action + ": " + missing + " is missing"));
                } else {
                    listener.onComplete(result);
                }
            }
        });
    }

    /** A share needs a title and a target URL; returns the first missing key, or null. */
    private static String missingShareField(Bundle params) {
        if (params == null || TextUtils.isEmpty(params.getString("title"))) {
            return "title";
        }
        if (TextUtils.isEmpty(params.getString("targetUrl"))) {
            return "targetUrl";
        }
        return null;
    }
}
