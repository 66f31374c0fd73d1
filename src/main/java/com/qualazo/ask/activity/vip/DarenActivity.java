/*
 * Shows a list of star users fetched from the list_star endpoint with identity "2". onCreate sets
 * the layout and calls initViews, which wires the pull-to-refresh callbacks, creates or empties
 * the StarAdapter and sends the first request. The reply arrives in onCallbackFromThread, which
 * parses it into the stars field and hands it to refreshList. The direction field, written by
 * onFooterRefresh, tells refreshList whether to append or replace rows and which spinner to close.
 */
package com.qualazo.ask.activity.vip;

import android.os.Bundle;
import android.widget.ListView;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.vip.star.StarAdapter;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.model.Star;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.StarListResponse;
import com.qualazo.ask.util.StringUtils;
import com.qualazo.ask.widget.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class DarenActivity extends BaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	/**
	 * 下拉框和列表类
	 */
	private ListView listView;
	private PullToRefreshView pullRefreshView;
	private StarAdapter adapter;

	/**
	 * 实体类
	 */
	private List<Star> stars;

	/**
	 * 加载更多还是刷新
	 */
	private String direction;

	/**
	 * 界面加载
	 */
	void initViews() {
		this.setTitleText(this.getString(R.string.menu_daren));
		this.findViewById(R.id.btn_left).setOnClickListener(this);
		this.listView = (ListView) this.findViewById(R.id.listview);
		this.pullRefreshView = (PullToRefreshView) this
				.findViewById(R.id.pull_refresh_view);
		this.listView.setDividerHeight(0);
		this.pullRefreshView.setOnFooterRefreshListener(this);
		this.pullRefreshView.setOnHeaderRefreshListener(this);
		this.pullRefreshView.setHearderStop(true, "");
		// On the first call adapter is null and a new one is built; on a later call the same
		// adapter is emptied and kept.
		if (adapter == null) {
			this.adapter = new StarAdapter(this.context, this.listView,
					this.getString(R.string.menu_daren), this.imageTagFactory,
					this.imageManager);
		} else {
			this.adapter.clearItems();
		}
		this.listView.setAdapter(this.adapter);
		// The first request uses user id "0" and shows the loading popup.
		this.requestStars("0", "2", AppConfig.platform, true);
	}

	/**
	 * 请求达人数据
	 * 
	 * @param id
	 *            用户id
	 * @param identity
	 *            身份id
	 * @param source
	 *            数据源
	 */
	public void requestStars(String id, String identity, String source,
			boolean isShowLoadingPopup) {
		List<StringPair> params = new ArrayList<StringPair>();
		params.add(new StringPair("user_id", id));
		params.add(new StringPair("identity", identity));
		params.add(new StringPair("source", source));
		// Nothing is returned here; the reply comes back later through onCallbackFromThread.
		this.startHttpRequst("POST",
				"http://api.service.example/default/list_star", params,
				isShowLoadingPopup, AppConfig.loadingMessageShort, true, 30000,
				60000);
	}

	/**
	 * 刷新界面数据
	 */
	public void refreshList() {
		// Only "down" appends and closes the header spinner; null, as before any footer pull, and
		// "up" both go to addItemsAndClear and close the footer spinner.
		if ("down".equals(this.direction)) {
			this.adapter.appendItems(this.stars);
			this.pullRefreshView.onHeaderRefreshComplete();
		} else {
			this.adapter.addItemsAndClear(this.stars);
			this.pullRefreshView.onFooterRefreshComplete();
		}
	}

	/**
	 * 处理后台请求返回的事件
	 */
	@Override
	public void onCallbackFromThread(String json) {
		try {
			// A reply that StringUtils.isValid rejects changes nothing on screen.
			if (StringUtils.isValid(json)) {
				StarListResponse sl = new StarListResponse();
				sl.parse(json);
				this.stars = sl.getStars();
				this.refreshList();
			}
		} catch (Exception e) {
			// Errors from parsing or from refreshList are passed to uploadError rather than shown
			// to the user.
			this.uploadError(e);
		}
	}

	/**
	 * 创建Activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.vip);
		super.onCreate(savedInstanceState);
		this.initViews();
	}

	/**
	 * 销毁Activity
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.adapter != null) {
			// The adapter is released only if initViews got far enough to create it.
			this.adapter.release();
		}
	}

	/**
	 * 加载更多时回调方法
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		this.direction = "up";
		// Paging is keyed on the last row's user id: if that star's user_id is "57", the request
		// sends user_id=57. A null item falls back to "0", and paging requests show no loading
		// popup.
		this.requestStars(
				this.adapter.getItem(this.adapter.getCount() - 1) != null ? ((Star) this.adapter
						.getItem(this.adapter.getCount() - 1)).getUser_id()
						: "0", "2", AppConfig.platform, false);
	}

	/**
	 * 刷新时回调方法
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A header pull sends no request; it only closes the header spinner.
		pullRefreshView.onHeaderRefreshComplete();
	}

}
