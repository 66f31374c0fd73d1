/*
 * Makes every page of its PagerAdapter2 once and keeps them all, placing page p at p widths from
 * the left, so showing page n means scrolling to n times the width. A drag moves the scroll with
 * the finger. A release or setCurrentItem either jumps or starts a Scroller, which scrollStep
 * advances once per animation frame while reporting offsets before posting endScroll. Page-change
 * callbacks go to one listener. The current page and the adapter's state are saved with the view,
 * and are applied once an adapter is present.
 */
package com.qualazo.ask.weiget.guanggao;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A small horizontal pager for PagerAdapter2: every page of the adapter is laid out side by side,
 * one page wide each, and the pager shows the current one. Page changes slide with
 * QuintEaseOutInterpolator; item numbers wrap round (one past the last page is the first), so the
 * pager can loop. A swipe of a quarter page moves one page. onPageSelected reports the new page
 * while getCurrentItem() still gives the page being left.
 */
public class MyViewPager extends ViewGroup {

    /** One page the adapter made: the object it returned and the position it stands for. */
    static class ItemInfo {
        /**
         * The adapter's object for the page; child views are matched to it with isViewFromObject.
         */
        Object object;
        int position;
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    /** The current page and the adapter's own state, kept across a re-creation of the screen. */
    public static class SavedState extends View.BaseSavedState {
        int position;
        Parcelable adapterState;
        /**
         * Loader the adapter state was read with; it is handed to restoreState and is not written
         * to the parcel.
         */
        ClassLoader loader;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, ClassLoader loader) {
            super(in);
            // Falls back to this class's loader when the caller gives none.
            if (loader == null) {
                loader = getClass().getClassLoader();
            }
            position = in.readInt();
            adapterState = in.readParcelable(loader);
            this.loader = loader;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // Written in the same order the Parcel constructor reads them: position, then adapter
            // state.
            out.writeInt(position);
            out.writeParcelable(adapterState, flags);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());
    }

    /**
     * Values passed to onPageScrollStateChanged.
     */
    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;
    private static final int SCROLL_STATE_SETTLING = 2;
    private static final int SLIDE_MILLIS = 600;

    /**
     * One entry per page made, kept for as long as the adapter is in use; populate adds to it and
     * only setAdapter clears it.
     */
    private final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
    private final ItemComparator comparator = new ItemComparator();
    private final Runnable endScroll = new PagerPopulateRunnable(this);
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            // Each frame moves to the Scroller's position and reports the offset; once the
            // Scroller stops, endScroll is posted.
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX(), 0);
                dispatchScrolled();
                postOnAnimation(this);
            } else {
                post(endScroll);
            }
        }
    };
    private Scroller scroller;
    private PagerAdapter2 adapter;
    private OnPageChangeListener listener;
    private int curItem;
    /**
     * Page from a saved state that arrived before any adapter; setAdapter uses it once, then
     * resets it to -1.
     */
    private int restoredItem = -1;
    private int scrollState = SCROLL_STATE_IDLE;
    private int touchSlop;
    private float downX;
    private boolean dragging;

    public MyViewPager(Context context) {
        super(context);
        init(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context, new QuintEaseOutInterpolator());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public PagerAdapter2 getAdapter() {
        return adapter;
    }

    /** Takes the adapter's pages in place of the old adapter's and shows its first page. */
    public void setAdapter(PagerAdapter2 adapter) {
        // The old adapter's pages are destroyed between startUpdate and finishUpdate before the
        // list is emptied.
        if (this.adapter != null) {
            this.adapter.startUpdate(this);
            for (ItemInfo ii : items) {
                this.adapter.destroyItem(this, ii.position, ii.object);
            }
            this.adapter.finishUpdate(this);
            items.clear();
        }
        this.adapter = adapter;
        curItem = 0;
        scrollTo(0, 0);
        if (adapter != null && restoredItem >= 0) {
            // The restored page is clamped to the new count: 5 with 3 pages gives 2, and with no
            // pages gives 0.
            curItem = Math.min(restoredItem, Math.max(adapter.getCount() - 1, 0));
            restoredItem = -1;
        }
        populate();
        requestLayout();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return curItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, false);
    }

    /** Moves to a page (a number past either end wraps round), sliding there when smoothScroll. */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        int count = adapter.getCount();
        // Wraps both ways: with 4 pages, -1 becomes 3 and 4 becomes 0. A slide from the last page
        // to page 0 therefore scrolls back over every page.
        item = ((item % count) + count) % count;
        if (item != curItem && listener != null) {
            listener.onPageSelected(item);
        }
        curItem = item;
        // populate makes any page the adapter gained and marks the new current page before the
        // scroll starts.
        populate();
        int destX = item * getWidth();
        // Slides only when there is a width to scroll over and a distance to cover; otherwise it
        // jumps, still reporting the offset and the idle state.
        if (smoothScroll && getWidth() > 0 && destX != getScrollX()) {
            setScrollState(SCROLL_STATE_SETTLING);
            scroller.startScroll(getScrollX(), 0, destX - getScrollX(), 0, SLIDE_MILLIS);
            removeCallbacks(scrollStep);
            postOnAnimation(scrollStep);
        } else {
            scroller.forceFinished(true);
            scrollTo(destX, 0);
            dispatchScrolled();
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    void setScrollState(int state) {
        // The listener hears only real changes of state.
        if (scrollState != state) {
            scrollState = state;
            if (listener != null) {
                listener.onPageScrollStateChanged(state);
            }
        }
    }

    /** Makes the pages the adapter has not made yet (all of them are kept) and marks the current one. */
    void populate() {
        if (adapter == null) {
            return;
        }
        adapter.startUpdate(this);
        // Pages are made only for positions that have none yet, so a second call makes nothing new
        // unless the count grew.
        for (int position = 0; position < adapter.getCount(); position++) {
            if (infoForPosition(position) == null) {
                ItemInfo ii = new ItemInfo();
                ii.position = position;
                ii.object = adapter.instantiateItem(this, position);
                items.add(ii);
            }
        }
        Collections.sort(items, comparator);
        ItemInfo current = infoForPosition(curItem);
        if (current != null) {
            adapter.setPrimaryItem(this, curItem, current.object);
        }
        adapter.finishUpdate(this);
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : items) {
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    private ItemInfo infoForChild(View child) {
        for (ItemInfo ii : items) {
            if (adapter.isViewFromObject(child, ii.object)) {
                return ii;
            }
        }
        return null;
    }

    private void dispatchScrolled() {
        int width = getWidth();
        if (listener != null && width > 0) {
            int x = getScrollX();
            // Reports the page under the left edge, the fraction into the next page and the
            // pixels: width 1080 and scroll 1620 give 1, 0.5 and 540. Java's / and % round toward
            // zero, so a scroll of -200 reports 0, about -0.185 and -200.
            listener.onPageScrolled(x / width, (float) (x % width) / width, x % width);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Every page is measured to exactly the pager's size less its padding.
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // After a size change the running slide stops and the scroll is reset so the current page
        // fills the new width.
        scroller.forceFinished(true);
        scrollTo(curItem * w, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Views that match no page are left unplaced.
            ItemInfo ii = adapter == null ? null : infoForChild(child);
            if (ii != null) {
                int left = ii.position * width + getPaddingLeft();
                child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            dragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no pages, the events are not consumed and pass on.
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        int width = getWidth();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                // Consuming the down keeps the rest of the gesture's events coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                scroller.forceFinished(true);
                removeCallbacks(scrollStep);
                removeCallbacks(endScroll);
                dragging = true;
                setScrollState(SCROLL_STATE_DRAGGING);
                // The scroll follows the finger's whole distance from the down point, measured
                // from the current page rather than added step by step.
                scrollTo(curItem * width - (int) (ev.getX() - downX), 0);
                dispatchScrolled();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float dx = ev.getX() - downX;
                // A release moves one page only after a drag of at least a quarter width: with
                // width 1080, dx -300 goes to the next page, while dx 200 returns to the current
                // one. A target of -1 or the count is wrapped by setCurrentItem.
                int target = !dragging || Math.abs(dx) < width / 4 ? curItem : dx < 0 ? curItem + 1 : curItem - 1;
                dragging = false;
                if (target == curItem) {
                    // back to where the page stands, sliding
                    setScrollState(SCROLL_STATE_SETTLING);
                    scroller.startScroll(getScrollX(), 0, curItem * width - getScrollX(), 0, SLIDE_MILLIS);
                    removeCallbacks(scrollStep);
                    postOnAnimation(scrollStep);
                } else {
                    setCurrentItem(target, true);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState ss = new SavedState(super.onSaveInstanceState());
        ss.position = curItem;
        if (adapter != null) {
            ss.adapterState = adapter.saveState();
        }
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // With an adapter the state is applied now; otherwise the page waits in restoredItem for
        // setAdapter.
        if (adapter != null) {
            adapter.restoreState(ss.adapterState, ss.loader);
            setCurrentItem(ss.position, false);
        } else {
            restoredItem = ss.position;
        }
    }
}
