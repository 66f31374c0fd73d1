/*
 * Shows a pull-to-refresh list of apps fetched from the server. onCreate builds the list and sends
 * one POST with source set to AppConfig.platform, tagged with request code 1. onCallBackFromThread
 * parses the response for that code and appends the apps to the adapter. Pulling the header or
 * footer only ends the refresh gesture and loads nothing.
 */
package com.qualazo.ask.activity.main;

import android.os.Bundle;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.main.adapter.QualityAppListAdapter;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.model.QualityApp;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.QualityAppResult;
import com.qualazo.ask.util.StringUtils;
import com.qualazo.ask.widget.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 精品应用
 * 
 */
public class QualityAppActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {
	private AQuery query;
	private QualityAppListAdapter appAdapter;
	private ListView listView;
	private PullToRefreshView refreshView;
	private List<QualityApp> apps;
	/**
	 * Tags the app-list request so the callback can tell its response apart; it matches case 1
	 * there.
	 */
	private final int requestCode = 1;

	private void refreshData() {
		requestApps();
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.listview);
		refreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		// The adapter gets the list view, the menu title and the shared image tag factory and
		// image manager from the base activity.
		appAdapter = new QualityAppListAdapter(context, listView, getString(R.string.menu_quality_app),
				imageTagFactory, imageManager);
		listView.setAdapter(appAdapter);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setFootStop(true, "");
		refreshView.setHearderStop(true, "");
	}

	public void requestApps() {
		List<StringPair> params = new ArrayList<StringPair>();
		params.add(new StringPair("source", AppConfig.platform));
		// The result arrives in onCallBackFromThread with requestCode 1.
		startHttpRequest("POST", "http://api.example/default/apps", params, true,
				AppConfig.loadingMessageShort, true, 30000, 60000, requestCode);
	}

	@Override
	public void onCallBackFromThread(String result, int requestCode) {
		super.onCallBackFromThread(result, requestCode);
		switch (requestCode) {
		// 处理各应用的数据的响应
		case 1:
			// An empty response leaves the list unchanged.
			if (StringUtils.isNotEmpty(result)) {
				QualityAppResult qualityAppResult = new QualityAppResult();
				try {
					qualityAppResult.parse(result);
				} catch (org.a.a.a.c e) {
					e.printStackTrace();
				}
				apps = qualityAppResult.getQualityApps();
				// Items are appended, not replaced, so each handled response adds to the apps
				// already shown.
				appAdapter.appendItems(apps);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.quality_app);
		super.onCreate(savedInstanceState);
		query = new AQuery(this);
		query.id(R.id.top_title).text(R.string.menu_quality_app);
		query.id(R.id.btn_left).clicked(this);
		query.id(R.id.btn_right).clicked(this);
		initViews();
		// The list loads once here; the refresh gestures below do not request again.
		refreshData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers a destroy that happens before initViews has created the adapter.
		if (appAdapter != null) {
			appAdapter.release();
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Ends the footer refresh at once without fetching more; onHeaderRefresh does the same for
		// the header.
		refreshView.onFooterRefreshComplete();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshView.onHeaderRefreshComplete();
	}
}
