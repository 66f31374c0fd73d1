/*
 * Receives the countdown signals sent by CountDownTask so that list updates run on this handler's
 * thread rather than the timer thread.
 */
package com.qualazo.ask.activity.main;

import android.os.Handler;
import android.os.Message;

/**
 * 特卖专题的handler方法
 */
class TeMaiHandler extends Handler {
    final TeMaiActivity owner;

    TeMaiHandler(TeMaiActivity activity) {
        super();
        this.owner = activity;
    }

    /**
     * 1101：刷新倒计时显示；1100：重新请求特卖列表
     */
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1101) {
            // A null adapter just skips the redraw.
            if (owner.temaiAdapter != null) {
                owner.temaiAdapter.notifyDataSetChanged();
            }
        } else if (msg.what == 1100) {
            // Both arguments are null here; any other message code does nothing.
            owner.requestTopicList(null, null);
        }
    }
}
