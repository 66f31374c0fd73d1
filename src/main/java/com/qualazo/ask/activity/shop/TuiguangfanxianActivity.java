/*
 * Hosts two swipeable tabs, promotion and commission, which FavoritePagerHelper builds in the tab
 * strip. The back button has its own listener, and the screen closes if the pager cannot be set
 * up.
 */
package com.qualazo.ask.activity.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.account.favorite.FavoritePagerHelper;
import com.qualazo.ask.activity.base.BaseActivity;

import java.util.ArrayList;

public class TuiguangfanxianActivity extends BaseActivity{
	private LinearLayout tabLayout;
	private FavoritePagerHelper tabAdapter;
	private ArrayList<Fragment> fragments;
	private AQuery query;
	private String[] tabTitles;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewpager_layout);
		query = new AQuery(this);
		initView();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	
		
	}
	
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
	}

	private void initView(){
		query.id(R.id.top_title).text("推广返现");
		query.id(R.id.btn_left).clicked(new RebateBackClickListener(this));
		// Must run before setupPager, which reads the fragments and titles it fills.
		initFragments();
		this.tabLayout = (LinearLayout)findViewById(R.id.llTabSwipPager);
		this.tabAdapter = new FavoritePagerHelper(this.getApplicationContext(), this.getSupportFragmentManager(), tabLayout);
		// A false result means the tabs could not be built, so the screen is closed.
		if(! tabAdapter.setupPager(fragments, tabTitles)) {
			System.out.println("初始化失败");
			this.finish();
		}
		
	}
	
	private void initFragments(){
		this.fragments = new ArrayList<Fragment>();
		this.fragments.add(new TuiguangFragment());
		this.fragments.add(new YongjinFragment());
		// Titles pair with fragments by index, so both must keep the same order and length.
		this.tabTitles = new String[]{"我的推广","我的佣金"};
	}
	
}
