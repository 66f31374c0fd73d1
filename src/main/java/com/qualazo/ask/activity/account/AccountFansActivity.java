/*
 * Lists a user's fans with pull-to-refresh paging and lets the user follow one of them. The static
 * open method is the entry point that puts in the "uid" extra that loadFans later reads. List
 * pages are requested by an "id_page" cursor and a direction, and their responses go through
 * updateList. updateList reads the direction field as it stands when the response arrives. Follow
 * requests answer through the same callback under followRequestCode and toggle the adapter's
 * follow state. A null fan list from the parser becomes an empty one before updateList sees it.
 */
package com.qualazo.ask.activity.account;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.account.adapter.FollowListAdapter;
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

public class AccountFansActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderRefreshListener {
	
	private ListView listView; 
	private PullToRefreshView refreshView;
	
	private AQuery query;
	
	private StatusInfo statusInfo;
	private List<Follow> fans;
	
	private FollowListAdapter adapter;
	
	private final int listRequestCode = 1;
	/**
	 * Shares the callback with listRequestCode, so the two values must differ.
	 */
	private final int followRequestCode = 2;
	
	private String uid;
	
	private String direction = "up";
	
	/**
	 * Builds the bundle with the "uid" extra and starts this activity through showActivity;
	 * loadFans depends on that extra being present.
	 */
	public static void open(final Context context, String uid) {
		Bundle bundle = new Bundle();
		bundle.putString("uid", uid);
		showActivity(context, AccountFansActivity.class, bundle);
	}
	
	/**
	 * The first page uses cursor "0" with direction "up", so its results go to addItemsAndClear,
	 * and a cached result may be used.
	 */
	private void loadFans() {
		uid = getIntent().getExtras().getString("uid");
		requestFans(uid, "0", direction, AppConfig.platform, true);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_question);
		
		query = new AQuery(this);
		query.id(R.id.top_title).text(R.string.account_fans);
		query.id(R.id.btn_left).clicked(this);
		query.id(R.id.btn_right).clicked(this);
		
		initViews();
		loadFans();
	}
	
	void initViews() {
		listView = (ListView) findViewById(R.id.listview);
		refreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		
		listView.setDividerHeight(0);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		
		refreshView.onHeaderRefreshComplete("");

		adapter = new FollowListAdapter(context, listView, getString(R.string.account_fans), imageTagFactory, imageManager);
		listView.setAdapter(adapter);
	}
	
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
	
	/**
	 * fromuid is the user to follow. The platform and the app's version name are sent with it, and
	 * the answer arrives under followRequestCode.
	 */
	public void followUser(String fromuid) {
		List<StringPair> params = new ArrayList<StringPair>();
		params.add(new StringPair("uid", fromuid));
		params.add(new StringPair("source", AppConfig.platform));
		params.add(new StringPair("ver", AppUtils.getVersionName(context)));
		startHttpRequest("POST", "http://api.example/user/follow", params, false, AppConfig.loadingMessageShort, false, 30000, 60000, followRequestCode);
	}
	
	/**
	 * The cursor is sent as "id_page", unlike the "rid" and "aid" of the other account lists.
	 */
	public void requestFans(String userid, String idpage, String direction, String source, boolean fromCache) {
		List<StringPair> params = new ArrayList<StringPair>();
		params.add(new StringPair("uid", userid));
		params.add(new StringPair("id_page", idpage));
		params.add(new StringPair("page", direction));
		params.add(new StringPair("source", source));
		startHttpRequest("POST", "http://api.example/user/list_fans", params, fromCache, AppConfig.loadingMessageShort, true, 30000, 60000, listRequestCode);
	}
	
	public void updateList() {
		if("down".equals(direction)) {
			adapter.appendItems(fans);
			refreshView.onHeaderRefreshComplete();
		} else {
			adapter.addItemsAndClear(fans);
        	refreshView.onFooterRefreshComplete();
        }
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			adapter.release();
		}
	}
	
	@Override
	public synchronized void onCallBackFromThread(String result, int requestCode) {
		super.onCallBackFromThread(result, requestCode);
       	try {
       		switch (requestCode) {
        	case listRequestCode:
        		if (StringUtils.isNotEmpty(result)) {
    				FollowParser parser = new FollowParser();
    				parser.parse(result);
    				fans = parser.getFollows();
    				// FollowParser may yield null; it is replaced with an empty list so the
    				// adapter always receives a list.
    				if(fans == null) {
    					fans = new ArrayList<Follow>();
    				}
    				updateList();
        		}
        		break;
        	case followRequestCode:
        		if (StringUtils.isNotEmpty(result)) {
            		StatusResponse parser = new StatusResponse();
            		parser.parseChecked(result, true);
            		statusInfo = parser.getStatus2();
            		// A status_no of "0" means success: the server's res text is shown and
            		// toggleFollowState(true) is called. Any other value shows the error text
            		// instead.
            		if (statusInfo.getStatus_no().equals("0")) {
            			showToast(statusInfo.getRes());
            			adapter.toggleFollowState(true);
            		} else {
            			showToast(statusInfo.getError());
            		}
        		}
        		// Runs after every follow response, including empty ones. On success,
        		// toggleFollowState(true) is therefore followed straight away by
        		// toggleFollowState(false).
        		adapter.toggleFollowState(false);
        		break;
        	default:
        		break;
        	}
        } catch (Exception e) {
        	// errors in this callback are logged; the follow lock or the pull they leave is ended
        	Log.e("AccountFansActivity", "callback failed for request " + requestCode, e);
        	if (requestCode == followRequestCode) {
        		adapter.toggleFollowState(false);
        	} else {
        		refreshView.onHeaderRefreshComplete();
        		refreshView.onFooterRefreshComplete();
        	}
        }
	}


	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		direction = "up";
		// This local uid shadows the field. It holds the paging cursor taken from the last fan's
		// getId, while this.uid stays the profile whose fans are listed.
		String uid = "0";
		if (adapter.getItem(adapter.getCount() - 1) != null) {
			uid = ((Follow)adapter.getItem(adapter.getCount() - 1)).getId();
		}
		requestFans(this.uid, uid, direction, AppConfig.platform, false);		
	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		direction = "down";
		// Shadows the field in the same way as the footer pull, but the cursor comes from the
		// first shown fan, and direction "down" makes updateList use appendItems.
		String uid = "0";
		if (adapter.getItem(0) != null) {
			uid = ((Follow)adapter.getItem(0)).getId();
		}
		requestFans(this.uid, uid, direction, AppConfig.platform, false);		
	}
	
}
