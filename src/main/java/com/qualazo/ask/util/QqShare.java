/*
 * Shares links to QQ and Qzone through the Tencent SDK. The constructor creates one Tencent
 * instance per QqShare. The share methods pack the title, summary, target URL and image into a
 * Bundle and call the SDK. shareBundleToQQ calls it directly, while the other two call it from a
 * newly started thread through QqShareRunnable or QzoneShareRunnable. Results come back through
 * BaseQqListener or one of its logging subclasses.
 */
package com.qualazo.ask.util;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import org.json.JSONObject;

public class QqShare {
    /**
     * Shared with the runnables, which read it and activity from their background threads.
     */
    Tencent tencent = null;

    Activity activity;

    public QqShare(Activity activity) {
        this.activity = activity;

        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
    }

    /**
     * Only fills keys; nothing is sent until the bundle is passed to shareBundleToQQ. Null
     * arguments are stored as null values.
     */
    public Bundle buildShareBundle(String title, String imgUrl, String redirectUrl, String content, String source, String appName) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("imageUrl", imgUrl);
        bundle.putString("targetUrl", redirectUrl);
        bundle.putString("summary", content);
        bundle.putString("site", source);
        bundle.putString("appName", appName);
        return bundle;
    }

    /**
     * Unlike the other share methods, this calls the SDK on the caller's thread.
     */
    public void shareBundleToQQ(Bundle bundle) {
        tencent.shareToQQ(activity, bundle, new QqShareListener(this));
    }

    public void shareToQzone(String title, String content, String redirectUrl, String imgUrl) {
        final Bundle params = new Bundle();

        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", content);
        params.putString("targetUrl", redirectUrl);
        // Qzone takes the image as a list, so a single URL is wrapped; with a null URL the key is
        // left out entirely.
        if (imgUrl != null) {
            ArrayList<String> imgUrlList = new ArrayList<String>();
            imgUrlList.add(imgUrl);
            params.putStringArrayList("imageUrl", imgUrlList);
        }
        new Thread(new QzoneShareRunnable(this, params)).start();
    }

    public void shareToQQ(String title, String content, String redirectUrl, String imgUrl, String appName) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", content);
        params.putString("targetUrl", redirectUrl);
        // Here imageUrl is a plain string and is stored even when null, unlike the Qzone list
        // form.
        params.putString("imageUrl", imgUrl);
        params.putString("appName", appName);
        new Thread(new QqShareRunnable(this, params)).start();
    }

    /**
     * Inner (non-static) class, so each instance needs an enclosing QqShare; subclasses outside
     * this file supply it with a qualified super() call.
     */
    class BaseQqListener implements IUiListener {
        protected void onJsonComplete(JSONObject jsonObject) {
        }

        @Override
        public void onCancel() {
            Logger.log("onCancel", "");
        }

        @Override
        public void onComplete(Object jsonResponse) {
            // The response is cast to JSONObject and handed to the onJsonComplete hook, which does
            // nothing in this base class.
            onJsonComplete((JSONObject) jsonResponse);
        }

        @Override
        public void onError(UiError e) {
            Logger.log("onError:", "code:" + e.errorCode + ", msg:"
                    + e.errorMessage + ", detail:" + e.errorDetail);
        }
    }
}
