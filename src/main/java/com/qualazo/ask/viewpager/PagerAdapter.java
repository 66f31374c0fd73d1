package com.qualazo.ask.viewpager;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.main.qa.AFragment;

import java.util.ArrayList;

public class PagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener, View.OnClickListener {
	
	private ArrayList<Fragment> fragments;
	private CustomViewPager pager;
	private LinearLayout tabStrip;
	private TabBar tabBar;
	
	/**
	 * Public constructor to use this pager adapter class.
	 * @param fragmentManager fragment manager used to manage pager fragments.
	 * @param tabBar tab bar holding the tabs and their badges
	 * @param fragments list of fragments used in view pagers
	 * @param pager pager view
	 * @param tabStrip tab strip
	 */
	public PagerAdapter(FragmentManager fragmentManager, TabBar tabBar, ArrayList<Fragment> fragments, CustomViewPager pager, LinearLayout tabStrip) {
		super(fragmentManager);
		this.fragments = fragments;
		this.pager = pager;
		this.tabStrip = tabStrip;
		this.tabBar = tabBar;
		
		this.pager.setOnPageChangeListener(this);
		int count = this.tabStrip.getChildCount();
		for(int i = 0; i < count; i++){
			this.tabStrip.getChildAt(i).setOnClickListener(this);
		}
	}
	
	
	/**
	 * Returns number of fragments.
	 */
	@Override
	public int getCount() {
		return this.fragments.size();
	}

	
	/**
	 * Gets fragment at a particular position.
	 * @param position fragment to be found on this position.
	 */
	@Override
	public Fragment getItem(int position) {
		return this.fragments.get(position);
	}

	
	/**
	 * Called when a tab is clicked.
	 * @param v tapped view.
	 */
	@Override
	public void onClick(View v) {
		int count = this.tabStrip.getChildCount();
		for(int i = 0; i < count; i++){
			if(v.equals(this.tabStrip.getChildAt(i))){
				this.tabStrip.getChildAt(i).setBackgroundResource(R.drawable.bg_view_pager_scroll_selected);
				if(i==0){
					this.tabBar.updateBadges(new int[]{});
					AFragment f = (AFragment) this.fragments.get(i);
					f.loadDirection = "down";
					f.refreshList(true, "new");
				}else{
					AFragment f = (AFragment) this.fragments.get(i);
					f.loadDirection = "down";
					if (f.listType != null) {
						f.refreshList(true, f.listType);
					}else{
						f.refreshQuestions(true);
					}
				}
				this.pager.setCurrentItem(i);
			}else{
				this.tabStrip.getChildAt(i).setBackgroundResource(R.drawable.bg_view_pager_scroll_unselect);
			}
		}
	}

	/**
	 * Called whenever the scroll state changes.
	 * @param arg0 new scroll state.
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {
		System.out.println("onPageScrollStateChanged:" + arg0);
	}

	
	/**
	 * Called whenever page is scrolled.
	 * @param arg0 position of the first page currently displayed.
	 * @param arg1 offset from that position, as a fraction.
	 * @param arg2 offset from that position, in pixels.
	 */
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		System.out.println("onPageScrolled:" + arg0+">>"+arg1+">>"+arg2);
	}

	
	/**
	 * Called whenever a page is selected.
	 * @param position position of selected page.
	 */
	@Override
	public void onPageSelected(int position) {
		System.out.println("onPageSelected:" + position);
		int count = this.tabStrip.getChildCount();
		for(int i = 0; i < count; i++){
			View v = this.tabStrip.getChildAt(i);
			TextView text = (TextView) v.getTag();
			if(position == i){
				text.setTextColor(Color.rgb(67, 67, 67));
				this.tabStrip.getChildAt(i).setBackgroundResource(R.drawable.bg_view_pager_scroll_selected);
			}else{
				text.setTextColor(Color.rgb(67, 67, 67));
				this.tabStrip.getChildAt(i).setBackgroundResource(R.drawable.bg_view_pager_scroll_unselect);
			}
		}
	}

}
