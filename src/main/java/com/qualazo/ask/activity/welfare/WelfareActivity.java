/*
 * Shows the welfare gift list with the user's gold balance and lets a gift be exchanged. Each
 * onResume requests the gold count. The gold reply creates or updates the WelfareAdapter with the
 * balance, resets paging to page 1 and requests that page, so the list is first loaded only after
 * gold. List replies are cached and either replace or extend the rows, while canLoadMore blocks a
 * second footer request until a non-empty page arrives. A successful exchange reloads gold and
 * opens OrdersActivity.
 */
package com.qualazo.ask.activity.welfare;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.welfare.adapter.WelfareAdapter;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.model.StatusInfo;
import com.qualazo.ask.model.WelFare;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.GoldCountParser;
import com.qualazo.ask.response.StatusResponse;
import com.qualazo.ask.response.WelfareResponse;
import com.qualazo.ask.util.DialogFactory;
import com.qualazo.ask.util.StringUtils;
import com.qualazo.ask.widget.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class WelfareActivity extends BaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	/**
	 * 商品列表
	 */
	private ListView listView;
	private PullToRefreshView pullRefreshView;
	private WelfareAdapter adapter;

	/**
	 * 实体
	 */
	private List<WelFare> welfares;
	/**
	 * Holds the status parsed from the latest exchange reply.
	 */
	private StatusInfo status;

	/**
	 * 显示金币
	 */
	private TextView goldText;
	/**
	 * Stays "0" until the first gold reply sets it; it is passed to the adapter so rows can
	 * compare against the balance.
	 */
	private String gold = "0";
	
	/**
	 * Aquery
	 */
	private AQuery query;

	/**
	 * 后台请求定义
	 */
	private final int listRequestType = 1, goldRequestType = 2,
			exchangeRequestType = 3;

	/**
	 * 请求福利列表的页数
	 */
	private int page = 1;

	/**
	 * 请求更多开关，是否还有新内容可以加载 初始为true，加载到没有更多数据时为false，请求更多方法不调用
	 */
	private boolean canLoadMore = true, goldNotYetLoaded = true,
			firstPage = true;

	/**
	 * 刷新
	 */
	private void refreshGold() {
		// Gold is always requested with the loading popup here.
		this.requestGold(true);
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		// initViews uses query, so onCreate creates it before calling this method.
		query.id(R.id.btn_right).image(R.drawable.btn_dingdan_selector);
		this.goldText = (TextView) this.findViewById(R.id.welfare_gold);
		// A logged-in user first sees the stored gold, "0" until a reply arrives; without a user
		// the label reads "未登录".
		if (AppConfig.currentUser != null) {
			this.goldText.setText(this.gold);
		} else {
			this.goldText.setText("未登录");
		}
		this.listView = (ListView) this.findViewById(R.id.listview);
		this.pullRefreshView = (PullToRefreshView) this
				.findViewById(R.id.pull_refresh_view);
		this.listView.setDivider(this.getResources().getDrawable(
				R.drawable.weal_dot));
		this.pullRefreshView.setOnFooterRefreshListener(this);
		this.pullRefreshView.setOnHeaderRefreshListener(this);
		this.pullRefreshView.setHearderStop(true, "");
	}

	/**
	 * 请求福利列表
	 * 
	 * @param p
	 *            请求的页数
	 * @param isShowLoadingPopup
	 *            是否显示加载框
	 */
	public void requestWelfarePage(int p, boolean isShowLoadingPopup) {
		List<StringPair> params = new ArrayList<StringPair>();
		// The page number is sent as the string parameter "p", starting at 1.
		params.add(new StringPair("p", String.valueOf(p)));
		params.add(new StringPair("source", AppConfig.platform));
		this.startHttpRequest("POST", "http://api.service.example/welfare/list", params,
				isShowLoadingPopup, AppConfig.loadingMessageShort, true, 30000,
				60000, this.listRequestType);
	}

	/**
	 * 点击兑换
	 * 
	 * @param id
	 *            福利id
	 */
	public void exchangeWelfare(String id) {
		List<StringPair> params = new ArrayList<StringPair>();
		params.add(new StringPair("id", id));
		params.add(new StringPair("source", AppConfig.platform));
		// Exchanges always show the loading popup; the result comes back under
		// exchangeRequestType.
		this.startHttpRequest("POST", "http://api.service.example/welfare/exchange", params,
				true, AppConfig.loadingMessageShort, true, 30000, 60000,
				this.exchangeRequestType);
	}

	/**
	 * 获取该用户的金币数量
	 * 
	 * @param isShowLoadingPopup
	 *            是否显示加载框
	 */
	public void requestGold(boolean isShowLoadingPopup) {
		List<StringPair> params = new ArrayList<StringPair>();
		params.add(new StringPair("source", AppConfig.platform));
		this.startHttpRequest("POST", "http://api.service.example/account/count_gold",
				params, isShowLoadingPopup, "正在获取用户金币数量...", true,
				30000, 60000, this.goldRequestType);
	}

	/**
	 * 加载线程，处理后台返回的数据
	 */
	@Override
	public void onCallBackFromThread(String json, int requestType) {
		super.onCallBackFromThread(json, requestType);

		switch (requestType) {
		case listRequestType:
			try {
				// welfares is cleared first so that an invalid reply or a parse failure cannot
				// re-add the previous page's rows.
				this.welfares = null;
				if (StringUtils.isValid(json)) {
					WelfareResponse welfareResponse = new WelfareResponse();
					welfareResponse.parse(json);
					this.welfares = welfareResponse.getWelfareList();
				}
				// The footer spinner closes for every list reply, including empty ones.
				this.pullRefreshView.onFooterRefreshComplete();
					// An empty page leaves canLoadMore false as onFooterRefresh set it, so after
					// page 3 comes back empty, later footer pulls only close the spinner.
					if (this.welfares != null && this.welfares.size() > 0) {
						// The first gift's id becomes the cache key through Integer.parseInt; a
						// non-numeric id throws, goes to uploadError and the rows are not updated.
						this.cacheDB.saveCache(
								this.context,
								Integer.parseInt(this.welfares.get(0).getId()),
								13, json,
								this.adapter.getCount(), this.firstPage);
						// The flag is !firstPage: false for the first page after a gold reload,
						// true for every later page.
						this.adapter.appendItemsOrClear(this.welfares, !this.firstPage);
						this.firstPage = false;
						// A non-empty page re-enables footer paging.
						this.canLoadMore = true;
					}
				
			} catch (Exception e) {
				uploadError(e);
			}
			break;
		case exchangeRequestType:
			try {
				if (StringUtils.isValid(json)) {
					StatusResponse statusResponse = new StatusResponse();
					statusResponse.parseChecked(json, true);
					this.status = statusResponse.getStatus2();
					// A status_no of "0" counts as success; requestGold(false) then refreshes the
					// balance without a popup, and its reply also reloads the list from page 1.
					if (this.status.getStatus_no().equals("0")) {
						this.showToast(this.getString(R.string.ex_success));
						this.requestGold(false);
						this.showActivity(this.context, OrdersActivity.class);
					} else {

						this.showToast(this.status.getError());
					}
				}
			} catch (Exception e) {
				uploadError(e);
			}
			break;
		case goldRequestType:
			try {
				if (StringUtils.isValid(json)) {
					GoldCountParser goldCountParser = new GoldCountParser();
					goldCountParser.parse(json);
					this.gold = goldCountParser.getGoldCount();

					// The label changes only when the parser status is 0, but the gold field and
					// the adapter take the new value either way.
					if (goldCountParser.getStatus() == 0) {
						this.goldText.setText(this.getString(R.string.my_gold, this.gold));
					}
					// The adapter is created on the first gold reply, so the list view has no
					// adapter before gold has loaded.
					if (this.adapter == null) {
						this.adapter = new WelfareAdapter(
								this.context,
								this.listView,
								this.getString(R.string.menu_canteen),
								this.imageTagFactory,
								this.imageManager, this.gold);
						this.listView.setAdapter(this.adapter);
					} else {
						adapter.setGold(this.gold);
					}
					// the gift list starts again from its first page, with the stock as it is now
					this.page = 1;
					this.firstPage = true;
					// goldNotYetLoaded is true only for the first gold reply, so only the first
					// list load shows the popup.
					this.requestWelfarePage(this.page, this.goldNotYetLoaded);
					this.goldNotYetLoaded = false;
					// Each gold reply is stored with -1L, 18, offset 0 and true.
					this.cacheDB.saveCache(this.context, -1L,
							18, json, 0, true);
				}
			} catch (Exception e) {
				uploadError(e);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 按钮事件的监听
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.btn_right:
			// Orders open only for a logged-in user; otherwise a login popup is shown over
			// main_layout.
			if (AppConfig.currentUser != null) {
				this.showActivity(this.context,
						OrdersActivity.class);
			} else {
				DialogFactory.showLoginPopup(query.id(R.id.main_layout)
						.getView(), this.context);
			}
			break;
		}
	}

	/**
	 * 重写Activity方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.welfare);
		super.onCreate(savedInstanceState);
		query = new AQuery(this);
		query.id(R.id.top_title).text(R.string.menu_canteen);
		query.id(R.id.btn_left).clicked(this);
		query.id(R.id.btn_right).clicked(this);
		this.initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.adapter != null) {
			this.adapter.release();
		}
	}

	/**
	 * 加载更多操作 每次page+1，获取新页的数据
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// While a page request is pending canLoadMore is false: after pulling for page 2, a second
		// pull before the reply only closes the spinner.
		if (this.canLoadMore) {
			this.canLoadMore = false;
			this.page++;
			this.requestWelfarePage(this.page, false);
		} else {
			this.pullRefreshView.onFooterRefreshComplete();
		}
	}

	/**
	 * 刷新操作
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A header pull sends no request; it only closes the header spinner.
		pullRefreshView.onHeaderRefreshComplete();
	}

	/**
	 * 重写Activity方法，每次回到该页面刷新用户金币数
	 */
	@Override
	public void onResume() {
		super.onResume();
		// This also runs right after onCreate, so the first gold request, and through it the first
		// list load, starts here.
		this.refreshGold();
	}

}
