/*
 * Builds a tab bar from an inflated layout: one equally weighted tab per title in a horizontal
 * strip, next to a pager found in the same layout. The constructor inflates the root, looks up the
 * strip and pager, then builds the tabs. Callers take the strip, pager and root through the
 * getters. Badge counts are stored in a field and applied to every existing tab each time
 * updateBadges runs.
 */
package com.qualazo.ask.viewpager;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualazo.ask.R;

public class TabBar {
	private Context context;
	private String[] titles;
	private LinearLayout root;
	private LinearLayout tabStrip;
	private CustomViewPager pager;
	private int[] badgeCounts;

	public TabBar(Context context, String[] titles) {
		super();
		this.context = context;
		this.titles = titles;
		this.root = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.custom_tab_view, null);
		this.tabStrip = (LinearLayout) this.root.findViewById(R.id.llTab);
		this.pager = (CustomViewPager) this.root.findViewById(R.id.pager);
		buildTabs();
	}

	private void buildTabs() {

		for (int i = 0; i < titles.length; ++i) {
			View v = LayoutInflater.from(this.context).inflate(R.layout.tab_bar_item_2, null);
			TextView tab = (TextView) v.findViewById(R.id.tab_text);
			RelativeLayout pointlayout = (RelativeLayout) v.findViewById(R.id.tab_munber_bg_layout);
			TextView point = (TextView) v.findViewById(R.id.tab_munber);
			// At construction badgeCounts is still null, so every badge starts hidden.
			if (badgeCounts != null && badgeCounts.length > i && badgeCounts[i] > 0) {
				point.setVisibility(View.VISIBLE);
				point.setText(String.valueOf(badgeCounts[i]));
				pointlayout.setVisibility(View.VISIBLE);
			}else{
				point.setVisibility(View.GONE);
				pointlayout.setVisibility(View.GONE);
			}
			RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.main_layout);
			if(i == 0){
				layout.setBackgroundResource(R.drawable.bg_view_pager_scroll_selected);
				// The tab's title view is kept as the layout's tag so it can be recolored later
				// without another lookup.
				layout.setTag(tab);
				tab.setTextColor(Color.rgb(67, 67, 67));
			}else{
				tab.setTextColor(Color.rgb(67, 67, 67));
				layout.setBackgroundResource(R.drawable.bg_view_pager_scroll_unselect);
				layout.setTag(tab);
			}
			tab.setText(titles[i]);
			// Zero width with weight 1 makes all tabs share the strip's width equally.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
			params.weight = 1;
			// Only tabs already added are updated here, because the current tab is added after
			// this call.
			this.updateBadges(badgeCounts);
			this.tabStrip.addView(v, params);
		}
	}

	public LinearLayout getRoot() {
		return this.root;
	}
	
	public void updateBadges(int[] badgeCounts){
		this.badgeCounts = badgeCounts;
		// Passing null stores null and leaves every badge unchanged.
		for ( int i = 0 ; this.badgeCounts != null && i < this.tabStrip.getChildCount(); i++){
			TextView tab = (TextView) this.tabStrip.getChildAt(i).findViewById(R.id.tab_munber);
			RelativeLayout pointlayout = (RelativeLayout) this.tabStrip.getChildAt(i).findViewById(R.id.tab_munber_bg_layout);
			// A badge shows only if the array reaches that index and the count is positive; for
			// example {0, 5} hides tab 0's badge, shows 5 on tab 1, and hides the badges of any
			// later tabs.
			if (badgeCounts != null && badgeCounts.length > i && badgeCounts[i] > 0) {
				tab.setText(String.valueOf(badgeCounts[i]));
				pointlayout.setVisibility(View.VISIBLE);
				tab.setVisibility(View.VISIBLE);
			}else{
				tab.setVisibility(View.GONE);
				pointlayout.setVisibility(View.GONE);
			}
		}
	}
	
	public LinearLayout getTabStrip() {
		return this.tabStrip;
	}

	public CustomViewPager getPager() {
		return this.pager;
	}
}
