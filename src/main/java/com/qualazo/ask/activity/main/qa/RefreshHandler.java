/*
 * On each message, calls the fragment's createDisplayOptions and reposts message 0 after 10000 ms,
 * so a single message starts a repeat that never ends on its own.
 */
package com.qualazo.ask.activity.main.qa;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final AFragment fragment;

    RefreshHandler(final AFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.createDisplayOptions();
        sendEmptyMessageDelayed(0, 10000L);
    }
}
