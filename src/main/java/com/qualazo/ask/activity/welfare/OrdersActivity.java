/*
 * Shows the user's welfare orders in a pull-to-refresh list and lets an order be cancelled. The
 * list and cancel requests share onCallBackFromThread and are told apart by listRequestType and
 * cancelRequestType. List replies go through updateList, where direction decides whether rows are
 * replaced or appended and which spinner closes. Footer pulls send the last order's id with "up"
 * and header pulls the first order's id with "down". A successful cancel empties the list and
 * reloads it from id "0".
 */
package com.qualazo.ask.activity.welfare;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.welfare.adapter.OrderAdapter;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.model.Order;
import com.qualazo.ask.model.StatusInfo;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.OrderListParser;
import com.qualazo.ask.response.StatusResponse;
import com.qualazo.ask.util.StringUtils;
import com.qualazo.ask.widget.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class OrdersActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener{

	/**
	 * 下拉框和列表
	 */
	private ListView listView;
	private PullToRefreshView pullRefreshView;
	private OrderAdapter adapter;

	/**
	 * 实体类
	 */
	private List<Order> orders;
	/**
	 * Holds the status parsed from the latest cancel reply.
	 */
	private StatusInfo status;
	
	/**
	 * AQuery
	 */
	private AQuery query;

	/**
	 * 后台请求定义
	 */
	private final int listRequestType = 1, cancelRequestType = 2;
	
	/**
	 * 加载更多或刷新
	 */
	private String direction = "up";

	/**
	 * 初始化返回数据
	 */
	private void reloadOrders() {
		// The first load sends id "0" with direction still at its initial "up", so the reply
		// replaces the list.
		this.loadOrders("0", this.direction, true);
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		this.listView = (ListView) this.findViewById(R.id.listview);
		this.pullRefreshView = (PullToRefreshView) this
				.findViewById(R.id.pull_refresh_view);
		this.listView.setDivider(this.getResources().getDrawable(
				R.drawable.weal_dot));
		// The adapter is built here, so initViews must run before any list reply reaches
		// updateList.
		this.adapter = new OrderAdapter(
				this.context, this.listView, this.getString(R.string.order),
				this.imageTagFactory, this.imageManager);
		this.listView.setAdapter(this.adapter);
		this.pullRefreshView.setOnFooterRefreshListener(this);
		this.pullRefreshView.setOnHeaderRefreshListener(this);
		this.pullRefreshView.setHearderStop(true, "");
	}

	/**
	 * 刷新界面数据
	 */
	public void updateList() {
		// "up" replaces the rows and closes the footer spinner; any other value appends them and
		// closes the header spinner.
		if ("up".equals(this.direction)) {
			this.adapter.addItemsAndClear(this.orders);
			this.pullRefreshView.onFooterRefreshComplete();
		} else {
			this.adapter.appendItems(this.orders);
			this.pullRefreshView.onHeaderRefreshComplete();
		}
	}

	/**
	 * 取消订单
	 */
	public void cancelOrder(String order_id) {
		List<StringPair> params = new ArrayList<StringPair>();
		params.add(new StringPair("id", order_id));
		params.add(new StringPair("source", AppConfig.platform));
		// No loading popup is shown; the result comes back under cancelRequestType.
		this.startHttpRequest("POST", "http://api.service.example/welfare/cancel_order",
				params, false, AppConfig.loadingMessageShort, true, 30000,
				60000, this.cancelRequestType);
	}

	/**
	 * 请求订单列表
	 * 
	 * @param order_id
	 *            该订单的id
	 * @param direction
	 *            加载更多还是刷新
	 */
	public void loadOrders(String order_id, String direction,
			boolean isShowLoadingPopup) {
		List<StringPair> params = new ArrayList<StringPair>();
		params.add(new StringPair("id", order_id));
		// The direction string itself is sent as the page parameter, so the server receives "up"
		// or "down".
		params.add(new StringPair("page", direction));
		params.add(new StringPair("source", AppConfig.platform));
		this.startHttpRequest("POST", "http://api.service.example/welfare/list_order", params,
				isShowLoadingPopup, AppConfig.loadingMessageShort, true, 30000,
				60000, this.listRequestType);
	}

	/**
	 * 处理后台返回数据入口
	 */
	@Override
	public void onCallBackFromThread(String json, int requestType) {
		// The base class sees every reply before this switch handles it.
		super.onCallBackFromThread(json, requestType);

		switch (requestType) {
		// listRequestType and cancelRequestType are final fields set from constants, which is what
		// lets them serve as case labels.
		case listRequestType:
			try {
				// A reply that StringUtils.isValid rejects leaves the list and spinners as they
				// are.
				if (StringUtils.isValid(json)) {
					OrderListParser orderResponse = new OrderListParser();
					orderResponse.parse(json);
					this.orders = orderResponse.getOrders();
					this.updateList();
				}
			} catch (Exception e) {
				this.uploadError(e);
			}
			break;
		case cancelRequestType:
			try {
				if (StringUtils.isValid(json)) {
					StatusResponse statusResponse = new StatusResponse();
					statusResponse.parseChecked(json, true);
					this.status = statusResponse.getStatus2();
					// A status_no of "0" counts as success; any other value shows the server's
					// error text.
					if (this.status.getStatus_no().equals("0")) {
						this.showToast(this.getString(R.string.cancel_order_success));
						this.adapter.setLoading(true);
						// the list is loaded again to show the order's new state
						this.adapter.clearItems();
						// The assignment inside the call sets direction to "up" before loadOrders
						// runs, so the reply replaces the emptied list.
						this.loadOrders("0", this.direction = "up", false);
					} else {
						this.showToast(this.status.getError());
					}
				}
			} catch (Exception e) {
				this.uploadError(e);
			}
			// This runs after every cancel reply, success or failure, and before the reload's
			// reply arrives.
			this.adapter.setLoading(false);
			break;
		default:
			break;
		}
	}

	/**
	 * 点击监听器入口
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.btn_left:
			// The back button leaves the screen through onBack.
			this.onBack();
			break;
		}
	}

	/**
	 * 创建Activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.orders);
		super.onCreate(savedInstanceState);
		this.initViews();
		// initViews comes first because the list reply writes into the adapter and pullRefreshView
		// it creates.
		this.reloadOrders();
		query = new AQuery(this);
		query.id(R.id.top_title).text(R.string.order);
		query.id(R.id.btn_left).clicked(this);
	}

	/**
	 * 摧毁Activity
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.adapter != null) {
			this.adapter.release();
		}
	}

	/**
	 * 实现底部加载更多方法
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		this.direction = "up";
		// Footer paging sends the last order's id, or "0" for a null item, with "up", so the reply
		// replaces the rows.
		this.loadOrders(
				this.adapter.getItem(this.adapter.getCount() - 1) != null ? ((Order) this.adapter
						.getItem(this.adapter.getCount() - 1)).getId() : "0",
				this.direction, true);
	}

	/**
	 * 实现顶部刷新方法
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		this.direction = "down";
		// Header refresh sends the first order's id with "down": if that order's id is "120", the
		// request carries id=120 and page=down, and the reply is appended.
		this.loadOrders(this.adapter.getItem(0) != null ? ((Order) this.adapter
				.getItem(0)).getId() : "0", this.direction, true);
	}

}
