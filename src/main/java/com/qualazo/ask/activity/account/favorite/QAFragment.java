/*
 * Lists the user's saved questions in a pull-to-refresh list and removes a question when a delete
 * succeeds. Requests go out through requestDataNoFile, tagged sourceType for a page or tabType for
 * a delete, and onCallBackFromThread dispatches on that tag. On reply, the order field (set just
 * before the request by the refresh callback) decides whether the adapter is first cleared and
 * page reset to 1.
 */
package com.qualazo.ask.activity.account.favorite;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.account.adapter.FavoriteQuestionAdapter;
import com.qualazo.ask.activity.base.BaseFragment;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.model.Question;
import com.qualazo.ask.model.StatusInfo;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.QuestionResult;
import com.qualazo.ask.response.StatusResponse;
import com.qualazo.ask.util.DialogFactory;
import com.qualazo.ask.util.StringUtils;
import com.qualazo.ask.widget.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class QAFragment extends BaseFragment implements
		PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {

	private AQuery query;
	private PullToRefreshView refreshView;

	/**
	 * Delete-reply tag; both tags are compile-time constants, which lets them serve as switch
	 * cases.
	 */
	private final int tabType = 2;

	private List<Question> items;

	DialogFactory.ItemSelectListener callback = new QaDialogCallback(this);

	/**
	 * Status of the last delete reply, read right after parsing.
	 */
	private StatusInfo status;
	/**
	 * Question id of the last delete request, removed from the adapter when its reply reports
	 * success.
	 */
	String keyword;

	FavoriteQuestionAdapter adapter;

	private final int sourceType = 1;

	/**
	 * "down" marks a pull-down reload and anything else a load-more; each refresh callback
	 * overwrites it before sending.
	 */
	private String order = "";
	/**
	 * Next page for load-more; it advances only when a reply carries at least one question.
	 */
	int page = 1;

	public QAFragment() {
	}

	private void bindViews(View v) {
		refreshView = (PullToRefreshView) v.findViewById(R.id.pull_refresh_view);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setHearderStop(false, "");

		// An existing adapter keeps its items across view recreation and is only attached to the
		// new list; the first page loads only when the adapter is first created.
		if (adapter == null) {
			adapter = new FavoriteQuestionAdapter(getActivity(),
					query.id(R.id.listview).getListView(),
					getString(R.string.collect_alert_content), displayOptions, appInstance);

			if (AppConfig.currentUser != null) {
				loadPage(AppConfig.currentUser.getUid(), page, false);
			}
		} else {
			adapter.attachList(query.id(R.id.listview).getListView());
		}

		query.id(R.id.listview).adapter(adapter);
		query.id(R.id.listview).getListView()
				.setOnItemLongClickListener(new QaItemLongClickListener(this));
	}

	private void createDisplayOptions() {
		// Example: after a pull-down reply with 8 questions, page goes from the reset 1 to 2, so
		// the next pull-up requests page 2.
		if (items != null && items.size() > 0) {
			page++;
		}

		if ("down".equals(order)) {
			adapter.appendItems(items);
			refreshView.onHeaderRefreshComplete();
		} else {
			adapter.addItemsAndClear(items);
			refreshView.onFooterRefreshComplete();
		}

	}

	public void loadByKeyword(String keyword) {
		this.keyword = keyword;
		List<StringPair> params = new ArrayList<StringPair>();
		params.add(new StringPair("", keyword));
		requestDataNoFile("POST", "", params, true,
				AppConfig.loadingMessageShort, false, 30000, 60000, tabType);
	}

	public void loadPage(String userId, int page, boolean progress) {
		List<StringPair> params = new ArrayList<StringPair>();
		params.add(new StringPair("uid", userId));
		params.add(new StringPair("", String.valueOf(page)));
		requestDataNoFile("POST", "", params, progress,
				AppConfig.loadingMessageShort, true, 30000, 60000, sourceType);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		System.out.println("onAttach");
	}

	@Override
	public void onCallBackFromThread(String result, int requestType) {
		super.onCallBackFromThread(result, requestType);
		try {
			switch (requestType) {
			case sourceType:
				if (StringUtils.isNotEmpty(result)) {
					QuestionResult resultObject = new QuestionResult();
					resultObject.parse(result);
					items = resultObject.getQuestions();
					// Clearing and resetting here happens before createDisplayOptions counts the
					// new page.
					if (order.equals("down")) {
						adapter.clearItems();
						page = 1;
					}
					createDisplayOptions();

					// The indicator for this order is stopped here as well as inside
					// createDisplayOptions.
					if (order.equals("down")) {
						this.refreshView.onHeaderRefreshComplete();
					} else {
						this.refreshView.onFooterRefreshComplete();
					}

				}
				break;
			case tabType:
				if (StringUtils.isNotEmpty(result)) {
					StatusResponse resultObject = new StatusResponse();
					resultObject.parseChecked(result, true);
					status = resultObject.getStatus2();
					// Only status "0" removes the item; otherwise the server's error text is shown
					// and the list is unchanged.
					if (status.getStatus_no().equals("0")) {
						showToast(status.getRes());
						adapter.removeQuestion(this.keyword);
					} else {
						showToast(status.getError());
					}
				}
				break;
			}
		} catch (org.a.a.a.c e) {
			// A page reply that fails to parse still stops its refresh indicator; a delete reply
			// that fails is only logged.
			e.printStackTrace();
			if (requestType == sourceType) {
				if ("down".equals(order)) {
					refreshView.onHeaderRefreshComplete();
				} else {
					refreshView.onFooterRefreshComplete();
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		System.out.println("onCreateView");
		View v = inflater.inflate(R.layout.qa_2_layout, container, false);
		query = new AQuery(v);
		bindViews(v);
		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			adapter.release();
		}
	}

	// 上来刷新
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		order = "";
		if (AppConfig.currentUser != null) {
			loadPage(AppConfig.currentUser.getUid(), page, false);
		}
	}

	// 下拉刷新
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		order = "down";
		// Requests page 1 no matter what page holds; the counter is reset when the reply arrives.
		if (AppConfig.currentUser != null) {
			loadPage(AppConfig.currentUser.getUid(), 1, false);
		}
	}
}
