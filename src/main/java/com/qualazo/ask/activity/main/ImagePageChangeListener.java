/*
 * Updates the "current / total" label in the image viewer each time a page is selected; the scroll
 * callbacks do nothing.
 */
package com.qualazo.ask.activity.main;

import android.support.v4.view.ViewPager;

import com.qualazo.ask.R;

/**
 * viewPager的事件监听器
 */
class ImagePageChangeListener implements ViewPager.OnPageChangeListener {

    final ImagePagerActivity owner;

    ImagePageChangeListener(ImagePagerActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    /**
     * position is zero-based, so with five images the first page shows " 1 / 5 "; the total is the
     * length of the owner's imageUris.
     */
    @Override
    public void onPageSelected(int position) {
        // 改变页面顶部的“当前/总数”标题
        owner.queryHelper.id(R.id.position_tv).text(" " + (position + 1) + " / " + owner.imageUris.length + " ");
    }
}
