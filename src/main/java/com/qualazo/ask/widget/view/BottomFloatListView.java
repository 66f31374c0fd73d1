package com.qualazo.ask.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * A list with a bar floating over its bottom (a search bar, say): dragging the list up to read on
 * hides the bar, dragging it down brings the bar back.
 */
public class BottomFloatListView extends ListView {
    private LinearLayout bottomBar;
    private float lastY;
    private final int touchSlop;

    public BottomFloatListView(Context context) {
        this(context, null);
    }

    public BottomFloatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setBottomBar(LinearLayout bar) {
        this.bottomBar = bar;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                if (Math.abs(dy) > touchSlop) {
                    showBar(dy > 0);
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void showBar(boolean show) {
        if (bottomBar != null) {
            bottomBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
