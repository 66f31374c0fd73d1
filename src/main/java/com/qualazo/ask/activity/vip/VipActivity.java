/*
 * Shows the verified star list, first filling it from stored responses and then from the server.
 * initViews reads the cache rows selected by -1L and 12 through parseStarResponse, then requests
 * the list and shows a loading popup only if the cache gave no rows. The first non-empty server
 * reply deletes those cache rows and clears the adapter; every non-empty reply is saved back to
 * the cache keyed by its first star's user id. Footer pulls request more after the last shown user
 * id, and header pulls only close the spinner.
 */
package com.qualazo.ask.activity.vip;

import android.os.Bundle;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.vip.star.StarAdapter;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.model.Cache;
import com.qualazo.ask.model.Star;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.StarListResponse;
import com.qualazo.ask.util.StringUtils;
import com.qualazo.ask.widget.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class VipActivity extends BaseActivity  implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{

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
	 * Aquery
	 */
	private AQuery query;

	/**
	 * 第一次加载
	 */
	private boolean firstLoad = true;
	
	/**
	 * 处理返回数据
	 * 
	 * @param json
	 *            后台返回的数据
	 */
	private void parseStarResponse(String json) {
		// Parses one stored response and shows it through refreshList; it handles cached content,
		// while live replies go through onCallbackFromThread.
		try {
			if (StringUtils.isValid(json)) {
				StarListResponse sl = new StarListResponse();
				sl.parse(json);
				this.stars = sl.getStars();
				this.refreshList();
			}
		} catch (Exception e) {
			this.uploadError(e);
		}
	}
	
	/**
	 * 初始化界面
	 */
	void initViews() {
		this.listView = (ListView) this.findViewById(R.id.listview);
		this.pullRefreshView = (PullToRefreshView) this
				.findViewById(R.id.pull_refresh_view);
		this.listView.setDividerHeight(0);
		this.pullRefreshView.setOnFooterRefreshListener(this);
		this.pullRefreshView.setOnHeaderRefreshListener(this);
		this.pullRefreshView.setHearderStop(true, "");
		if (adapter == null) {
			this.adapter = new StarAdapter(this.context, this.listView,
					this.getString(R.string.ask_vip), this.imageTagFactory,
					this.imageManager);
		} else {
			this.adapter.clearItems();
		}
		this.listView.setAdapter(this.adapter);
		// Cached rows are loaded first so the request below can check whether anything is already
		// on screen.
		loadCachedStars();
		// The popup shows only for an empty list: with 10 cached rows the request runs silently,
		// with none it shows the popup.
		this.requestStars("0", AppConfig.platform, this.adapter.getCount() == 0);
	}

	/**
	 * 请求达人数据
	 * 
	 * @param id
	 *            用户id
	 * @param source
	 *            数据源
	 */
	public void requestStars(String id, String source,
			boolean isShowLoadingPopup) {
		List<StringPair> params = new ArrayList<StringPair>();
		params.add(new StringPair("user_id", id));
		params.add(new StringPair("source", source));
		this.startHttpRequst("POST",
				"http://api.service.example/default/list_star", params,
				isShowLoadingPopup, AppConfig.loadingMessageShort, true, 30000,
				60000);
	}

	/**
	 * 刷新界面数据
	 */
	public void refreshList() {
		// direction is still null while cached responses load, so each of them goes to
		// addItemsAndClear.
		if ("down".equals(this.direction)) {
			this.adapter.appendItems(this.stars);
			this.pullRefreshView.onHeaderRefreshComplete();
		} else {
			this.adapter.addItemsAndClear(this.stars);
			this.pullRefreshView.onFooterRefreshComplete();
		}
	}
	
	/**
	 * 加载缓存中的达人
	 */
	public void loadCachedStars() {
		try {
			// -1L and 12 are the same arguments that onCallbackFromThread passes to deleteCaches,
			// so both work on the same cache rows.
			List<Cache> caches = this.cacheDB.getCaches(this.context,
					-1L, 12);
			for (int i = 0; i < caches.size(); i++) {
				this.parseStarResponse(caches.get(i).getContent());
			}
		} catch (Exception e) {
			// A failed cache read is only printed; initViews still sends the server request.
			e.printStackTrace();
		}
	}

	@Override
	public void onCallbackFromThread(String json) {
		try {
			if (StringUtils.isValid(json)) {
				StarListResponse sl = new StarListResponse();
				sl.parse(json);
				stars = sl.getStars();
				// An empty or null list skips the cache work and leaves firstLoad set, but
				// refreshList still runs.
				if (stars != null && stars.size() > 0) {
					// Only the first non-empty reply deletes the stored rows and drops the cached
					// rows from the adapter, so later replies are not wiped.
					if (firstLoad) {
						cacheDB.deleteCaches(context, -1L,
								12);
						adapter.clearItems();
					}
					firstLoad = false;
					// The first star's user id becomes the cache key through Integer.parseInt; an
					// id such as "abc" throws, the catch shows the toast and refreshList is
					// skipped.
					cacheDB.saveCache(context, Integer.parseInt(stars
							.get(0).getUser_id()), 12,
							json, adapter.getCount(), false);
				}
				this.refreshList();
			}
		} catch (Exception e) {
			// Any failure here is shown as a toast instead of going to uploadError.
			this.showToast("加载失败");
		}
	}
	
	/**
	 * 创建Activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.vip);
		super.onCreate(savedInstanceState);
		query = new AQuery(this);
		// The top bar is set up through AQuery before initViews, and both header buttons send
		// their clicks to this activity.
		query.id(R.id.top_title).text(R.string.menu_authenticate);
		query.id(R.id.btn_left).clicked(this);
		query.id(R.id.btn_right).clicked(this);
		this.initViews();
	}

	/**
	 * 销毁Activity
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.adapter != null) {
			this.adapter.release();
		}
	}

	/**
	 * 加载更多时回调方法
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		this.direction = "up";
		// Paging sends the last row's user id, or "0" when that item is null, without a loading
		// popup.
		this.requestStars(
				this.adapter.getItem(this.adapter.getCount() - 1) != null ? ((Star) this.adapter
						.getItem(this.adapter.getCount() - 1)).getUser_id()
						: "0", AppConfig.platform, false);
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
