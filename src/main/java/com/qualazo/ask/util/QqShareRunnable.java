/*
 * Runnable that performs QqShare.shareToQQ's SDK call on the thread it runs on and reports results
 * to a QqShareThreadListener.
 */
package com.qualazo.ask.util;

import android.os.Bundle;

class QqShareRunnable implements Runnable {
    final QqShare share;
    final Bundle params;

    QqShareRunnable(QqShare share, Bundle params) {
        this.share = share;
        this.params = params;
    }

    public void run() {
        share.tencent.shareToQQ(share.activity, params, new QqShareThreadListener(this));
    }
}
