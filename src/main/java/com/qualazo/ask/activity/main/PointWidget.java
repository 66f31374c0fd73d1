package com.qualazo.ask.activity.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qualazo.ask.R;

/**
 * Page dots of the first-run guide: one dot per page, the current page's dot lit.
 */
public class PointWidget extends LinearLayout {

    private int current = 0;

    public PointWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Replaces the dots with count new ones; the first is lit. */
    public void addPoints(int count) {
        removeAllViews();
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            addView(dot, params);
        }
        current = 0;
        show();
    }

    /** Lights the dot of the given page; an index outside the dots is ignored. */
    public void setCurrentPoint(int index) {
        if (index >= 0 && index < getChildCount()) {
            current = index;
            show();
        }
    }

    public int getCurrentPoint() {
        return current;
    }

    private void show() {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == current ? R.drawable.dot_focused : R.drawable.dot_normal);
        }
    }
}
