/*
 * Shows a user's replies in a pull-to-refresh list and lets one be deleted. onCreate builds the
 * views and the adapter, then loadReplies sends the first list request. Later header and footer
 * pulls send further requests keyed by the id of the first or last reply shown. Every response
 * comes back through onCallBackFromThread, where the request code picks the branch. List results
 * go through updateList, which reads the shared direction field to choose how the adapter takes
 * them. Delete results remove the reply named in replyId and broadcast it, so direction and
 * replyId must be set before their requests are sent.
 */
package com.qualazo.ask.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.account.adapter.AnswerListAdapter;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.receiver.ReplyActionReceiver;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.model.StatusInfo;
import com.qualazo.ask.model.UserReply;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.StatusResponse;
import com.qualazo.ask.response.UserReplyResponse;
import com.qualazo.ask.util.StringUtils;
import com.qualazo.ask.widget.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class AccountAnswerActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderRefreshListener {
	
	private ListView listView; 
	private PullToRefreshView refreshView;
	
	private AQuery query;
	
	private StatusInfo statusInfo;
	private List<UserReply> replies;
	
	private AnswerListAdapter adapter;
	
	/**
	 * Request codes tag each startHttpRequest so onCallBackFromThread can tell the responses
	 * apart; the two values must stay different within this activity.
	 */
	private final int listRequestCode = 1;
	private final int deleteRequestCode = 2;
	
	private String uid;
	
	/**
	 * Set by the pull handlers before each request and read only when a response arrives, so if
	 * two pulls overlap, both responses follow the later direction. It starts as "up", so the
	 * first load takes the non-"down" path in updateList.
	 */
	private String direction = "up";
	
	/**
	 * Holds the id from the latest deleteReply call. If a second delete is sent before the first
	 * response returns, the id is overwritten, and the callback then removes and broadcasts the
	 * newer id.
	 */
	private String replyId = null;
	
	private void loadReplies() {
		// The launching intent must carry a "uid" extra. The first page is requested with cursor
		// "0", and a cached result may be used.
		uid = getIntent().getExtras().getString("uid");
		requestReplies(uid, "0", direction, AppConfig.platform, true);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_question);
		
		query = new AQuery(this);
		query.id(R.id.top_title).text(R.string.account_post);
		query.id(R.id.btn_left).clicked(this);
		query.id(R.id.btn_right).clicked(this);
		
		initViews();
		loadReplies();
	}
	
	void initViews() {
		listView = (ListView) findViewById(R.id.listview);
		refreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		
		listView.setDividerHeight(0);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		
		refreshView.onHeaderRefreshComplete("");

		adapter = new AnswerListAdapter(context, listView, getString(R.string.account_post), imageTagFactory, imageManager);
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
	
	public void deleteReply(String id, String deleteSourceId) {
		replyId = id;
		List<StringPair> params = new ArrayList<StringPair>();
		params.add(new StringPair("rid", id));
		params.add(new StringPair("source", deleteSourceId));
		startHttpRequest("POST", "http://api.example/account/del_reply", params, false, AppConfig.loadingMessageShort, false, 30000, 60000, deleteRequestCode);
	}
	
	public void requestReplies(String userid, String lastid, String direction, String source, boolean fromCache) {
		List<StringPair> params = new ArrayList<StringPair>();
		params.add(new StringPair("uid", userid));
		params.add(new StringPair("rid", lastid));
		params.add(new StringPair("page", direction));
		params.add(new StringPair("source", source));
		startHttpRequest("POST", "http://api.example/user/list_reply", params, fromCache, AppConfig.loadingMessageShort, true, 30000, 60000, listRequestCode);
	}
	
	public void updateList() {
		// Header pulls set "down", so their results go to appendItems and the header is completed.
		// The first load and footer pulls go to addItemsAndClear and complete the footer.
		if("down".equals(direction)) {
			adapter.appendItems(replies);
			refreshView.onHeaderRefreshComplete();
		} else {
			adapter.addItemsAndClear(replies);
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
    				UserReplyResponse parser = new UserReplyResponse();
    				parser.parse(result);
    				replies = parser.getReplies();
    				updateList();
        		}
        		break;
        	case deleteRequestCode:
        	if (StringUtils.isNotEmpty(result)) {
        		StatusResponse parser = new StatusResponse();
        		parser.parseChecked(result, true);
        		statusInfo = parser.getStatus2();
        		// Only a status_no of "0" counts as success; only then is the reply dropped from
        		// the adapter and its id broadcast through ReplyActionReceiver.
        		if (statusInfo.getStatus_no().equals("0")) {
        			showToast(getString(R.string.del_success));
        			adapter.removeReply(replyId);
        			ReplyActionReceiver.broadcastReply(context, replyId);
        		} else {
        			showToast(statusInfo.getError());
        		}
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
		// The last shown item's reply id is the cursor for the next page; "0" is kept when getItem
		// returns null.
		if (adapter.getItem(adapter.getCount() - 1) != null) {
			rid = ((UserReply)adapter.getItem(adapter.getCount() - 1)).getReply_id();
		}
		requestReplies(uid, rid, direction, AppConfig.platform, false);		
	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		direction = "down";
		String rid = "0";
		// Header pulls take the cursor from the first shown reply instead.
		if (adapter.getItem(0) != null) {
			rid = ((UserReply)adapter.getItem(0)).getReply_id();
		}
		requestReplies(uid, rid, direction, AppConfig.platform, false);		
	}
	
}
