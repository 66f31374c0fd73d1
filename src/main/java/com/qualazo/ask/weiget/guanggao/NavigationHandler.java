/*
 * Turns message 0, posted by the activity after scrollDelay, into a call to openNextScreen; other
 * codes are ignored.
 */
package com.qualazo.ask.weiget.guanggao;

import android.os.Handler;
import android.os.Message;

class NavigationHandler extends Handler {
    final GuangGaoViewPageActivity activity;
    NavigationHandler(GuangGaoViewPageActivity a) { activity = a; }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.openNextScreen();
                break;
            default:
                break;
        }
    }
}
