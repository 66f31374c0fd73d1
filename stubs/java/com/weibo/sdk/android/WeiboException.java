// Stand-in for the Sina Weibo SDK's API failure (com.weibo.sdk.android.WeiboException).
package com.weibo.sdk.android;

public class WeiboException extends Exception {

    public WeiboException(String message) {
        super(message);
    }
}
