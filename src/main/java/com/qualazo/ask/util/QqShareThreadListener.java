/*
 * Listener for shares started by QqShareRunnable; it logs completion, cancel and error details the
 * same way QqShareListener does.
 */
package com.qualazo.ask.util;

import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqShareThreadListener extends QqShare.BaseQqListener {
    final QqShareRunnable runnable;

    QqShareThreadListener(QqShareRunnable qqShareRunnable) {
        // The runnable's QqShare becomes the enclosing instance that the inner BaseQqListener
        // constructor requires.
        qqShareRunnable.share.super();
        this.runnable = qqShareRunnable;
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
