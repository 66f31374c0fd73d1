/*
 * Resets the pager's scroll state to 0, then repopulates its pages.
 */
package com.qualazo.ask.weiget.guanggao;

class PagerPopulateRunnable implements Runnable {
    final MyViewPager pager;
    PagerPopulateRunnable(MyViewPager p) { pager = p; }

    @Override
    public void run() {
        pager.setScrollState(0);
        pager.populate();
    }
}
