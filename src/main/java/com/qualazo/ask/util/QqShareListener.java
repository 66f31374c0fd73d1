/*
 * Listener used by shareBundleToQQ that logs completion, cancel and error results under a
 * shareToQQ tag.
 */
package com.qualazo.ask.util;

import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqShareListener extends QqShare.BaseQqListener {
    final QqShare share;

    QqShareListener(QqShare share) {
        // BaseQqListener is an inner class of QqShare, so its constructor must be invoked on an
        // enclosing instance; the given share serves as it.
        share.super();
        this.share = share;
    }

    @Override
    protected void onJsonComplete(JSONObject jsonObject) {
        Logger.log("shareToQQ:", "onComplete");
    }

    @Override
    public void onCancel() {
        Logger.log("shareToQQ", "onCancel");
    }


    @Override
    public void onError(UiError e) {
        Logger.log("shareToQQ:", "onError code:" + e.errorCode + ", msg:"
                + e.errorMessage + ", detail:" + e.errorDetail);
    }
}
