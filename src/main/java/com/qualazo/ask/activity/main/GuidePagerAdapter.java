/*
 * PagerAdapter over the owner's prebuilt pageViews list. instantiateItem attaches the view at a
 * position to the pager and returns that same view as its key, destroyItem detaches it again, and
 * isViewFromObject matches the two by identity. No state is saved or restored.
 */
package com.qualazo.ask.activity.main;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 本viewPager并不会监听滚动事件，它只通过ViewPagerAdapter转换当前显示的view
 */
class GuidePagerAdapter extends PagerAdapter {

    final FirstGuideActivity owner;

    // 父类是PagerAdapter,因此这里应该重写其中的重要方法，主要是instantiateItem和destroyItem两个方法
    // 这里就是 从list中获得当前view，然后添加到组件中，或者把当前组件从viewPager中移除
    GuidePagerAdapter(FirstGuideActivity ga) {
        super();
        this.owner = ga;
    }

    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(owner.pageViews.get(position));
    }

    public void finishUpdate(View container) {}

    public int getCount() {
        return owner.pageViews.size();
    }

    /**
     * The views stay in the list, so destroyItem must remove a view before this adds it again,
     * because a view can have only one parent.
     */
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(owner.pageViews.get(position));
        return owner.pageViews.get(position);
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void restoreState(Parcelable state, ClassLoader loader) {}

    public Parcelable saveState() {
        return null;
    }

    public void startUpdate(View container) {}
}
