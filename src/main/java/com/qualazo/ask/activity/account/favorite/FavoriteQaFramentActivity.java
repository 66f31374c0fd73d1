/*
 * Shows the user's favorites as three swipeable tabs. onCreate sets the layout and creates the
 * AQuery before initViews runs. initViews sets up the title bar, builds the fragments and titles,
 * and hands them with the tab container to FavoritePagerHelper. If setupPager returns false, the
 * activity closes.
 */
package com.qualazo.ask.activity.account.favorite;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;

import java.util.ArrayList;

public class FavoriteQaFramentActivity extends BaseActivity {

	private LinearLayout tabContainer;
	private FavoritePagerHelper pagerAdapter;
	private ArrayList<Fragment> fragments;
	private String[] titles;
	private AQuery query;

	boolean loaded = false;

	private void initViews() {
		query.id(R.id.top_title).text(R.string.account_favorite_title);
		query.id(R.id.btn_left).clicked(
				new FavoriteBackClickListener(this));
		query.id(R.id.btn_right).visibility(View.GONE);
		// Fragments and titles have to exist before setupPager receives them; the three titles
		// pair with the three fragments by index.
		initFragments();
		tabContainer = (LinearLayout) findViewById(R.id.llTabSwipPager);
		pagerAdapter = new FavoritePagerHelper(getApplicationContext(),
				getSupportFragmentManager(), tabContainer);
		if (!pagerAdapter.setupPager(fragments, titles)) {
			System.out.println("");
			finish();
		}
	}

	private void initFragments() {
		fragments = new ArrayList<Fragment>();
		fragments.add(new SpecialFragment());
		fragments.add(new QAFragment());
		fragments.add(new ParentFragment());
		titles = new String[] { "精选", "问答", "育儿" };
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewpager_layout);
		// Created before initViews, which uses it for every title-bar lookup.
		query = new AQuery(FavoriteQaFramentActivity.this);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
