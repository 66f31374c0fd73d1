/*
 * Keeps as children only the views of the current adapter position and its neighbours, each tagged
 * with its position and laid out one width apart relative to the current one, so a scroll of 0
 * shows the current view. A swipe scrolls the children directly. On release, or on an auto-flow
 * tick, snapTo starts a Scroller toward a neighbour and computeScroll steps it each frame.
 * finishSnap then makes the target current and rebuilds the children with reload, which puts the
 * scroll back to 0.
 */
package com.qualazo.ask.weiget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

/**
 * A horizontal banner that shows one adapter view at a time and flips to the next one by a
 * swipe or, once startAutoFlow() is called, every few seconds. Banners that loop use an adapter
 * with a very large count and start in its middle (setSelection); setViewCount gives the number
 * of distinct banners, which the indicator shows as dots. The views of sideBuffer positions on
 * either side of the current one are kept as children, laid out next to it.
 */
public class ViewFlow extends AdapterView<Adapter> {
    private static final int SNAP_MS = 400;
    private static final int MIN_FLING_VELOCITY = 600;

    private Adapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reload();
        }

        @Override
        public void onInvalidated() {
            reload();
        }
    };
    /**
     * Adapter position of the view shown; children are placed relative to it, and reload keeps it
     * below the adapter's count.
     */
    private int current;
    private int sideBuffer = 1;
    private int viewCount;
    private CircleFlowIndicator indicator;
    private long autoFlowInterval = 3000;
    private boolean autoFlow;
    private final Handler autoHandler = new Handler();
    /**
     * Moves on one position per tick, but not during a drag or with fewer than two items; it
     * re-posts itself while autoFlow stays true, so a skipped tick does not end the cycle.
     */
    private final Runnable autoFlowTask = new Runnable() {
        @Override
        public void run() {
            if (autoFlow && adapter != null && adapter.getCount() > 1 && !dragging) {
                snapTo(current + 1);
            }
            if (autoFlow) {
                autoHandler.postDelayed(this, autoFlowInterval);
            }
        }
    };

    private final Scroller scroller;
    private final int touchSlop;
    private VelocityTracker velocityTracker;
    private float downX;
    private float lastX;
    private boolean dragging;
    /** The position a running snap ends on. */
    private int snapTarget = -1;

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer is taken off the old adapter first, so that adapter's changes no longer
        // rebuild this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        reload();
    }

    @Override
    public View getSelectedView() {
        return childFor(current);
    }

    @Override
    public int getSelectedItemPosition() {
        return current;
    }

    /** Shows the view of that adapter position at once. */
    @Override
    public void setSelection(int position) {
        // Stopping the Scroller and clearing snapTarget keeps a running snap from finishing later
        // over the new position; reload lowers a position past the end to the last item.
        scroller.forceFinished(true);
        snapTarget = -1;
        current = Math.max(0, position);
        reload();
    }

    /** The number of distinct banners (the dots of the indicator). */
    public void setViewCount(int count) {
        viewCount = count;
        if (indicator != null) {
            indicator.invalidate();
        }
    }

    public int getViewCount() {
        return viewCount;
    }

    /** Views kept on either side of the current one. */
    public void setSideBuffer(int buffer) {
        // At least one neighbour on each side is kept, so the view that a swipe reveals already
        // exists.
        sideBuffer = Math.max(1, buffer);
        reload();
    }

    public void setFlowIndicator(CircleFlowIndicator indicator) {
        this.indicator = indicator;
        indicator.setViewFlow(this);
    }

    public void setAutoFlowInterval(long interval) {
        autoFlowInterval = interval;
    }

    public void setTimeSpan(int interval) {
        autoFlowInterval = interval;
    }

    public void startAutoFlow() {
        // Removing a pending tick first keeps repeated calls from running two cycles at once.
        autoHandler.removeCallbacks(autoFlowTask);
        autoFlow = true;
        autoHandler.postDelayed(autoFlowTask, autoFlowInterval);
    }

    public void stopAutoFlow() {
        autoFlow = false;
        autoHandler.removeCallbacks(autoFlowTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoFlow();
        super.onDetachedFromWindow();
    }

    /** The index of the current banner among the distinct ones. */
    public int getCurrentScreen() {
        // Maps the large looping position onto the distinct banners: with 4 banners, position
        // 1073741823 gives 3. With no count set, the raw position is returned.
        return viewCount > 0 ? current % viewCount : current;
    }

    private View childFor(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children carry their adapter position in a view tag under R.id.viewflow; null comes
            // back when that position has no child.
            if (Integer.valueOf(position).equals(child.getTag(com.qualazo.ask.R.id.viewflow))) {
                return child;
            }
        }
        return null;
    }

    /** Builds the children again around the current position. */
    private void reload() {
        removeAllViewsInLayout();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count > 0) {
            if (current >= count) {
                current = count - 1;
            }
            // Every child is made anew from the adapter, with no view reused. With current 5,
            // sideBuffer 1 and 10 items, the children are positions 4, 5 and 6; at position 0 only
            // 0 and 1 are made; with no items none are made.
            for (int p = Math.max(0, current - sideBuffer); p <= Math.min(count - 1, current + sideBuffer); p++) {
                View child = adapter.getView(p, null, this);
                child.setTag(com.qualazo.ask.R.id.viewflow, Integer.valueOf(p));
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, -1, params, true);
            }
        }
        scrollTo(0, 0);
        requestLayout();
        invalidate();
        if (indicator != null) {
            indicator.invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        int tallest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
            tallest = Math.max(tallest, getChildAt(i).getMeasuredHeight());
        }
        setMeasuredDimension(width, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? tallest : height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = (Integer) child.getTag(com.qualazo.ask.R.id.viewflow);
            // With width 1080 and current 5, position 4 sits at -1080, position 5 at 0 and
            // position 6 at 1080.
            int left = (position - current) * width;
            child.layout(left, 0, left + width, child.getMeasuredHeight());
        }
    }

    /** Scrolls to the view of a position next to the current one (animated). */
    private void snapTo(int position) {
        int count = adapter == null ? 0 : adapter.getCount();
        // Clamped into the adapter's range; with no items it becomes 0.
        position = Math.max(0, Math.min(count - 1, position));
        snapTarget = position;
        // Distance from the present scroll to the target's left edge: width 1080, current 5,
        // target 6 and scroll 200 give 1080 - 200 = 880.
        int dx = (position - current) * getWidth() - getScrollX();
        scroller.startScroll(getScrollX(), 0, dx, 0, SNAP_MS);
        invalidate();
        // With a width of 0 there is nothing to animate, so the snap is finished at once.
        if (getWidth() == 0) {
            finishSnap();
        }
    }

    private void finishSnap() {
        // A snap to another position makes it current and rebuilds the children, which also
        // returns the scroll to 0 where the new current view now sits; the listener gets that
        // position as both position and id.
        if (snapTarget >= 0 && snapTarget != current) {
            current = snapTarget;
            snapTarget = -1;
            reload();
            if (getOnItemSelectedListener() != null) {
                getOnItemSelectedListener().onItemSelected(this, getSelectedView(), current, current);
            }
        } else {
            snapTarget = -1;
            scrollTo(0, 0);
        }
    }

    @Override
    public void computeScroll() {
        // Runs during drawing: each frame moves to the Scroller's position and asks for another,
        // and the first frame after the Scroller stops completes the pending snap.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        } else if (snapTarget >= 0) {
            finishSnap();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = lastX = e.getX();
            // A touch that lands during a running snap is taken by this view at once, so the
            // banner can be caught mid-flight.
            dragging = !scroller.isFinished();
            break;
        case MotionEvent.ACTION_MOVE:
            // Movement past the touch slop starts a drag; until then events go to the children, so
            // a tap still reaches a banner's click listener.
            if (Math.abs(e.getX() - downX) > touchSlop) {
                dragging = true;
                lastX = e.getX();
            }
            break;
        default:
            break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(e);
        switch (e.getAction()) {
        case MotionEvent.ACTION_DOWN:
            scroller.forceFinished(true);
            downX = lastX = e.getX();
            break;
        case MotionEvent.ACTION_MOVE:
            if (!dragging && Math.abs(e.getX() - downX) > touchSlop) {
                dragging = true;
            }
            if (dragging) {
                scrollBy((int) (lastX - e.getX()), 0);
                lastX = e.getX();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the gesture once the banner is
                    // being dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            velocityTracker.computeCurrentVelocity(1000);
            float velocity = velocityTracker.getXVelocity();
            int width = Math.max(1, getWidth());
            int target = current;
            // The velocity is in pixels per second, positive for a finger moving right. A fast
            // fling or a drag past half the width moves one position: with width 1080, a scroll of
            // 600 (more than 540) goes to the next banner and -600 to the previous one; otherwise
            // it snaps back.
            if (velocity > MIN_FLING_VELOCITY || getScrollX() < -width / 2) {
                target = current - 1;
            } else if (velocity < -MIN_FLING_VELOCITY || getScrollX() > width / 2) {
                target = current + 1;
            }
            dragging = false;
            velocityTracker.recycle();
            velocityTracker = null;
            snapTo(target);
            break;
        default:
            break;
        }
        return true;
    }
}
