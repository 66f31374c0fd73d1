/*
 * Shows a blacklist in a pull-to-refresh list and sends removal requests for it. Unlike the other
 * account lists, its list requests carry only the cursor "bid", with no user id or direction. The
 * direction field stays local and only decides how updateList hands results to the adapter. List
 * and delete responses both arrive in onCallBackFromThread and are told apart by request codes 1
 * and 5. A delete response only shows the server's message; the shown code does not change the
 * adapter for it.
 */
package com.qualazo.ask.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.account.adapter.BlackListAdapter;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.model.BlackInfo;
import com.qualazo.ask.model.StatusInfo;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.BlackInfoResponse;
import com.qualazo.ask.response.StatusResponse;
import com.qualazo.ask.util.StringUtils;
import com.qualazo.ask.widget.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class AccountBlackActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderRefreshListener {
	
	private ListView listView; 
	private PullToRefreshView refreshView;
	
	private AQuery query;
	
	private List<BlackInfo> blacklist;
	
	private BlackListAdapter adapter;
	
	private final int listRequestCode = 1;
	/**
	 * Kept distinct from listRequestCode so the two kinds of response can be told apart.
	 */
	private final int deleteRequestCode = 5;
	
	private String direction = "up";
	
	private void loadBlacklist() {
		// The first page uses cursor "0" and allows a cached result.
		requestBlacklist("0", true);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_question);
		
		query = new AQuery(this);
		query.id(R.id.top_title).text(R.string.account_black);
		query.id(R.id.btn_left).clicked(this);
		query.id(R.id.btn_right).clicked(this);
		
		initViews();
		loadBlacklist();
	}
	
	void initViews() {
		listView = (ListView) findViewById(R.id.listview);
		refreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		
		// Draws a drawable divider between rows, where the other account lists set the divider
		// height to 0.
		listView.setDivider(getResources().getDrawable(R.drawable.line));
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		
		refreshView.onHeaderRefreshComplete("");

		adapter = new BlackListAdapter(context, listView, "暂无黑名单数据", imageTagFactory, imageManager);
		listView.setAdapter(adapter);
		
		// The long-click listener is handed this activity as its only argument.
		listView.setOnItemLongClickListener(new BlackItemLongClickListener(this));
		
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
	 * Sends the uid of the user to remove under "uid"; the answer comes back under
	 * deleteRequestCode.
	 */
	public void removeFromBlacklist(String uid) {
		List<StringPair> params = new ArrayList<StringPair>();
		params.add(new StringPair("uid", uid));
		startHttpRequest("POST", "http://api.example/black/del", params, true, AppConfig.loadingMessageShort, true, 30000, 60000, deleteRequestCode);
	}
	
	public void requestBlacklist(String lastid, boolean fromCache) {
		List<StringPair> params = new ArrayList<StringPair>();
		params.add(new StringPair("bid", lastid));
		startHttpRequest("POST", "http://api.example/black/list", params, fromCache, AppConfig.loadingMessageShort, true, 30000, 60000, listRequestCode);
	}
	
	public void updateList() {
		if("down".equals(direction)) {
			adapter.appendItems(blacklist);
			refreshView.onHeaderRefreshComplete();
		} else {
			adapter.addItemsAndClear(blacklist);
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
        			BlackInfoResponse parser = new BlackInfoResponse();
    				parser.parse(result);
    				blacklist = parser.getBlackInfos();
    				updateList();
        		}
        		break;
        	case deleteRequestCode:
        		// This branch parses the result without an emptiness check. A toast with getRes
        		// appears only when getStatus is 0 and getStatus2 is not null; otherwise nothing
        		// is shown.
        		StatusResponse parser = new StatusResponse();
        		parser.parseChecked(result, true);
        		if (parser.getStatus() == 0 && parser.getStatus2()!= null) {
        			StatusInfo statusInfo = parser.getStatus2();
        			showToast(statusInfo.getRes());        			
        		}
        		break;
        	default:
        		break;
        	}
        } catch (Exception e) {
        	uploadError(e);
        }
	}


	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		direction = "up";
		String rid = "0";
		// The last item's id becomes the "bid" cursor. direction is recorded only locally because
		// requestBlacklist does not send it.
		if (adapter.getItem(adapter.getCount() - 1) != null) {
			rid = ((BlackInfo)adapter.getItem(adapter.getCount() - 1)).getId();
		}
		requestBlacklist(rid, false);
		
	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		direction = "down";
		String rid = "0";
		// Header pulls use the first shown entry's id with direction "down", so updateList calls
		// appendItems.
		if (adapter.getItem(0) != null) {
			rid = ((BlackInfo)adapter.getItem(0)).getId();
		}
		requestBlacklist(rid, false);		
	}
	
}
