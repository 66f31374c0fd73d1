/*
 * Receives the Sina authorization result and binds it as a "sina" account on the detail activity.
 * Only onComplete acts; start, cancel and error are empty, so a cancelled or failed authorization
 * shows nothing.
 */
package com.qualazo.ask.activity.main.qa;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class SinaAuthListener implements SocializeListeners.UMAuthListener {
    final QuestionDetailActivity activity;
    SinaAuthListener(QuestionDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onError(SocializeException e, SHARE_MEDIA platform) {
    }

    @Override
    public void onStart(SHARE_MEDIA arg0) {
    }

    @Override
    public void onCancel(SHARE_MEDIA arg0) {
    }

    @Override
    public void onComplete(Bundle bundle, SHARE_MEDIA arg1) {
        // A non-empty uid is the only success test; token and expiry are passed on as found, even
        // if null. A null bundle or empty uid shows the failure toast instead.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("uid"))) {
            String token = bundle.getString("access_token");
            String expires = bundle.getString("expires_in");
            String uid = bundle.getString("uid");
            activity.bindAccount("sina", uid, token, expires);
        } else {
            Toast.makeText(activity.context, "授权失败", Toast.LENGTH_SHORT).show();
        }
    }
}
