// Stand-in for Umeng social's single sign-on handler (com.umeng.socialize.sso.UMSsoHandler): one
// per platform, found by its request code through the controller's config. Sign-in finishes on
// the spot here, with no other activity, so authorizeCallBack has no result to take up.
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {

    private final int requestCode;

    public UMSsoHandler(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
