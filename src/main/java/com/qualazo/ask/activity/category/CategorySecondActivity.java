/*
 * Lists the questions of one category or tag, chosen by the type extra (0 for a category, 1 for a
 * tag), with the category or tag given as JSON in the info extra. onCreate must call loadArguments
 * before initView, because the view builds its title and request ids from the parsed Cat or Tag.
 * initView shows cached pages first and then requests the newest page. Pull-to-refresh at the
 * bottom or top requests more questions using the last or first shown qid. Each reply is cached
 * per category or tag and merged into the list by finishRefresh according to refreshDirection.
 */
package com.qualazo.ask.activity.category;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.category.adapter.QuestionListAdapter;
import com.qualazo.ask.json.JsonUtils;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.model.Cache;
import com.qualazo.ask.model.Cat;
import com.qualazo.ask.model.Question;
import com.qualazo.ask.model.Tag;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.QuestionParser;
import com.qualazo.ask.util.StringUtils;
import com.qualazo.ask.widget.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class CategorySecondActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener{

    private AQuery aq;
	private PullToRefreshView refreshView;
	
    private QuestionListAdapter adapter;
    
    private ListView listView;
    
    private String refreshDirection;
    
    private List<Question> questions;
    
    private int type = 0;
    
    private Cat cat;
    
    private Tag tag;
    
    /**
     * These stay "0" for whichever of category or tag is not selected, and are sent that way in
     * every request.
     */
    private String catId = "0";
    
    private String tagId = "0";
    
    /**
     * True until the first non-empty server page arrives; that page is flagged as first in the
     * cache and triggers one clear of the list.
     */
    private boolean firstPage = true;
    
    public static void launch(Context context, Bundle extras) {
    	showActivity(context, CategorySecondActivity.class, extras);
    }
    

	public void loadArguments() {
		type = getIntent().getExtras().getInt("type");
		String info = getIntent().getExtras().getString("info");
		if (type == 0) {
			if (info != null && !"".equals(info)){
				cat = JsonUtils.fromJson(new CatTypeToken(this), info);
			}
			// A missing or empty info extra falls back to a blank Cat, so the later getId and
			// getName calls have an object to work on.
			if (cat == null){
				cat = new Cat();
			}
			catId = String.valueOf(cat.getId());
		} else if (type == 1){
			if (info != null && !"".equals(info)){
				tag = JsonUtils.fromJson(new TagTypeToken(this), info);
			}
			if(tag == null){
				tag = new Tag();
			}
			tagId = String.valueOf(tag.getTag_id());
		}
	}
	
	/**
	 * moreString is sent as the type field and the type argument as page; callers pass the refresh
	 * direction, up or down, in that page slot.
	 */
	public void requestQuestions(String moreString, String qid, String catId, String tagId, String type, String source, boolean showProgress) {
		List<StringPair> httpParams = new ArrayList<StringPair>();
		httpParams.add(new StringPair("type", moreString));
		httpParams.add(new StringPair("qid", qid));
		httpParams.add(new StringPair("cat_id", catId));
		httpParams.add(new StringPair("tag_id", tagId));
		httpParams.add(new StringPair("page", type));
		httpParams.add(new StringPair("source", source));
    	startHttpRequst("POST", "http://qa.service.example/qa/list_q_1_4", httpParams, showProgress, 
    			AppConfig.loadingMessageShort, true, 30*1000, 60*1000);
	}
	
	public void initView(){
		refreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		listView = (ListView) findViewById(R.id.listview);
		adapter = new QuestionListAdapter(context, listView, type == 0 ? cat.getName() : tag.getTname(), imageTagFactory, imageManager);
		listView.setDividerHeight(0);
		listView.setAdapter(adapter);
		refreshView.setOnFooterRefreshListener(this);
    	refreshView.setOnHeaderRefreshListener(this);
    	loadCachedQuestions();
    	requestQuestions("", "0", catId, tagId, "up", AppConfig.platform, adapter.getCount() == 0);
	}
	
	public void finishRefresh(){
		// refreshDirection is null until a pull gesture sets it, so cached pages and the reply to
		// the initial request go through the else branch and are added via addItems.
		if ("up".equals(refreshDirection)) {
			refreshView.onFooterRefreshComplete();
			adapter.appendItems(questions);
		} else {
			refreshView.onHeaderRefreshComplete();
			adapter.addItems(questions);
		}
	}
	
	private void parseQuestions(String msg){
		try {
			if (StringUtils.isNotEmpty(msg)) {
				QuestionParser res = new QuestionParser();
				res.parse(msg);
				questions = res.getQuestions();
				finishRefresh();
			}
		} catch (Exception e) {
			uploadError(e);
		}
	}
	
    public void loadCachedQuestions(){
		try {
			// A tag id that is not an integer makes parseInt throw, and the catch below then skips
			// the cache entirely.
			int cat_id = type == 0 ? cat.getId() : Integer.parseInt(tag.getTag_id());
			List<Cache> caches = cacheDB.getCaches(
					context,
					cat_id,
					20);
			for (int i = 0; i < caches.size(); i++) {
				parseQuestions(caches.get(i).getContent());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	
	@Override
	public void onCallbackFromThread(String msg) {
		try {
			if (StringUtils.isNotEmpty(msg)) {
				// An empty "goods" array is turned into an empty object before parsing
				if (msg.indexOf("\"goods\":[]") != -1){
					msg = msg.replaceAll("\"goods\":\\[\\]", "\"goods\":{}");
				}
				QuestionParser res = new QuestionParser();
				res.parse(msg);
				questions = res.getQuestions();
				// Cache rows use type 20, grouped by tag or category id and keyed by the first
				// question's qid. The count is computed before the first-page clear, so 10 new
				// questions over 10 cached rows store 20.
				if (questions != null && questions.size() > 0) {
					if (type == 1) {
						try {
							cacheDB.saveGroupedCache(
									context,
									Integer.parseInt(tag.getTag_id()),
									Integer.parseInt(questions.get(0).getQid()),
									20,
									msg,
									questions.size() + adapter.getCount(),
									firstPage);
						} catch (NumberFormatException e) {
							// A tag id that is not numeric has no cache key, so the result is only shown.
							e.printStackTrace();
						}
					} else {
						cacheDB.saveGroupedCache(
								context,
								cat.getId(),
								Integer.parseInt(questions.get(0).getQid()),
								20,
								msg,
								questions.size() + adapter.getCount(),
								firstPage);
					}
					// The clear comes after the cache write, so the first server page replaces the
					// cached rows once; later pages keep the existing items.
					if(firstPage){
						adapter.clearItems();
						firstPage = false;
					}
				} 
	    		// Reached even when the page is empty, so the pull-to-refresh header or footer is
	    		// still completed.
	    		finishRefresh();	
			}
		} catch (Exception e) {
			showToast("加载失败");
		}	
	}
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.btn_left:
            	onBack();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_second);
        loadArguments();
        aq = new AQuery(this);
        initView();
        String title = type == 0 ? cat.getName() : tag.getTname();

        // TOP
        aq.id(R.id.top_title).text(title);
        aq.id(R.id.btn_left).clicked(this);
        aq.id(R.id.btn_right).clicked(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) adapter.release();
    }
    
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        refreshDirection = "up";
		// Older questions are requested with the last shown item's qid as the cursor and direction
		// up; a null item falls back to qid 0.
		requestQuestions("", ((Question)adapter.getItem(adapter.getCount() - 1)) != null ? ((Question)adapter.getItem(adapter.getCount() - 1)).getQid() : "0", catId, tagId, refreshDirection, AppConfig.platform, false);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        refreshDirection = "down";
		// Newer questions use the first shown item's qid with direction down, again falling back
		// to 0 for a null item.
		requestQuestions("", ((Question)adapter.getItem(0)) != null ? ((Question)adapter.getItem(0)).getQid() : "0", catId, tagId, refreshDirection, AppConfig.platform, false);
    }
}
