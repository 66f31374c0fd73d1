/*
 * A MyViewPager that wraps item indexes into the adapter's range, so repeated +1 steps cycle
 * through the pages. Touches pause auto-scrolling through the shared app flags and the stored
 * handler, and restart it on release.
 */
package com.qualazo.ask.weiget.guanggao;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.qualazo.ask.common.MyApplication;

public class InfiniteLoopViewPager extends MyViewPager {

    private MyApplication app;
    private Handler handler;

    public InfiniteLoopViewPager(Context context) {
        super(context);
        app = (MyApplication) context.getApplicationContext();
    }

    public InfiniteLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        app = (MyApplication) context.getApplicationContext();
    }

    /**
     * Only LoggingPagerAdapter supplies an offset; other adapters use 0.
     */
    private int getAdapterOffset() {
        int offset = 0;
        PagerAdapter2 adapter = getAdapter();
        if (adapter instanceof LoggingPagerAdapter)
            offset = ((LoggingPagerAdapter) adapter).getLoopOffset();
        return offset;
    }

    // Wraps the item into the adapter's range and shifts it by the loop offset
    @Override
    public void setCurrentItem(int item) {
        // Example: with 3 pages, item 3 gives 3 % 3 = 0, so AutoScrollHandler's step from page 2
        // wraps to page 0. The adapter must be set and non-empty.
        super.setCurrentItem(getAdapterOffset() + item % getAdapter().getCount());
    }

    /**
     * The handler is used on every touch down and up.
     */
    public void setAdapterWithHandler(Handler handler, PagerAdapter2 adapter) {
        this.handler = handler;
        setAdapter(adapter);
    }

    @Override
    public void setAdapter(PagerAdapter2 adapter) {
        super.setAdapter(adapter);
        // starting item at 0
        setCurrentItem(0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Down stops pending scroll messages. Up restores the flags, clears the queue and sends
        // message 1, restarting the delay.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                app.imeiReady=false;
                app.initialized=true;
                handler.removeCallbacksAndMessages(null);
                break;
            case MotionEvent.ACTION_UP:
                app.imeiReady=true;
                app.initialized = false;
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessage(1);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
