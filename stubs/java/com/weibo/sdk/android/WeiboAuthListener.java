// Stand-in for the Sina Weibo SDK's sign-in listener (com.weibo.sdk.android.WeiboAuthListener).
// The app implements it under the real callback names in some classes and under the SDK's
// obfuscated one-letter aliases in others, so both are declared: the SDK side calls the real
// names, and each real name by default hands on to its alias. An implementer overrides either set.
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {

    /** Sign-in done; the bundle holds uid, access_token and expires_in. */
    default void onComplete(Bundle values) {
        a(values);
    }

    default void onCancel() {
        a();
    }

    default void onError(WeiboDialogError error) {
        a(error);
    }

    default void onWeiboException(WeiboException exception) {
        a(exception);
    }

    /** Alias of onComplete(Bundle). */
    default void a(Bundle values) {
    }

    /** Alias of onCancel(). */
    default void a() {
    }

    /** Alias of onError(WeiboDialogError). */
    default void a(WeiboDialogError error) {
    }

    /** Alias of onWeiboException(WeiboException). */
    default void a(WeiboException exception) {
    }
}
