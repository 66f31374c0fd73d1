/*
 * Lists the replies a user has approved, in a pull-to-refresh list that pages by approval id.
 * onCreate sets the title and views, then loadApprovals reads the "uid" extra and asks for the
 * first page with cursor "0", allowing a cached result. Header and footer pulls record a direction
 * and request again from the aid of the first or last shown item. The single request code routes
 * each response to updateList, which uses the direction stored at the moment the response arrives.
 */
package com.qualazo.ask.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.account.adapter.ApprovalListAdapter;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.model.ApproveReply;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.ApproveReplyResponse;
import com.qualazo.ask.util.StringUtils;
import com.qualazo.ask.widget.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class AccountApprovalActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderRefreshListener {
	
	private ListView listView; 
	private PullToRefreshView refreshView;
	
	private AQuery query;
	
	private List<ApproveReply> approvals;
	
	private ApprovalListAdapter adapter;
	
	private final int listRequestCode = 1;
	
	private String uid;
	
	/**
	 * Starts as "up", so the first page goes through addItemsAndClear. Every pull overwrites it
	 * before its request is sent.
	 */
	private String direction = "up";
	
	
	private void loadApprovals() {
		uid = getIntent().getExtras().getString("uid");
		requestApprovals(uid, "0", direction, AppConfig.platform, true);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_question);
		
		query = new AQuery(this);
		query.id(R.id.top_title).text(R.string.account_good);
		query.id(R.id.btn_left).clicked(this);
		query.id(R.id.btn_right).clicked(this);
		
		initViews();
		loadApprovals();
	}
	
	void initViews() {
		listView = (ListView) findViewById(R.id.listview);
		refreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		
		listView.setDividerHeight(0);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		
		refreshView.onHeaderRefreshComplete("");

		adapter = new ApprovalListAdapter(context, listView, getString(R.string.account_good), imageTagFactory, imageManager);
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
	 * The cursor goes out as "aid" and the direction as "page". userid is the profile whose
	 * approvals are listed.
	 */
	public void requestApprovals(String userid, String lastid, String direction, String source, boolean fromCache) {
		List<StringPair> params = new ArrayList<StringPair>();
		params.add(new StringPair("uid", userid));
		params.add(new StringPair("aid", lastid));
		params.add(new StringPair("page", direction));
		params.add(new StringPair("source", source));
		startHttpRequest("POST", "http://api.example/user/list_approve", params, fromCache, AppConfig.loadingMessageShort, true, 30000, 60000, listRequestCode);
	}
	
	public void updateList() {
		if("down".equals(direction)) {
			adapter.appendItems(approvals);
			refreshView.onHeaderRefreshComplete();
		} else {
			adapter.addItemsAndClear(approvals);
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
        			ApproveReplyResponse parser = new ApproveReplyResponse();
    				parser.parse(result);
    				// The parsed list is stored in approvals before updateList reads it, and this
    				// is the only place the field is set.
    				approvals = parser.getApproveReplies();
    				updateList();
        		}
        		break;
        	default:
        		break;
        	}
        } catch (Exception e) {
        	// Any exception from parsing or updating the list goes to uploadError and is not
        	// rethrown.
        	uploadError(e);
        }
	}


	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		direction = "up";
		String aid = "0";
		// Footer pulls page from the last shown approval's aid, falling back to "0" when getItem
		// returns null.
		if (adapter.getItem(adapter.getCount() - 1) != null) {
			aid = ((ApproveReply)adapter.getItem(adapter.getCount() - 1)).getAid();
		}
		requestApprovals(uid, aid, direction, AppConfig.platform, false);
		
	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		direction = "down";
		String aid = "0";
		// Header pulls use the first shown item's aid with direction "down", so the results reach
		// appendItems.
		if (adapter.getItem(0) != null) {
			aid = ((ApproveReply)adapter.getItem(0)).getAid();
		}
		requestApprovals(uid, aid, direction, AppConfig.platform, false);		
	}
	
}
