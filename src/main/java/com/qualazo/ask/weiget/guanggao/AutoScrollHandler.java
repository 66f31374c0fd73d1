/*
 * Drives automatic paging. Message 0 moves the activity's pager one page forward with animation
 * and reposts itself after scrollDelay. Message 1 only starts that chain.
 */
package com.qualazo.ask.weiget.guanggao;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {
    final GuangGaoViewPageActivity activity;
    AutoScrollHandler(GuangGaoViewPageActivity a) { activity = a; }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() + 1, true);
                // Reposting continues only while app.imeiReady is true and app.initialized is
                // false.
                if (activity.app.imeiReady && !activity.app.initialized) {
                    sendEmptyMessageDelayed(0, activity.scrollDelay);
                }
                break;
            // Sent by the pager on touch-up, so the next advance comes one full delay after
            // release.
            case 1:
                if (activity.app.imeiReady && !activity.app.initialized) {
                    sendEmptyMessageDelayed(0, activity.scrollDelay);
                }
                break;
            default:
                break;
        }
    }
}
