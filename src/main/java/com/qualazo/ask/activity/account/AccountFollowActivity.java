/*
 * Shows a paged list of follow entries for the user id passed through launch, and sends follow
 * requests for single users. onCreate builds the views and then asks for the first page. A header
 * or footer pull sets refreshMode and requests the page anchored at the first or last item's id.
 * Every request goes through startHttpRequest with a tag, and onCallBackFromThread switches on
 * that tag. List replies are parsed into follows and handed to refreshList; status replies go to
 * the adapter through applyFollowChange. refreshMode is read again when the reply arrives, so it
 * must be set before each request.
 */
package com.qualazo.ask.activity.account;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.account.adapter.FollowListAdapter2;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.model.Follow;
import com.qualazo.ask.model.StatusInfo;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.FollowParser;
import com.qualazo.ask.response.StatusResponse;
import com.qualazo.ask.util.AppUtils;
import com.qualazo.ask.util.StringUtils;
import com.qualazo.ask.widget.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class AccountFollowActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener{

	private PullToRefreshView refreshView;
	private ListView listView;
	private FollowListAdapter2 adapter;
	private List<Follow> follows;
	private StatusInfo status;
	/**
	 * Request tags route replies in onCallBackFromThread, so the two values must stay distinct.
	 */
	private final int listRequest = 1;
	private final int statusRequest = 2;
	/**
	 * Starts as "up", so the first page reply takes the footer branch of refreshList.
	 */
	private String refreshMode = "up";
	private AQuery query;
	private String uid;
	
	/**
	 * Stores the uid under the same "uid" key that requestFirstPage reads back.
	 */
	public static void launch(Context context, String uid){
		Bundle bundle = new Bundle();
		bundle.putString("uid", uid);
		showActivity(context, AccountFollowActivity.class, bundle);
	}
	
	private void requestFirstPage() {
		// Kept in a field so later pulls reuse it; the "uid" extra must be present.
		uid = getIntent().getExtras().getString("uid");
		// "0" as id_page marks the first page, with no anchor item.
		requestFollowList(uid, "0", refreshMode, AppConfig.platform, true);
	}
	
	void initViews() {
		listView = (ListView) findViewById(R.id.listview);
		
		refreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		listView.setDividerHeight(0);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		
		refreshView.onHeaderRefreshComplete("");
		adapter = new FollowListAdapter2(context, listView, getString(R.string.account_follow), super.imageTagFactory, super.imageManager);
		listView.setAdapter(adapter);
	}
	
	/**
	 * The reply comes back tagged statusRequest, and the adapter is then told the outcome through
	 * applyFollowChange.
	 */
	public void followUser(String id) {
		List<StringPair> params = new ArrayList<StringPair>();
		params.add(new StringPair("uid", id));
		params.add(new StringPair("source", AppConfig.platform));
		params.add(new StringPair("ver", AppUtils.getVersionName(context)));
		startHttpRequest("POST", "https://api.example/user/follow", 
				params, false, AppConfig.loadingMessage, false,
				30000, 1000*60, statusRequest);
	}
	/**
	 * The page parameter carries the refresh mode string ("up" or "down"), and id_page carries the
	 * anchor item id.
	 */
	public void requestFollowList(String uid, String id_page,String page, String source, boolean firstLoad){
		List<StringPair> params = new ArrayList<StringPair>();
		params.add(new StringPair("uid", uid));
		params.add(new StringPair("id_page", id_page));
		params.add(new StringPair("page", page));
		params.add(new StringPair("source", source));
		params.add(new StringPair("ver", AppUtils.getVersionName(context)));
		startHttpRequest("POST", "https://api.example/user/list_follow", 
				params, firstLoad, AppConfig.loadingMessage, true,
				30000, 1000*60, listRequest);
	}
	
	public void refreshList(){
		// Mode "down" (header pull) puts the newer items on top; any other mode, including the
		// first load, adds them at the bottom.
		if("down".equals(refreshMode)){
			adapter.appendItems(follows);
			refreshView.onHeaderRefreshComplete();
		}else{
			adapter.addItemsAndClear(follows);
			refreshView.onFooterRefreshComplete();
		}
	}
	@Override
	public synchronized void onCallBackFromThread(String data, int tag) {
		super.onCallBackFromThread(data, tag);
		
		switch (tag) {
		case statusRequest:
			try {
				if(StringUtils.isNotEmpty(data)){
					StatusResponse statusResponse = new StatusResponse();
					statusResponse.parseChecked(data, true);
					status = statusResponse.getStatus2();
					// A status_no of "0" counts as success; any other status shows its error text
					// instead.
					if(status != null && status.getStatus_no().equals("0")){
						showToast(status.getRes());
						adapter.applyFollowChange(true);
					}else if(status != null){
						showToast(status.getError());
					}
				}
				// Reached on every non-throwing path, including right after a successful change
				// above.
				adapter.applyFollowChange(false);
			} catch (Exception e) {
				// a refused or malformed response only releases the follow lock
				adapter.applyFollowChange(false);
			}
			break;
		case listRequest:
			try {
				// An empty list reply skips parsing and leaves the refresh view as it is.
				if(StringUtils.isNotEmpty(data)){
					FollowParser parser = new FollowParser();
					parser.parse(data);
					follows = parser.getFollows();
					// A null parse result becomes an empty list, so refreshList always gets a
					// list.
					if(follows == null){
						follows = new ArrayList<Follow>();
					}
					refreshList();
				}
			} catch (Exception e) {
				// malformed response ends the pull
				if("down".equals(refreshMode)){
					refreshView.onHeaderRefreshComplete();
				}else{
					refreshView.onFooterRefreshComplete();
				}
			}
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_left:
			onBack();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_question);
		query = new AQuery(this);
		query.id(R.id.top_title).text(R.string.account_follow);
		// Both title buttons route here, but onClick only acts on btn_left and leaves the rest to
		// super.
		query.id(R.id.btn_left).clicked(this);
		query.id(R.id.btn_right).clicked(this);
		initViews();
		requestFirstPage();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Guarded because the adapter is only created in initViews.
		if(adapter != null){
			adapter.release();
		}
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshMode = "up";
		String lastId = "0";
		// The last loaded item's id anchors the older page; with 20 items, the id of item 19 is
		// sent.
		if(adapter.getItem(adapter.getCount() - 1) != null){
			lastId = ((Follow)(adapter.getItem(adapter.getCount() - 1))).getId();
		}
		requestFollowList(uid, lastId, refreshMode, AppConfig.platform, false);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshMode = "down";
		String firstId = "0";
		
		// The first item's id anchors the request for newer entries; "0" is sent if there is none.
		if(adapter.getItem(0) != null){
			firstId = ((Follow)(adapter.getItem(0))).getId();
		}
		requestFollowList(uid, firstId, refreshMode, AppConfig.platform, false);
	}
}
