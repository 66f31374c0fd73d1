package com.qualazo.ask.activity.testPic;

import android.support.v4.view.ViewPager;

/**
 * Keeps PhotoActivity's index on the page shown, the picture its delete button removes.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final PhotoActivity activity;

	PageChangeListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.index = position;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
