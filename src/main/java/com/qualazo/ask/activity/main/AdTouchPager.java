/*
 * Ad banner ViewPager that cancels the owner's pending auto-scroll task as soon as the user drags,
 * while still handing every touch event to the normal paging logic.
 */
package com.qualazo.ask.activity.main;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

class AdTouchPager extends ViewPager {

    final GuanggaotuActivity owner;

    AdTouchPager(GuanggaotuActivity activity, Context context) {
        super(context);
        this.owner = activity;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                owner.handler.removeCallbacks(owner.autoScrollTask);// 暂停自动滚动
                break;
        }
        // Returning the superclass result keeps swiping working; this class only removes the
        // queued task and never posts it again.
        return super.onTouchEvent(event);
    }
}
