// Stand-in for Umeng social's listener holder
// (com.umeng.socialize.controller.listener.SocializeListeners): the callbacks for a share
// (SnsPostListener, stCode 200 = shared), a sign-in (UMAuthListener, bundle with uid,
// access_token, expires_in) and a user-info request (UMDataListener, status 200 with a map).
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

public final class SocializeListeners {

    private SocializeListeners() {
    }

    public interface SnsPostListener {

        void onStart();

        void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity);
    }

    public interface UMAuthListener {

        void onStart(SHARE_MEDIA platform);

        void onComplete(Bundle values, SHARE_MEDIA platform);

        void onError(SocializeException e, SHARE_MEDIA platform);

        void onCancel(SHARE_MEDIA platform);
    }

    public interface UMDataListener {

        void onStart();

        void onComplete(int status, Map<String, Object> info);
    }
}
