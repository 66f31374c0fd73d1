package com.qualazo.ask.weiget.guanggao;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Forwards each call to the wrapped adapter. Calls not overridden here, such as setPrimaryItem,
 * getItemPosition, getPageWidth and observer registration, use PagerAdapter2's defaults, not the
 * wrapped adapter's.
 */
public class LoggingPagerAdapter extends PagerAdapter2 {

    private PagerAdapter2 wrappedAdapter;

    public LoggingPagerAdapter(PagerAdapter2 wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
    }

    /**
     * The body is empty, so log calls do nothing. Their string arguments are still built at each
     * call site.
     */
    private void log(String... ss) {
    }

    @Override
    public int getCount() {
        return wrappedAdapter.getCount();
    }

    /**
     * Create the page for the given position.
     * @param container
     * @param position
     * @return Returns an Object representing the new page. This does not need to be a View, but can be some other container of the page.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        log("instantiateItem", "position : " + position);
        return wrappedAdapter.instantiateItem(container, position);
    }

    @Override
    public void restoreState(Parcelable savedState, ClassLoader classLoader) {
        wrappedAdapter.restoreState(savedState, classLoader);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        wrappedAdapter.startUpdate(container);
    }

    /**
     * Remove a page for the given position.
     * @param container
     * @param position
     * @param object
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        log("destroyItem", "position : " + position);
        wrappedAdapter.destroyItem(container, position, object);

    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return wrappedAdapter.isViewFromObject(view, obj);
    }

    /**
     * An offset of 0 makes InfiniteLoopViewPager positions map one to one onto wrapped positions.
     */
    public int getLoopOffset() {
        return 0;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        wrappedAdapter.finishUpdate(container);
    }

    @Override
    public Parcelable saveState() {
        return wrappedAdapter.saveState();
    }

}
