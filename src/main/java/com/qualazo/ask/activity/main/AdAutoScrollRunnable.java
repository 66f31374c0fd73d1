/*
 * Advances the owner's ad ViewPager by one page with animation, wrapping from the last page back
 * to the first, then calls startAutoScroll to schedule the next step.
 */
package com.qualazo.ask.activity.main;

import android.support.v4.view.ViewPager;

class AdAutoScrollRunnable implements Runnable {

    final GuanggaotuActivity owner;

    AdAutoScrollRunnable(GuanggaotuActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    public void run() {
        int max = owner.viewPager.getAdapter().getCount() - 1;
        int current = owner.viewPager.getCurrentItem();
        // With four pages, max is 3, so page 0 goes to 1, page 2 goes to 3, and page 3 goes back
        // to 0.
        int sroll = current == 0 ? 1 : current == max ? 0 : current + 1;
        // 等于0代表是第一个，current+1即可
        // 等于最大，滚动到最右侧，重新滚动到第一页
        owner.viewPager.setCurrentItem(sroll, true);
        owner.startAutoScroll();
    }
}
