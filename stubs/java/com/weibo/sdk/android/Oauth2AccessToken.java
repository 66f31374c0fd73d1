// Stand-in for the Sina Weibo SDK's access token (com.weibo.sdk.android.Oauth2AccessToken):
// a token string and the moment it expires, computed from "expires in" seconds. a() is the
// obfuscated alias of isSessionValid() that part of the app calls.
package com.weibo.sdk.android;

import android.text.TextUtils;

public class Oauth2AccessToken {

    private final String token;
    private long expiresTime;

    public Oauth2AccessToken(String token, String expiresIn) {
        this.token = token;
        if (expiresIn != null && !expiresIn.trim().isEmpty()) {
            try {
                expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn.trim()) * 1000L;
            } catch (NumberFormatException e) {
                expiresTime = 0;
            }
        }
    }

    /** True when there is a token and it has not expired. */
    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && expiresTime != 0 && System.currentTimeMillis() < expiresTime;
    }

    public boolean a() {
        return isSessionValid();
    }
}
