/*
 * Shows a pull-to-refresh list of articles of one numeric type, fetched from the server in batches
 * anchored on an article id. onCreate reads the type, sets the title and clears a stored push
 * marker, then initViews wires the tabs, search and refresh listeners, builds the adapter and
 * sends the first request. Every reply comes back through onCallBackFromThread under request id 1.
 * The refresh gestures write sortOrder before requesting, and the callback reads that same field
 * to decide where new items go and which refresh indicator to close.
 */
package com.qualazo.ask.activity.parenting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.parenting.adapter.ParentingListAdapter;
import com.qualazo.ask.activity.receiver.JPushReceiver;
import com.qualazo.ask.json.JsonUtils;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.common.MyApplication;
import com.qualazo.ask.model.Parenting;
import com.qualazo.ask.model.Push;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.ParentingParser;
import com.qualazo.ask.util.StringUtils;
import com.qualazo.ask.widget.view.BottomFloatListView;
import com.qualazo.ask.widget.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class ParentingActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    private PullToRefreshView refreshView;
    private BottomFloatListView listView;
    ParentingListAdapter adapter;

    private List<Parenting> parentingList;
    private final int initialPage = 1;
    /**
     * Shared between the refresh gestures and the callback; starting at "up" makes the initial
     * load behave like a footer refresh, so its items go through addItems and the footer indicator
     * is closed.
     */
    String sortOrder = "up";
    /**
     * Stays true until the first reply that carries at least one article, which is when the
     * adapter and cache are reset.
     */
    boolean firstLoad = true;
    private int type = 1;
    private int titleRes = 0;

    boolean eliteOnly = false;
    TextView tab1Text;
    TextView tab2Text;
    LinearLayout tab1Layout;
    LinearLayout tab2Layout;
    private AQuery query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.parenting);
        super.onCreate(savedInstanceState);
        query = new AQuery(this);

        Bundle data = getIntent().getExtras();
        // Without extras, or without a "type" key, the screen falls back to type 1; the value is
        // sent with every list request.
        type = data == null ? 1 : data.getInt("type", 1);
        if (type == 1) {
        }

        // The title is the same string resource whatever the type.
        titleRes = R.string.menu_parenting;
        query.id(R.id.top_title).text(titleRes);
        query.id(R.id.btn_left).clicked(this);
        query.id(R.id.btn_right).clicked(this);

        initViews();

        clearYuerPush();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because the adapter is only created in initViews.
        if(adapter != null){
            adapter.release();
        }
    }

    /**
     * clear the review point of the yuer
     */
    private void clearYuerPush() {
        // The preference key is the user id followed by a fixed suffix; with no current user the
        // content is null, and the user check below skips the update.
        String yuerContent = AppConfig.currentUser == null ? null : MyApplication.prefs.getString(AppConfig.currentUser.getUid() + "push_yuer_last_number","");
        Push lastPush = JPushReceiver.parsePush(yuerContent);
        // The marker is cleared only when its article_type, parsed as an integer, equals this
        // screen's type; the type and id are blanked and the push is written back under the same
        // key.
        if (AppConfig.currentUser != null && lastPush != null && StringUtils.isNotEmpty(lastPush.getArticle_type()) &&
                type == Integer.parseInt(lastPush.getArticle_type())) {
            lastPush.setArticle_type("");
            lastPush.setArticle_id("");
            String pushJson = JsonUtils.toJson(lastPush);
            MyApplication.prefs.putString(AppConfig.currentUser.getUid() + "push_yuer_last_number", pushJson);
        }
        // The broadcast is sent whether or not anything was cleared.
        Intent intent = new Intent("main_refersh_filter");
        context.sendBroadcast(intent);
    }


    private void initViews() {
        listView = findViewById(R.id.listview);
        LinearLayout layout = (LinearLayout) query.id(R.id.search_layout).getView();
        // The search layout is handed to the list as its bottom bar.
        listView.setBottomBar(layout);

        refreshView = (PullToRefreshView) this.findViewById(R.id.pull_refresh_view);
        listView.setDivider(getResources().getDrawable(R.drawable.weal_dot));

        tab1Layout = findViewById(R.id.tab1_layout);
        tab2Layout = findViewById(R.id.tab2_layout);
        tab1Text = findViewById(R.id.tab1_tv);
        tab2Text = findViewById(R.id.tab2_tv);

        tab1Layout.setOnClickListener(new ParentingTabListener(this));
        tab2Layout.setOnClickListener(new TabClickListener(this));

        EditText searchText = findViewById(R.id.search_text);
        searchText.setOnEditorActionListener(new SearchEditorActionListener(this, searchText));
        query.id(R.id.search_btn_img).clicked(new SearchClickListener(this, searchText));

        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);

        adapter = new ParentingListAdapter(context, listView, getString(titleRes), imageTagFactory, imageManager);
        // The first load uses pivot "0" and non-elite articles, and shows a loading dialog only
        // while the adapter has no items; the reply arrives later through the callback.
        requestArticleList("0", sortOrder, "0", adapter.getCount() == 0);
        listView.setAdapter(adapter);

    }

    /**
     * The order value ("up" or "down") travels as the "page" parameter, and request id 1 routes
     * the reply to the single branch in onCallBackFromThread.
     */
    public void requestArticleList(String pivot_id, String order, String isElite, boolean isShowDialog) {
        List<StringPair> nvps = new ArrayList<>();
        nvps.add(new StringPair("id", pivot_id));
        nvps.add(new StringPair("page", order));
        nvps.add(new StringPair("type", String.valueOf(type)));
        nvps.add(new StringPair("is_elite", isElite));
        startHttpRequest("POST", "http://api.app.example/article/list", nvps, isShowDialog,
                AppConfig.loadingMessageShort, true, 30000, 60 * 1000, 1);
    }
    /**
     * Search sends no type and reuses request id 1, so its results go through the same list
     * handling as a refresh.
     */
    public void requestSearch(String keyword,String isElite,String order,boolean isShowDialog) {
        List<StringPair> nvps = new ArrayList<>();
        nvps.add(new StringPair("keyword", keyword));
        nvps.add(new StringPair("page", order));
        nvps.add(new StringPair("is_elite", isElite));
        startHttpRequest("POST", "http://api.app.example/article/search", nvps, isShowDialog,
            AppConfig.loadingMessageShort, true, 30000, 60 * 1000, 1);
    }



    @Override
    public void onCallBackFromThread(String result, int iRequestID) {
        super.onCallBackFromThread(result, iRequestID);

        switch (iRequestID) {
            case 1: {
                try {
                    if (StringUtils.isNotEmpty(result)) {
                        ParentingParser parser = new ParentingParser();
                        parser.parse(result);
                        this.parentingList = parser.getParentingList();

                        // A null or empty list leaves the adapter and cache untouched, though the
                        // finally block still closes the indicator.
                        if (this.parentingList != null && this.parentingList.size() > 0) {
                            //第一次请求的时候清空缓存
                            if(firstLoad) {
                                firstLoad = false;
                                adapter.clearItems();
                                // Wipes the cache slot 8 that saveCache writes to just below, so
                                // stale rows from an earlier session are dropped.
                                cacheDB.deleteCache(context, -1L,8);
                            }
                            //把这段数据存入本地
                            cacheDB.saveCache(context, Integer.parseInt(parentingList.get(0).getId()),8,result,adapter.getCount(),false);

                            // sortOrder holds the direction of the last refresh gesture; "down"
                            // puts the newer articles on top and anything else appends to it.
                            if("down".equals(sortOrder)){ //下拉刷新
                                adapter.appendItems(this.parentingList);
                            }
                            else { //上拉刷新
                                adapter.addItems(this.parentingList);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any parse or adapter error is reported and swallowed, so the screen keeps
                    // its current items.
                    uploadError(e);
                } finally {
                    // Runs on success, empty reply or exception, so the spinner for the gesture
                    // that set sortOrder always stops.
                    if("down".equals(sortOrder)){
                        this.refreshView.onHeaderRefreshComplete();
                    }
                    else {
                        this.refreshView.onFooterRefreshComplete();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The pivot is the id of the first (newest shown) item, or "0" when getItem returns null.
        sortOrder = "down";
        String pivot_id = "0";
        if(adapter.getItem(0) != null){
            pivot_id = ((Parenting) adapter.getItem(0)).getId();
        }

        // eliteOnly picks "1" or "0" for the is_elite parameter; no dialog is shown since the pull
        // indicator already signals loading.
        if(eliteOnly) {
            requestArticleList(pivot_id, sortOrder, "1", false);
        }
        else{
            requestArticleList(pivot_id, sortOrder, "0", false);
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        sortOrder = "up";
        String pivot_id = "0";
        // The pivot is the id of the last item, so the server returns the batch after it.
        if(adapter.getItem(adapter.getCount()- 1) != null){
            pivot_id = ((Parenting) adapter.getItem(adapter.getCount() - 1)).getId();
        }

        if(eliteOnly){
            requestArticleList(pivot_id, sortOrder, "1",false);
        }
        else{
            requestArticleList(pivot_id, sortOrder, "0",false);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if(bundle == null) return;

        // Only the "update_reply_count" action is handled; a missing replyCount reads as 0, and
        // the adapter updates the entry matching qid.
        String action = bundle.getString("page_action");
        if("update_reply_count".equals(action)){
            String qid = bundle.getString("qid");
            int replyCount = bundle.getInt("replyCount");
            if(adapter != null){
                adapter.updateReplyCount(qid, replyCount);
            }
        }

    }





}
