/*
 * Keeps the owner's pointWidget indicator in step with the selected guide page. When a scroll is
 * reported on the last page with a positive offset, it opens LoginActivity and finishes the guide.
 */
package com.qualazo.ask.activity.main;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.qualazo.ask.activity.setting.LoginActivity;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

    final FirstGuideActivity owner;

    GuidePageChangeListener(FirstGuideActivity activity) {
        super();
        this.owner = activity;
    }

    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // pageViews.size() - 1 is the last index; with three pages, for example, this fires only
        // for position 2.
        if (position == owner.pageViews.size() - 1) {
            // 在最后一页继续向后滑动时进入登录页
            if (positionOffset > 0) {
                owner.startActivity(new Intent(owner, LoginActivity.class));
                owner.finish();
            }
        }
    }

    public void onPageSelected(int position) {
        owner.pointWidget.setCurrentPoint(position);
        if (position == owner.pageViews.size()) {
        }
    }
}
