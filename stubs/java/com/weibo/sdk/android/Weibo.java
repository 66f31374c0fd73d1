// Stand-in for the Sina Weibo SDK's app client (com.weibo.sdk.android.Weibo): holds the app key
// and redirect URL, and the local Weibo account of this app (its uid is made once) that sign-ins
// through SsoHandler complete for. a(String, String) is the obfuscated alias of getInstance that
// part of the app calls.
package com.weibo.sdk.android;

import java.util.Random;

public class Weibo {

    private static Weibo instance;

    private String appKey;
    private String redirectUrl;
    private final String uid;

    private Weibo() {
        // Weibo uids are decimal numbers of ten digits.
        uid = String.valueOf(1000000000L + (long) (new Random().nextDouble() * 8999999999L));
    }

    public static synchronized Weibo getInstance(String appKey, String redirectUrl) {
        if (instance == null) {
            instance = new Weibo();
        }
        instance.appKey = appKey;
        instance.redirectUrl = redirectUrl;
        return instance;
    }

    public static Weibo a(String appKey, String redirectUrl) {
        return getInstance(appKey, redirectUrl);
    }

    /** The uid of the local account that sign-ins complete for. */
    public String getUid() {
        return uid;
    }
}
