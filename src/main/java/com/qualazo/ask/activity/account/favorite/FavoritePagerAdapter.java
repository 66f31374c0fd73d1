/*
 * Supplies a fixed list of fragments to a view pager and keeps a row of tab views in step with it.
 * The constructor registers this object as the pager's page listener and as the click listener of
 * every child of the tab container, so tab i maps to page i. A tab click highlights that tab and
 * moves the pager. A page change, from a swipe or from that click, restyles every tab and its
 * label.
 */
package com.qualazo.ask.activity.account.favorite;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualazo.ask.R;
import com.qualazo.ask.viewpager.CustomViewPager;
import com.qualazo.ask.viewpager.TabBar;

import java.util.ArrayList;

public class FavoritePagerAdapter extends FragmentPagerAdapter implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	private ArrayList<Fragment> fragments;
	private CustomViewPager viewPager;
	private LinearLayout tabContainer;

	private TabBar tabListener;

	public FavoritePagerAdapter(final FragmentManager fm,
			TabBar tabListener, final ArrayList<Fragment> fragments,
			final CustomViewPager viewPager,
			final LinearLayout tabContainer) {
		super(fm);
		this.fragments = fragments;
		this.viewPager = viewPager;
		this.tabContainer = tabContainer;
		this.tabListener = tabListener;
		this.viewPager.setOnPageChangeListener(this);
		for (int i = 0; i < tabContainer.getChildCount(); i++) {
			// Tabs are matched to pages by child index alone.
			tabContainer.getChildAt(i).setOnClickListener(this);
		}
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	/**
	 * 点击tab时的实现
	 */
	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabContainer.getChildCount(); i++) {
			if (v.equals(tabContainer.getChildAt(i))) {
				// 点击不同position，切换不同页面
				tabContainer.getChildAt(i).setBackgroundResource(
						R.drawable.bg_view_pager_scroll_selected);
				if (i == 0) {
					tabListener.updateBadges(new int[] {});
				}
				// When the page changes, setCurrentItem leads to onPageSelected, which restyles
				// every tab again.
				viewPager.setCurrentItem(i);
			} else {
				tabContainer.getChildAt(i).setBackgroundResource(
						R.drawable.bg_view_pager_scroll_unselect);
			}
		}
	}

	/**
	 * 滚动状态改变时调用
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {
		System.out.println("onPageScrollStateChanged:" + arg0);
	}

	/**
	 * 滚动时调用
	 */
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		System.out.println("onPageScrolled:" + arg0 + ">>" + arg1 + ">>" + arg2);

	}

	/**
	 * 当新的页面被选中时，调用此方法
	 */
	@Override
	public void onPageSelected(int position) {
		System.out.println("onPageSelected:" + position);
		for (int i = 0; i < tabContainer.getChildCount(); i++) {
			View view = tabContainer.getChildAt(i);
			// Each tab view has to carry its label TextView as its tag; a missing tag or a tag of
			// another type fails here.
			TextView textView = (TextView) view.getTag();
			if (position == i) {
				// Selected and unselected labels get the same color, so only the background marks
				// the current tab.
				textView.setTextColor(Color.rgb(0x43, 0x43, 0x43));
				view.setBackgroundResource(R.drawable.bg_view_pager_scroll_selected);
			} else {
				textView.setTextColor(Color.rgb(0x43, 0x43, 0x43));
				view.setBackgroundResource(R.drawable.bg_view_pager_scroll_unselect);
			}
		}
	}

}
