/*
 * Searches questions by keyword and shows the results in a list with pull-to-refresh paging.
 * onCreate sets the layout, title and header buttons, then calls initViews before bindListeners,
 * because the listeners are attached to those views. Pressing Enter in the search field, handled
 * by SearchKeyListener, starts a search at page 1. A footer pull asks for the page pageNo holds.
 * Each response comes back through onCallBackFromThread, marked with requestCode. It is parsed
 * into a QuestionResult and handed to the adapter, and pageNo moves on only when the request
 * succeeds.
 */
package com.qualazo.ask.activity.search;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.main.adapter.HomeQuestionAdapter;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.QuestionResult;
import com.qualazo.ask.model.Question;
import com.qualazo.ask.widget.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {
    protected final int requestCode = 5001;
    protected EditText searchText;
    protected PullToRefreshView refreshView;
    protected ListView resultList;
    protected HomeQuestionAdapter resultAdapter;
    /**
     * The next page to request. SearchKeyListener resets it to 1, and each successful response
     * increments it.
     */
    int pageNo = 1;
    /**
     * The submitted search term, kept so that footer paging keeps using it even if the field text
     * has changed since.
     */
    String keyword = "";
    private List<Question> results;
    private AQuery query;

    public void initData() {
    }

    public void search(String keyword, String p, String source, boolean isDialog) {
        List<StringPair> params = new ArrayList<StringPair>();
        params.add(new StringPair("keyword", keyword));
        params.add(new StringPair("p", p));
        params.add(new StringPair("source", source));
        // The request is marked with requestCode so that onCallBackFromThread can pick out its
        // response.
        startHttpRequest("POST", "http://api.example/qa/search_1_1", params, isDialog, AppConfig.loadingMessageShort, true, 30000, 60000, requestCode);
    }

    public void initViews() {
        searchText = (EditText) findViewById(R.id.search_text);
        refreshView = (PullToRefreshView) findViewById(R.id.search_pull_refresh_view);
        resultList = (ListView) findViewById(R.id.search_result_list);
        // A divider height of zero removes the list's default dividers.
        resultList.setDividerHeight(0);
    }

    public void bindListeners() {
        refreshView.setOnHeaderRefreshListener(new HeaderRefreshListener(this));
        refreshView.setOnFooterRefreshListener(new FooterRefreshListener(this));
        searchText.setOnKeyListener(new SearchKeyListener(this));
    }

    @Override
    public void onCallBackFromThread(String resultStr, int requestCode) {
        super.onCallBackFromThread(resultStr, requestCode);
        switch (requestCode) {
            // This case matches the requestCode passed by search.
            case 5001:
                try {
                    QuestionResult result = new QuestionResult();
                    result.parse(resultStr);
                    // A response counts as a success only with status 0 and a non-null question
                    // list. In any other case pageNo stays the same, so the next footer pull asks
                    // for the same page again.
                    if (result.getStatus() == 0 && result.getQuestions() != null) {
                        results = result.getQuestions();
                        resultAdapter.addItemsAndClear(results);
                        pageNo++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The footer animation is stopped in finally, so it ends after a parse
                    // exception or a failed status as well.
                    refreshView.onFooterRefreshComplete();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_left:
                break;
            case R.id.btn_right:
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        query = new AQuery(this);
        query.id(R.id.top_title).text(R.string.search_title);
        query.id(R.id.btn_left).clicked(this);
        query.id(R.id.btn_right).clicked(this);
        initData();
        initViews();
        bindListeners();
    }

}
