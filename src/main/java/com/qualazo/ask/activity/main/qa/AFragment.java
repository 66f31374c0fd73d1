/*
 * Shows one tab of questions ("new", "hot" or "first"). It requests pages through
 * BaseFragment.requestDataNoFile and handles each response in onCallBackFromThread by request
 * code: 1 for list pages, searchRequestCode for search and 1100 for the new-question count. The
 * field loadDirection is set before each list request and decides whether a returned page replaces
 * the list ("down") or is appended ("up"), and which pull-to-refresh spinner is stopped. Receivers
 * registered in onCreate either reload the list or switch it to a search adapter. On the "new" tab
 * each list response is followed by a count request, and the count is broadcast to the hosting
 * activity as tab badges.
 */
package com.qualazo.ask.activity.main.qa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseFragment;
import com.qualazo.ask.activity.main.adapter.HomeQuestionAdapter;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.model.Question;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.NewCountParser;
import com.qualazo.ask.response.QuestionParser;
import com.qualazo.ask.response.QuestionResult;
import com.qualazo.ask.util.EventIds;
import com.qualazo.ask.util.StringUtils;
import com.qualazo.ask.widget.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 *	问答
 */
@SuppressLint("ValidFragment")
public class AFragment extends BaseFragment implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener{

	/**
	 * Backs the normal list over the shared questions list, and is replaced by a new adapter on
	 * every "down" response.
	 */
	private QuestionListAdapter questionAdapter;
	/**
	 * Created on the first search broadcast and reused by later searches.
	 */
	private HomeQuestionAdapter searchAdapter;
	ListView listView;
	private final int pageStart = 1;
	/**
	 * The same list instance is given to every QuestionListAdapter, so the callbacks change it in
	 * place and then notify the adapter.
	 */
	private List<Question> questions = new ArrayList<Question>();
	private QaRefreshReceiver qaRefreshReceiver;
	private SearchRefreshReceiver searchReceiver;	
	/**
	 * The list callback reads this when the response arrives, so it must be set before
	 * loadQuestions is called. A second request sent before the first one answers overwrites it.
	 */
	public String loadDirection = "down";//刷新方向，up:在底部加载更多，down:重新加载整个列表
	private AQuery aQuery;
	private View headView;
	/**
	 * Holds the last count string from the count response; null or "0" sends a badge of 0.
	 */
	private String newCount;
	
	/**
	 * 列表种类
	 */
	public String listType;
	
	/**
	 * 从上面下拉刷新列表控件
	 */
	private PullToRefreshView pullRefreshView;
	
	/**
	 * 列表滚动监听器
	 */
	private AbsListView.OnScrollListener scrollListener;
	
	/**
	 * Leaves listType null; refreshList in onCreate then sets it to "new".
	 */
	public AFragment(){}
	
	/**
	 * @param listType 列表种类-最新、热门
	 */
	public AFragment(String listType){
		// listType is sent as the request type and also picks the tab-specific behaviour in the
		// callbacks.
		this.listType = listType;
	}
	
	private void initView(View contentView){

		listView = (ListView)contentView.findViewById(R.id.listview);
		// Inflated without a parent and kept hidden until a count response arrives; only the "new"
		// tab adds it to the list.
		headView = LayoutInflater.from(getActivity()).inflate(R.layout.qa_list_headview, null);
		headView.setVisibility(View.GONE);
		if(listType!=null&&listType.equals("new")){
			listView.addHeaderView(headView);
		}
		scrollListener = new ListScrollListener(this);
		listView.setOnScrollListener(scrollListener);
		pullRefreshView = (PullToRefreshView)contentView.findViewById(R.id.pull_refresh_view);
		listView.setDividerHeight(0);
		// The adapter must exist before the pull listeners are set, because onFooterRefresh reads
		// it.
		questionAdapter = new QuestionListAdapter(displayOptions, appInstance, getActivity(), questions);
		listView.setAdapter(questionAdapter);
		pullRefreshView.setOnFooterRefreshListener(this);
		pullRefreshView.setOnHeaderRefreshListener(this);
	}
	
    /**
     * 获取新问答数量
     * @param qid
     */
	public void loadNewCount(String qid){
		// When qid is null the request carries no parameters at all.
		List<StringPair> params = new ArrayList<StringPair>();
		if(qid!=null){
			params.add(new StringPair("qid", qid));
		}
		// The final 1100 is the request code that onCallBackFromThread matches to the count
		// branch.
		super.requestDataNoFile("POST", "http://mqa.askapp.example/qa/count_q_new", params, false, AppConfig.loadingMessageShort, false, 30000, 60000,1100);
	}
	
	/**
	 * 加载问答数据
	 * @param listType
	 * @param qid
	 * @param qidMin
	 * @param catId
	 * @param tagId
	 * @param page
	 * @param qidTop
	 * @param showWaitDialog 是否显示等待界面
	 */
	public void loadQuestions(String listType,String qid,String qidMin,String catId,String tagId,String page,String qidTop,boolean showWaitDialog){
		// All seven parameters are always added in this order, including any null values passed
		// in.
		List<StringPair> params = new ArrayList<StringPair>();
		params.add(new StringPair("type", listType));
		params.add(new StringPair("qid", qid));
		params.add(new StringPair("qid_min", qidMin));
		params.add(new StringPair("cat_id", catId));
		params.add(new StringPair("tag_id", tagId));
		params.add(new StringPair("page", page));
		params.add(new StringPair("qid_top", qidTop));
		// Request code 1 routes the response to the list branch, which acts on loadDirection as it
		// stands at that time.
		super.requestDataNoFile("POST", "http://mqa.askapp.example/qa/list_q_1_4", params, showWaitDialog, AppConfig.loadingMessageShort, true, 30000, 60000,1);
	}
	
	/**
	 * 加载数据
	 * @param keyword 查询关键字
	 * @param pageNumber 页码
	 * @param isShowWaitDialog 是否显示等待界面
	 */
	public void searchQuestions(String keyword, String pageNumber, boolean isShowWaitDialog){
		List<StringPair> params=new ArrayList<StringPair>();		
		params.add(new StringPair("keyword", keyword));
		params.add(new StringPair("p", pageNumber));
		// searchRequestCode (5001) routes the response to the search branch.
		super.requestDataNoFile("POST", "http://mqa.askapp.example/qa/search_1_1", params, isShowWaitDialog, AppConfig.loadingMessageShort, true, 30000, 60000, searchRequestCode);
	}
	
	/**
	 *  刷新问答列表
	 */
	public void refreshQuestions(boolean isShowWaitDialog){
		
		// If the view hasn't been built yet there is no adapter, so only the header spinner is
		// stopped, and only if it exists.
		if (questionAdapter == null) {
			if (pullRefreshView != null) {
				pullRefreshView.onHeaderRefreshComplete();
			}
			return;
		}
		loadDirection = "down";
		String catId = listType;
		String qid = "0";
		String tagId = "0";
		String noTopQid = "0";
		String qidTop = "0";
		
		// Finds the first question that isn't pinned (is_top not "1") and stops at the first null.
		// For example, [pinned 9, 7, 5] gives "7".
		for (int i = 0; i < questionAdapter.getCount(); i++) {
			Question question = questionAdapter.getQuestion(i);
			if (question == null)
				break;
			if (!"1".equals(question.getIs_top())) {
				noTopQid = question.getQid();
				break;
			}
		}
		
		// qidTop becomes the first item's id only when that item is pinned; otherwise it stays
		// "0".
		if (questionAdapter.getCount() > 0) {
			Question question = questionAdapter.getQuestion(0);
			if (question != null && "1".equals(question.getIs_top())) {
				qidTop = question.getQid();
			}
		}
		// The anchor is the id of the top item, or "0" when the adapter returns no question at
		// index 0.
		if (questionAdapter.getQuestion(0) == null) {
			qid = "0";
		}else {
			qid = questionAdapter.getQuestion(0).getQid();
		}
		loadQuestions(catId, qid, qid,tagId, "0", loadDirection, qidTop, isShowWaitDialog);
	}
	
	/**
	 * 刷新问答列表
	 * @param type 列表种类-最新、热门
	 */
	public void refreshList(boolean isShowWaitDialog,String type){
		// A fragment built without a type falls back to the "new" list here.
		if(listType==null){
			listType = "new";
		}
		// Reloads from scratch, with every id anchor set to "0". It doesn't set loadDirection, so
		// callers set it to "down" first.
		loadQuestions(type!=null?type:listType,"0","0","0","0","down","0",isShowWaitDialog);
	}
	
	/**
	 * Sends the id of the first non-pinned question to loadNewCount as the reference for the
	 * count. Nothing is sent when the adapter has no question at index 0.
	 */
	public void createDisplayOptions() {
		if (questionAdapter != null && questionAdapter.getQuestion(0)!= null) {
			//获取最新的问答id上报
			String qid="0";
			for (int i = 0; i < questionAdapter.getCount(); i++) {
				Question question=questionAdapter.getQuestion(i);
				if(question!=null&&!"1".equals(question.getIs_top())){
					qid = question.getQid();
					break;
				}
			}
			loadNewCount(qid);
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		System.out.println("onAttach");
	}
	

	@Override
	public void onCallBackFromThread(String result, int type) {
		super.onCallBackFromThread(result, type);
		
		// Dispatches on the request code passed to requestDataNoFile.
		switch (type) {
		case 1://加载问答列表的回调
			if (StringUtils.isNotEmpty(result)) {
				List<Question> mQuestionList;
				QuestionParser mQuestionParser = new QuestionParser();
				// A parse failure is only printed, and the parser's questions are still read
				// afterwards.
				try {
					mQuestionParser.parse(result);
				} catch (org.a.a.a.c ex) {
					ex.printStackTrace();
				}
				mQuestionList = mQuestionParser.getQuestions();
				// An empty or null page leaves the list as it is; on the "first" tab the empty
				// view is shown instead.
				if (mQuestionList != null && mQuestionList.size() > 0) {
					if (loadDirection.equals("up")) {// 向下加载更多
						questions.addAll(mQuestionList);
					} else if (loadDirection.equals("down")) {//刷新列表
						// A "down" response replaces the contents and installs a fresh adapter,
						// which also replaces the search adapter if a search was being shown.
						questions.clear();
						questions.addAll(0, mQuestionList);
						questionAdapter = new QuestionListAdapter(displayOptions, appInstance, getActivity(), questions);
						listView.setAdapter(questionAdapter);
					}
				} else if (listType.equals("first")) {
					View emptyView = aQuery.id(R.id.empty).getView();
					emptyView.setVisibility(View.VISIBLE);
					aQuery.id(R.id.listview).getListView().setEmptyView(emptyView);
				} 
				// The spinner matching the direction is stopped even when the page was empty.
				if (loadDirection.equals("up")) {
					pullRefreshView.onFooterRefreshComplete();
				} else {
					pullRefreshView.onHeaderRefreshComplete();
				}
				questionAdapter.notifyDataSetChanged();
				// Each list response on the "new" tab triggers a fresh count request.
				if (listType.equals("new")) {
					createDisplayOptions();
				}
			}
			break;
		// The old results are cleared before the new ones are added. The footer spinner stops and
		// the page counter advances only when a list came back.
		case searchRequestCode:// 搜索问答列表的回调
			if (StringUtils.isNotEmpty(result)) {
				try {
					QuestionResult searchResult = new QuestionResult();
					searchResult.parse(result);
					List<Question> questions = searchResult.getQuestions();
					aQuery.id(R.id.shadowView).visibility(View.GONE);
					searchAdapter.clearItems();
					if (questions != null) {
						searchAdapter.addItemsAndClear(questions);
						pullRefreshView.onFooterRefreshComplete();
						searchPage++;
					}
				} catch (org.a.a.a.c ex) {
					ex.printStackTrace();
				}
				
			}
			break;
		// Any exception, including a count string that isn't a number, is printed and no badge
		// broadcast is sent.
		case 1100:// 新问答数量的回调
			try {
				if (StringUtils.isNotEmpty(result)) {
					NewCountParser newQuestionCountParser=new NewCountParser();
					newQuestionCountParser.parse(result);
					newCount = newQuestionCountParser.getCountNew();
					String totalCount=newQuestionCountParser.getTotalCount();
					// The header shows the total count; the new count goes only into the
					// broadcast.
					aQuery.id(headView).visibility(View.VISIBLE);
					aQuery.id(headView.findViewById(R.id.qa_count_tv)).text(totalCount);
					// The badge is sent as a one-element int array, for example "3" gives {3}.
					// NewCountReceiver in QaFramentActivity hands it to the pager.
					if(newCount!=null&&!newCount.equals("0")){
						int[] numbs = { Integer.parseInt(newCount) };
						Intent intent = new Intent("new_count_refersh_filter");
						intent.putExtra("numbs", numbs);
						getActivity().sendBroadcast(intent);
					}else{
						int[] numbs = { 0 };
						Intent intent = new Intent("new_count_refersh_filter");
						intent.putExtra("numbs", numbs);
						getActivity().sendBroadcast(intent);
					}
				
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
				
			break;
		}
		
	}

	/**
	 * Kept apart from codes 1 and 1100 so that search responses get their own branch.
	 */
	protected final int searchRequestCode = 5001;
	/**
	 * onCreate posts message 0 to this handler after 10000 ms, but only for the "new" tab.
	 */
	Handler refreshHandler = new RefreshHandler(this);
	/**
	 * Reset to 1 by each new search and incremented after each result that holds a list.
	 */
	private int searchPage;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("onCreate");
		// The first load starts in onCreate with a wait dialog, and a null listType becomes "new"
		// here, before the check below.
		refreshList(true,listType);
		qaRefreshReceiver = new QaRefreshReceiver();
		// Both receivers are registered on the activity and must be unregistered in onDestroy.
		getActivity().registerReceiver(qaRefreshReceiver,new IntentFilter("qa_refersh_filter"));
		searchReceiver = new SearchRefreshReceiver();
		getActivity().registerReceiver(searchReceiver, new IntentFilter("search_refersh_filter"));
		if(listType.equals("new"))
		refreshHandler.sendEmptyMessageDelayed(0, 10000);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		System.out.println("onCreateView");
		View mQuestionLayout = inflater.inflate(R.layout.qa_2_layout, container, false);
		
		// The callbacks look up the empty view, the shadow view and the header through this
		// AQuery, which is bound to the fragment's root view.
		aQuery = new AQuery(mQuestionLayout);
		
		initView(mQuestionLayout);
		return mQuestionLayout;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering a receiver that was never registered throws IllegalArgumentException, so
		// this relies on onCreate having run.
		getActivity().unregisterReceiver(qaRefreshReceiver);
		getActivity().unregisterReceiver(searchReceiver);
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Loading more uses the last item's id as the anchor and "0" as qid_min. qidTop stays ""
		// unless the first item is pinned.
		loadDirection = "up";
		String catId = listType;
		String qid = "";
		String tagId = "0";
		String qidTop="";
		// On an empty list the index is -1, and a null result falls back to "0".
		Question q = questionAdapter.getQuestion(questionAdapter.getCount() - 1);
		if (q != null) {
			qid = q.getQid();
		} else {
			qid = "0";
		}
		
		if (questionAdapter.getCount() > 0) {
			Question question = questionAdapter.getQuestion(0);
			if (question != null && "1".equals(question.getIs_top())) {
				qidTop = question.getQid();
			}
		}
		loadQuestions(catId, qid, "0",tagId, "0", loadDirection, qidTop, false);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Pulling down reloads the whole list from anchor "0", without a wait dialog.
		loadDirection = "down";
	    refreshList(false,listType);
	}

	
	/**
	 * "qa_refersh_filter" triggers a full reload with a wait dialog.
	 */
	class QaRefreshReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context content, Intent intent) {
			String action = intent.getAction();
			if ("qa_refersh_filter".equals(action)) {
				loadDirection = "down";
			    refreshList(true,listType);
			}
		}
	}
	/**
	 * A search switches the list to the search adapter and restarts at page 1. It stays on that
	 * adapter until a "down" list response installs a new question adapter.
	 */
	class SearchRefreshReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context content, Intent intent) {
			String action = intent.getAction();
			if ("search_refersh_filter".equals(action)) {
				String keywords = intent.getStringExtra("keywords");
				EventIds.logEvent(content, EventIds.searchEvent);
				searchPage = 1;
				if (searchAdapter == null) {
					// Built once, with the fragment's text for empty results, and only cleared on
					// later searches.
					searchAdapter = new HomeQuestionAdapter(content, listView, getString(R.string.search_result_is_null), displayOptions, appInstance);
				} else {
					searchAdapter.clearItems();
				}
				listView.setAdapter(searchAdapter);
				searchQuestions(keywords, String.valueOf(searchPage), true);
			}
		}
	}
}
