/*
 * Hosts the question screen: a title bar with search, cancel and ask buttons over a pager of three
 * AFragment tabs ("new", "hot", "first"). initViews runs after setContentView and after query is
 * bound, because it reaches views through both. The "new" tab broadcasts its count, and
 * NewCountReceiver passes it to the pager as badge numbers between onCreate and onDestroy.
 */
package com.qualazo.ask.activity.main.qa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.viewpager.PagerManager;

import java.util.ArrayList;

/**
 * 问答界面
 */
public class QaFramentActivity extends BaseActivity  {
	
	boolean initialized = false;
	private LinearLayout tabLayout;
	private PagerManager tabPager;
	private String[] tabTitles;
	private ArrayList<Fragment> fragments;
	private NewCountReceiver newCountReceiver;
	AQuery query;
	
	private void initViews() {
		query.id(R.id.top_title).text("问答");
		query.id(R.id.btn_left).image(R.drawable.btn_top_left_search_selector).clicked(new SearchBarToggleListener(QaFramentActivity.this));//搜索图标点击事件
		query.id(R.id.cancle_btn).clicked(new SearchBarToggleAltListener(QaFramentActivity.this));
		query.id(R.id.btn_right).image(R.drawable.btn_top_right_write_selector).clicked(new AskGoldClickListener(QaFramentActivity.this));
		query.id(R.id.search_et).getEditText().setOnEditorActionListener(new SearchEditorActionListener(QaFramentActivity.this));
		initFragments();
		tabLayout = (LinearLayout) findViewById(R.id.llTabSwipPager);
		tabPager = new PagerManager(getApplicationContext(), getSupportFragmentManager(), tabLayout);
		// If the pager can't be set up with these fragments and titles, the activity closes.
		if (tabPager.setup(fragments, tabTitles)) {
		} else {
			System.out.println("初始化失败");
			finish();
		}
	}
	
	/**
	 * The order of the fragments must match tabTitles: index 0 is "new", 1 is "hot" and 2 is
	 * "first".
	 */
	private void initFragments() {
		fragments = new ArrayList<Fragment>();
		fragments.add(new AFragment("new"));
		fragments.add(new AFragment("hot"));
		fragments.add(new AFragment("first"));
		tabTitles = new String[] {"最新", "热门", "抢答" };
	}
	
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewpager_layout);
		query = new AQuery(this);
		initViews();
		newCountReceiver = new NewCountReceiver();
		// Registered after initViews so that tabPager normally exists when a badge arrives; it is
		// removed in onDestroy.
		registerReceiver(newCountReceiver, new IntentFilter("new_count_refersh_filter"));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(newCountReceiver);
	}
	
	class NewCountReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context content, Intent intent) {
			String action = intent.getAction();
			if ("new_count_refersh_filter".equals(action)) {
				// numbs is the one-element array sent by AFragment; it is dropped while tabPager
				// is null.
				int[] numbs = intent.getIntArrayExtra("numbs");
				if(tabPager!=null){
					tabPager.updateBadges(numbs);
				}}
		}
	}
}
