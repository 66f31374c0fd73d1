/*
 * Shows the ranking list and, for a logged-in user, their own rank. On create the list is first
 * filled from the local cache and then refreshed from the server, and each list response is cached
 * again. The rank request writes its text into the view that otherwise reads as not logged in.
 * Both requests return through onCallBackFromThread and are told apart by their request codes.
 */
package com.qualazo.ask.activity.rich;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.rich.adapter.RichListAdapter;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.model.Cache;
import com.qualazo.ask.model.Rich;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.RichResult;
import com.qualazo.ask.response.StatusResponse;
import com.qualazo.ask.util.StringUtils;
import com.qualazo.ask.widget.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜页面
 */
public class RichTopActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
	/**
	 * Request codes passed to startHttpRequest and matched in the callback switch; code 1 is also
	 * used to replay cached list content through handleResponse.
	 */
	private final int listRequestCode = 1;
	private final int rankRequestCode = 2;

	private PullToRefreshView refreshView;
	private ListView listView;
	private RichListAdapter adapter;
	
	private AQuery query;
	 
	/**
	 * Stays true until the first server list arrives; that response clears the rows shown from the
	 * cache before adding its own.
	 */
	private boolean firstLoad = true;
	private List<Rich> richList;
	private TextView emptyView;
	/**
	 * Rank text from the last rank response, or "0" when the response has no status2.
	 */
	private String rankText = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.rich_top);
		super.onCreate(savedInstanceState);
		
		query = new AQuery(this);
		
		query.id(R.id.top_title).text(R.string.menu_rich_top);
		query.id(R.id.btn_left).clicked(this);
		query.id(R.id.btn_right).clicked(this);
		initViews();
		loadData();

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			adapter.release();
		}
	}
	
	private void initViews() {
		listView = (ListView) findViewById(R.id.listview);
		refreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		emptyView = (TextView) findViewById(R.id.rich_top_no);
		
		adapter = new RichListAdapter(context,listView,getString(R.string.menu_rich_top),imageTagFactory, imageManager);
		listView.setAdapter(adapter);
		
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		
		// Pull-to-refresh does no loading on this screen: both handlers below end the refresh at
		// once.
		refreshView.setHearderStop(true,"");
		refreshView.setFootStop(true, "");
	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshView.onHeaderRefreshComplete();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.onFooterRefreshComplete();
	}
	
	private void loadData(){
		loadCache();
		// The loading indicator is shown only if the cache left the list empty; user_id is always
		// "0" here.
		requestList("0",adapter.getCount() == 0);
		if(AppConfig.currentUser !=null){
			requestRank();
		}else{
			query.id(R.id.rich_top_no).text("未登录");
		}
	}
	
	/**
	 * 请求排名
	 */
	public void requestRank() {
		List<StringPair> params = new ArrayList<StringPair>();
		startHttpRequest("POST", "http://api.example/default/get_rank_rich", params, false, AppConfig.loadingMessageShort, true, 30000, 60000, rankRequestCode);
	}
	
	/**
	 * 请求列表
	 * @param userId
	 * @param showLoading
	 */
	public void requestList(String userId,boolean showLoading) {
		List<StringPair> params = new ArrayList<StringPair>();
		if(userId !=null){
			params.add(new StringPair("user_id", userId));		
		}
		params.add(new StringPair("source", AppConfig.platform));
		startHttpRequest("POST", "http://api.example/default/list_rich", params, showLoading, AppConfig.loadingMessageShort, true, 30000, 60000, listRequestCode);
	}
	
	
	public void showRank(){
		emptyView.setText(rankText);
	}
	
	/**
	 * 加载缓存
	 */
	public void loadCache() {
		try {
			// Reads cache entries saved under the same -1 and 14 arguments as the saveCache call
			// in the list callback, and feeds each one through handleResponse.
			List<Cache> cacheList = cacheDB.getCacheList(context, -1L, 14);
			for (int i = 0; i < cacheList.size(); i++) {
				handleResponse(cacheList.get(i).getContent(), listRequestCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 处理缓存的列表数据
	 */
	private void handleResponse(String responseString, int threadId) {
		// Only the list code is handled; cached content under any other code is dropped.
		switch (threadId) {
		case listRequestCode:
			try {
				if (StringUtils.isNotEmpty(responseString)) {
					RichResult richResult = new RichResult();
					richResult.parse(responseString);
					richList = richResult.getRichList();
					adapter.addItemsAndClear(richList);
				}
				refreshView.onFooterRefreshComplete();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
	
	
	@Override
	public void onCallBackFromThread(String responseString, int threadId) {
		super.onCallBackFromThread(responseString, threadId);
		try {
			switch (threadId) {
			case listRequestCode:
				if (StringUtils.isNotEmpty(responseString)) {
					RichResult richResult = new RichResult();
					richResult.parse(responseString);
					richList = richResult.getRichList();
					
					if(richList != null){
						// Caches the raw response together with the list size, and passes
						// firstLoad along as well.
						cacheDB.saveCache(context, -1L, 14, responseString, richList.size(), firstLoad);
					}
					if (firstLoad) {
						firstLoad = false;
						// Clears the rows that came from the cache so they are not mixed with the
						// fresh ones.
						adapter.clearItems();
					}
					adapter.addItemsAndClear(richList);
				}
				refreshView.onFooterRefreshComplete();
				break;
			case rankRequestCode:
				if (StringUtils.isNotEmpty(responseString)) {
					StatusResponse result=new StatusResponse();
					result.parseChecked(responseString,true);
					// The rank text comes from status2's res, or "0" when status2 is absent;
					// showRank then writes it into emptyView.
					if(result.getStatus2()!=null){
						rankText = result.getStatus2().getRes();
					}else{
						rankText = "0";
					}
					showRank();
				}
				break;	
			}
		} catch (Exception e) {
			// Any parse or view failure inside the callback is passed to uploadError.
			uploadError(e);
		}
	}
}
