/*
 * Turns message 0, which both splash delay runnables send, into a call to the owner's
 * navigateAfterStart; any other message code is ignored.
 */
package com.qualazo.ask.activity.main;

import android.os.Handler;
import android.os.Message;

class StartHandler extends Handler {
    /**
     * 外部类的引用
     */
    final StartActivity owner;

    StartHandler(StartActivity sa) {
        super();
        this.owner = sa;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0: // 导航动作
            this.owner.navigateAfterStart();
            break;
        }
    }
}
