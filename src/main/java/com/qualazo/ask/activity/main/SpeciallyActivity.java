/*
 * Feed screen showing a banner carousel above a pull-to-refresh, load-more list of articles, with
 * a submit button and article bookmarking. onCreate fires a version check, a banner request and a
 * first article request, then builds the views. Each request carries a number that matches one
 * case of onCallBackFromThread, where its reply is parsed. The direction field decides whether an
 * article reply replaces or extends the list and which list indicator is stopped. A broadcast with
 * the "speciallly_all_refersh_filter" action reloads the banner and the list.
 */
package com.qualazo.ask.activity.main;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.androidquery.AQuery;
import com.androidquery.util.AQUtility;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.main.adapter.SpecialListAdapter;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.entity.SpecialItemData;
import com.qualazo.ask.entity.SpecialViewFlow;
import com.qualazo.ask.model.Update;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.SpecialItemResponse;
import com.qualazo.ask.response.SpecialViewFlowResponse;
import com.qualazo.ask.response.StatusResponse;
import com.qualazo.ask.response.UpdateResponse;
import com.qualazo.ask.util.AppUtils;
import com.qualazo.ask.util.DialogFactory;
import com.qualazo.ask.util.StringUtils;
import com.qualazo.ask.weiget.CircleFlowIndicator;
import com.qualazo.ask.weiget.ViewFlow;
import com.qualazo.ask.weiget.adapter.FlowImageAdapter;
import com.qualazo.ask.weiget.adapter.FlowPagerAdapter;
import com.qualazo.ask.widget.view.RefreshListView.view.CustomListView;

import org.a.a.a.c;

import java.util.ArrayList;
import java.util.List;

public class SpeciallyActivity extends BaseActivity {
	AQuery query;
	private ViewFlow viewFlow;

	private FlowPagerAdapter flowAdapter;

	// 当前的更新方向
	String direction = "down";

	// Listview Data
	List<SpecialItemData> items = new ArrayList<SpecialItemData>();

	SpecialListAdapter listAdapter; // listview adapter
	private final int flowCount = 3;

	/**
	 * Banner entries; case 1 refills this same list in place and wraps it in each new
	 * FlowPagerAdapter.
	 */
	private List<SpecialViewFlow> flowItems = new ArrayList<SpecialViewFlow>();

	CustomListView listView;

	private void initViewFlow(View parentView) {

		viewFlow = (ViewFlow) parentView.findViewById(R.id.viewflow);
		flowAdapter = new FlowPagerAdapter(this, flowItems);

		// Until the banner reply arrives, the carousel shows a FlowImageAdapter with five views;
		// case 1 then swaps in a FlowPagerAdapter over flowItems.
		FlowImageAdapter ImgAdapter = new FlowImageAdapter(this);
		viewFlow.setAdapter(ImgAdapter);
		viewFlow.setViewCount(5);

		CircleFlowIndicator indic = (CircleFlowIndicator) parentView
				.findViewById(R.id.viewflowindic);
		viewFlow.setFlowIndicator(indic);
		viewFlow.setAutoFlowInterval(4500L);
		viewFlow.setSelection(3000);

	}

	private RefreshReceiver receiver;
	private Dialog dialog;

	/**
	 * Articles are requested from id "0" with direction "up"; since the direction field starts as
	 * "down", that reply replaces the list.
	 */
	private void loadAll() {
		checkVersion();
		loadFeatured();
		loadArticles("0", "up");
	}

	private void initViews() {
		query.id(R.id.btn_left).visibility(View.GONE);
		query.id(R.id.top_title).text("精选");
		query.id(R.id.btn_right_btn).text("投稿")
				.visibility(View.VISIBLE)
				.clicked(new SpecialityOpenSubmitClickListener(this));

		listAdapter = new SpecialListAdapter(imageBigTagFactory, imageBigManager, this, items);

		// The banner layout is inflated on its own and added as the list header, so it scrolls
		// with the articles.
		View v = LayoutInflater.from(context).inflate(
				R.layout.viewflow_layout, null);

		initViewFlow(v);

		listView = (CustomListView) query.id(R.id.special_ListView)
				.getListView();
		listView.addHeaderView(v);
		listView.setOnRefreshListener(new SpecialityRefreshListener(this));
		listView.setOnLoadListener(new SpecialityLoadMoreListener(this));
		listView.setCanRefresh(true); // 设置是否可以下拉刷新
		listView.setCanLoadMore(true); // 设置是否可以加载更多
		listView.setAutoLoadMore(true); // 设置滑动到最后是否自动加载自动加载需要将该值设置为true
		// 绑定ListView中的Item点击事件
		query.id(R.id.special_ListView).adapter(listAdapter)
				.itemClicked(new SpecialityItemClickListener(this));
		// 一键滑动到顶部
		query.id(R.id.back_top_btn_img)
				.clicked(new SpecialityScrollTopClickListener(this));
	}

	/**
	 * 
	* @Title: loadFeatured
	* @Description: 加载精选中间横幅图片
	* @return void
	 */
	public void loadFeatured() {
		// No parameters are sent; the reply is handled by case 1.
		startHttpRequest("POST",
				"http://api.example/choice/list_show",
				new ArrayList<StringPair>(), false,
				AppConfig.loadingMessageShort, true, 30 * 1000, 60 * 1000,
				1);
	}
	/**
	 * 
	* @Title: addCollect
	* @Description: 添加收藏接口
	* @param articleId    文章id
	* @return void
	 */
	public void addCollect(String articleId) {
		List<StringPair> param = new ArrayList<StringPair>();
		param.add(new StringPair("article_id", articleId));
		// The reply is handled by case 5.
		startHttpRequest("POST",
				"http://api.example/choice/add_article_collect", param,
				false, AppConfig.loadingMessageShort, true, 30 * 1000,
				60 * 1000, 5);
	}

	/**
	 * 
	* @Title: loadArticles
	* @Description: 加载列表数据接口
	* @param id 末尾/开始文章id
	* @param direction 方向
	* @return void
	 */
	public void loadArticles(String id, String direction) {
		List<StringPair> param = new ArrayList<StringPair>();
		param.add(new StringPair("id", id));

		if (direction != null)
			param.add(new StringPair("direction", direction));

		// A null direction is left out of the request; the reply is handled by case 2.
		startHttpRequest("POST",
				"http://api.example/choice/list_article", param,
				false, AppConfig.loadingMessageShort, true, 30 * 1000,
				60 * 1000, 2);
	}
	
	/**
	 * 
	* @Title: checkVersion
	* @Description: 版本更新接口
	* @return void
	 */
	public void checkVersion() {
		List<StringPair> param = new ArrayList<StringPair>();
		param.add(new StringPair("source", AppConfig.platform));
		// Sends AppConfig.platform as "source"; the reply is handled by case 3.
		startHttpRequest("POST",
				"http://api.example/default/get_ver_android", param,
				false, AppConfig.loadingMessageShort, false, 30 * 1000,
				60 * 1000, 3);
	}

	/**
	* @Description: 取消收藏接口
	* @param articleId    文章id
	* @return void
	 */
	public void removeCollect(String articleId) {
		List<StringPair> param = new ArrayList<StringPair>();
		param.add(new StringPair("article_id", articleId));
		// The reply is handled by case 4.
		startHttpRequest("POST",
				"http://api.example/choice/del_article_collect", param,
				false, AppConfig.loadingMessageShort, true, 30 * 1000,
				60 * 1000, 4);
	}

	@Override
	public void onCallBackFromThread(String message, int messageType) {
		super.onCallBackFromThread(message, messageType);
		switch (messageType) {
		// 加载横幅图片
		case 1:
			// If the parser yields a null list, the current banner keeps running. Otherwise the
			// shared list is refilled, a new adapter attached, the view count set to the entry
			// count and auto-scrolling started.
			try {
				System.out.println(message);
				SpecialViewFlowResponse response = new SpecialViewFlowResponse();
				response.parse(message);

				List<SpecialViewFlow> flowItems = response.getViewFlows();
				if (flowItems != null) {
					this.flowItems.clear();
					this.flowItems.addAll(flowItems);
					flowAdapter = new FlowPagerAdapter(this, this.flowItems);
					viewFlow.setAdapter(flowAdapter);
					viewFlow.setViewCount(this.flowItems.size());
					viewFlow.startAutoFlow();
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (c e) {
				e.printStackTrace();
			}
			break;

		// 加载列表数据
		case 2:
			try {
				System.out.println(message);
				SpecialItemResponse response = new SpecialItemResponse();
				response.parse(message);

				List<SpecialItemData> items = response.getItems();
				if (items != null) {
					// The direction field, not the argument given to loadArticles, decides: "down"
					// replaces the list, anything else appends the new page.
					if (direction.equals("down")) {
						this.items.clear();
						this.items.addAll(items);
					} else
						this.items.addAll(items);

					listAdapter.notifyDataSetChanged();
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (c e) {
				e.printStackTrace();
			} finally {
				// Runs even when parsing fails, so the list's refresh or load-more indicator is
				// always stopped; direction picks which one.
				if (direction.equals("down"))
					listView.onRefreshComplete();
				else
					listView.onLoadMoreComplete();
			}
			break;

		case 3:

			try {
				UpdateResponse response = new UpdateResponse();
				response.parse(message);

				Update update = response.getUpdate();
				if (update != null) {
					// Dots are stripped and the rest is read as an integer, e.g. "2.1.3" becomes
					// 213, then compared with the installed version code. A non-numeric version
					// falls into the NumberFormatException handler and no dialog appears.
					String version = update.getVersion().replaceAll("\\.", "");
					if (Integer.parseInt(version) > AppUtils
							.getVersionCode(context)) {
						// Kept in a field so onDestroy can dismiss it.
						dialog = DialogFactory.createUpdateDialog(context,
								update.getUrl(), update.getDescription());
						dialog.show();
					}
				}

			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (c e) {
				e.printStackTrace();
			}

			break;
			
		case 4:
			try {
				System.out.println(message);
				if (StringUtils.isNotEmpty(message)) {
					StatusResponse response = new StatusResponse();
					response.parseChecked(message, true);
					// Removal reply: status number "0" means success; any other value shows the
					// failure toast.
					if (response.getStatus2().getStatus_no().equals("0")) {
						showToast("取消收藏成功");
					} else {
						showToast("取消收藏失败");
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (c e) {
				e.printStackTrace();
			}
			break;
			
		case 5:
			try {
				System.out.println(message);
				if (StringUtils.isNotEmpty(message)) {
					StatusResponse response = new StatusResponse();
					response.parseChecked(message, true);
					// Bookmark reply: status number "0" means success; any other value shows the
					// failure toast.
					if (response.getStatus2().getStatus_no().equals("0")) {
						showToast("收藏成功");
					} else {
						showToast("收藏失败");
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (c e) {
				e.printStackTrace();
			}
			break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.specially_layout);
		query = new AQuery(this);
		// Cases 1 and 2 of the callback use viewFlow, listAdapter and listView, which initViews
		// sets.
		loadAll();
		initViews();
		receiver = new RefreshReceiver();
		registerReceiver(receiver, new IntentFilter(
				"speciallly_all_refersh_filter"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The AQuery cache is cleaned only when this is the root activity of its task.
		if (isTaskRoot()) {
			AQUtility.cleanCacheAsync(this);
		}
		// Dismissing the update dialog here stops Android reporting a leaked window when the
		// activity is destroyed with the dialog showing.
		if (dialog != null)
			dialog.dismiss();
		unregisterReceiver(receiver);
	}

	class RefreshReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("speciallly_all_refersh_filter".equals(intent
					.getAction())) {
				// Resets direction to "down" so the article reply replaces the list, then reloads
				// the banner and articles; the version check is not repeated.
				direction = "down";
				loadFeatured();
				loadArticles("0", "up");
			}
		}
	}
}
