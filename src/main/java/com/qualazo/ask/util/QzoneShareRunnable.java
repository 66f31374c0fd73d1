/*
 * Runnable that sends a prepared Bundle to Qzone through the shared Tencent instance, on the
 * thread that QqShare.shareToQzone starts.
 */
package com.qualazo.ask.util;

import android.os.Bundle;

class QzoneShareRunnable implements Runnable {
    final QqShare share;
    final Bundle params;

    QzoneShareRunnable(QqShare share, Bundle params) {
        this.share = share;
        this.params = params;
    }

    public void run() {
        // Uses the base listener, so only cancel and errors are logged and completion has no
        // visible effect.
        share.tencent.shareToQzone(share.activity, params, share.new BaseQqListener());
    }
}
