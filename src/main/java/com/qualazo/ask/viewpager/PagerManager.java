package com.qualazo.ask.viewpager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class PagerManager {

	/** Context. */
	private Context context;

	/** Fragment manager. */
	private FragmentManager fragmentManager;

	/** Main container. */
	private LinearLayout container;

	/** Tab bar. */
	private TabBar tabBar;

	/** Tab strip. */
	private LinearLayout tabStrip;

	/** Custom pager. */
	private CustomViewPager pager;

	/** Pager adapter. */
	private PagerAdapter adapter;

	/** Constructor */
	public PagerManager(Context context, FragmentManager fragmentManager, LinearLayout container) {
		super();
		this.context = context;
		this.fragmentManager = fragmentManager;
		this.container = container;
	}
	
	public void updateBadges(int[] badgeCounts){
		this.tabBar.updateBadges(badgeCounts);
	}

	/**
	 * Ensure the number of titles and fragments are equal. If they are equal,
	 * setup the pager view. Else, return false.
	 * 
	 * @param fragments list of fragments.
	 * @param titles list of titles.
	 * @return true or false.
	 */
	public boolean setup(ArrayList<Fragment> fragments, String[] titles) {
		if (titles.length != fragments.size()) {
			return false;
		}

		this.tabBar = new TabBar(context, titles);
		this.tabStrip = tabBar.getTabStrip();
		this.pager = tabBar.getPager();
		this.pager.setOffscreenPageLimit(3);
		this.adapter = new PagerAdapter(this.fragmentManager, this.tabBar, fragments,	this.pager, this.tabStrip);
		pager.setAdapter(this.adapter);
		container.addView(this.tabBar.getRoot(), new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
		return true;
	}
}
