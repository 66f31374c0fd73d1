package com.qualazo.ask.activity.main;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.google.gson.reflect.TypeToken;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.main.adapter.TemaiListAdapter;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.entity.TemaiData;
import com.qualazo.ask.json.JsonUtils;
import com.qualazo.ask.model.TemaiTopItem;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.BaseResult;
import com.qualazo.ask.response.TemaiTopItemResponse;

import java.util.ArrayList;
import java.util.List;
import org.json.simple.JSONObject;

/**
 * The 特卖 tab: the shop's categories (a tap opens a category's products) above the flash sales,
 * running ones with a countdown, coming ones with their start, then past ones; a tap opens a
 * sale. Every second CountDownTask counts down on the main thread; TeMaiHandler redraws, or asks
 * for the list again when a sale ends or starts.
 */
public class TeMaiActivity extends BaseActivity {
    static final int REQUEST_TOPICS = 1;
    static final int REQUEST_CATEGORIES = 2;

    final ArrayList<TemaiData> temaiList = new ArrayList<TemaiData>();
    TemaiListAdapter temaiAdapter;
    final Handler uiHandler = new TeMaiHandler(this);
    private final CountDownTask countDownTask = new CountDownTask(this);
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            countDownTask.run();
            uiHandler.postDelayed(this, 1000);
        }
    };
    private LinearLayout categoryBar;
    private AQuery aq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.temai_list_layout);
        aq = new AQuery(this);
        aq.id(R.id.top_title).text(R.string.tab_temai);
        // as a tab of the main screen there is nothing to go back to
        if (getIntent().getIntExtra(MainActivity.EXTRA_TAB, -1) >= 0) {
            aq.id(R.id.btn_left).invisible();
        } else {
            aq.id(R.id.btn_left).clicked(this);
        }
        ListView listView = (ListView) findViewById(R.id.listView);
        View header = inflater.inflate(R.layout.temai_head_layout, listView, false);
        categoryBar = (LinearLayout) header.findViewById(R.id.top_category_bar);
        listView.addHeaderView(header, null, false);
        temaiAdapter = new TemaiListAdapter(imageBigTagFactory, imageBigManager, context, temaiList);
        listView.setAdapter(temaiAdapter);
        requestCategories();
        requestTopicList(null, null);
        uiHandler.postDelayed(tick, 1000);
    }

    @Override
    protected void onDestroy() {
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    void requestCategories() {
        startHttpRequest("POST", "http://mqa.example/shop/list_category", new ArrayList<StringPair>(), false,
                AppConfig.loadingMessageShort, true, 30000, 60000, REQUEST_CATEGORIES);
    }

    /**
     * Asks for the flash sales; lastId and page ("up"/"down") page on from a sale when given. This
     * screen always asks for the whole list (both null).
     */
    void requestTopicList(String lastId, String page) {
        List<StringPair> params = new ArrayList<StringPair>();
        if (lastId != null) {
            params.add(new StringPair("id", lastId));
        }
        if (page != null) {
            params.add(new StringPair("page", page));
        }
        startHttpRequest("POST", "http://mqa.example/shop/list_topic", params, false,
                AppConfig.loadingMessageShort, true, 30000, 60000, REQUEST_TOPICS);
    }

    @Override
    public void onCallBackFromThread(String json, int id) {
        super.onCallBackFromThread(json, id);
        try {
            if (id == REQUEST_TOPICS) {
                TopicListResult result = new TopicListResult();
                result.parse(json);
                if (result.getStatus() != 0) {
                    showToast(result.getErrorMessage());
                } else if (result.topics != null) {
                    temaiList.clear();
                    temaiList.addAll(result.topics);
                    // the running sales' time left at once, not only from the next tick
                    countDownTask.run();
                    temaiAdapter.notifyDataSetChanged();
                }
            } else if (id == REQUEST_CATEGORIES) {
                TemaiTopItemResponse result = new TemaiTopItemResponse();
                result.parse(json);
                if (result.getTopItems() != null) {
                    showCategories(result.getTopItems());
                }
            }
        } catch (Exception e) {
            uploadError(e);
        }
    }

    /** One entry a category, tagged with its id and name for TeMaiItemClickListener. */
    private void showCategories(List<TemaiTopItem> items) {
        categoryBar.removeAllViews();
        TeMaiItemClickListener listener = new TeMaiItemClickListener(this);
        for (TemaiTopItem item : items) {
            TextView entry = (TextView) inflater.inflate(R.layout.temai_category_item, categoryBar, false);
            entry.setText(item.getName());
            entry.setTag(R.id.list_todo, item.getId());
            entry.setTag(R.id.list_title, item.getName());
            entry.setOnClickListener(listener);
            categoryBar.addView(entry);
        }
    }

    /** The flash-sale list: "res" is an array of sales. */
    static class TopicListResult extends BaseResult {
        List<TemaiData> topics;

        @Override
        protected void parseBody(JSONObject jsonBody) {
            topics = JsonUtils.fromJson(new TypeToken<List<TemaiData>>() { }, String.valueOf(jsonBody.get("res")));
        }
    }
}
