/*
 * Shows two ranking lists, today and all time, in one ListView that a two-item tab bar switches
 * between. A tab click installs that tab's adapter and posts its first page. Pulling the footer
 * posts the next page for the selected tab. Both paths go through requestRanking. The answer comes
 * back in onCallBackFromThread under request code 0 or 1, which stores that tab's info and fills
 * its adapter. Per-tab has-more flags allow only one footer request per tab at a time.
 */
package com.qualazo.ask.activity.test;

import android.os.Bundle;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.test.ranking.TestTopAdapter;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.model.TestTopInfo;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.TestTopInfoResponse;
import com.qualazo.ask.util.EventIds;
import com.qualazo.ask.util.StringUtils;
import com.qualazo.ask.widget.view.PullToRefreshView;
import com.qualazo.ask.widget.view.TabView;

import java.util.ArrayList;
import java.util.List;

public class TestTopActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener {
    private TabView tabView;
    /**
     * Tab index 0 is the one TopTabClickListener handles as the today tab.
     */
    private final int defaultTab = 0;
    /**
     * These three arrays are parallel and indexed by tab position; both tabs use the same
     * backgrounds.
     */
    private int[] unselectedBgs = new int[]{
            R.drawable.bg_view_pager_scroll_unselect,
            R.drawable.bg_view_pager_scroll_unselect,
    };
    private int[] selectedBgs = new int[]{
            R.drawable.bg_view_pager_scroll_selected,
            R.drawable.bg_view_pager_scroll_selected,
    };
    private int[] tabTitles = new int[]{
            R.string.jinri, R.string.quanbu,
    };
    private TabView.OnTabItemClick tabClickListener = new TopTabClickListener(this);

    ListView listView;

    private PullToRefreshView refreshView;
    private AQuery aQuery;

    /**
     * Last parsed ranking info per tab. Its page gives the next page to request, and null means
     * the default starting page is used.
     */
    TestTopInfo todayInfo;
    TestTopInfo allInfo;
    /**
     * Adapters are created on the first click of their tab and stay null until then.
     */
    TestTopAdapter todayAdapter;
    TestTopAdapter allAdapter;

    /**
     * Gate for footer loads: cleared when a page request starts and set again when a response
     * carries ranking info or fails to be handled, so each tab has one page request at a time.
     */
    private boolean todayHasMore = true, allHasMore = true;

    private void initState() {

    }


    /*
     * 初始化所有控件
     */
    private void initViews() {


        // The layout must already be set by onCreate, or these lookups find nothing.
        listView = (ListView) findViewById(R.id.listview);
        refreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
        tabView = (TabView) findViewById(R.id.top_bar);

        tabView.setTxtBg(true);
        tabView.setTextColors(R.color.gray1, R.color.gray1);

        // 设置TAB项
        tabView.setParams(defaultTab, unselectedBgs, selectedBgs, tabTitles,
                null, tabClickListener);

        // Rows are drawn with no divider.
        listView.setDividerHeight(0);

        refreshView.setHearderStop(true, "");

    }


    /*
     * 给控件绑定所有的事件监听
     */
    private void bindListeners() {
        // The activity handles both pull directions itself.
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);
    }

    private void initData() {


    }

    /**
     * @param type     请求的测试列表项类型
     * @param page     请求的页码
     * @param showLoad 是否显示loading进度条
     */
    public void requestRanking(final String type, final String page, final boolean showLoad) {
        // The posted body carries only the list type and the page number, both as strings.
        List<StringPair> postParams = new ArrayList<StringPair>();
        postParams.add(new StringPair("type", type));
        postParams.add(new StringPair("page", page));

        // Both tabs use this endpoint; they differ in the posted type and page fields, and the
        // request code (0 today, 1 all) tells onCallBackFromThread which tab the answer is for.
        startHttpRequest("POST",
                "http://api.site.example/test/ranking", postParams, showLoad,
                AppConfig.loadingMessageShort, true, 30000, 60000, "all".equals(type) ? 1 : 0);
    }

    /**
     * An empty response is ignored. Parse errors are caught and printed, and the footer is closed.
     */
    @Override
    public void onCallBackFromThread(String response, int reqType) {
        // The base class handles the response first.
        super.onCallBackFromThread(response, reqType);

        try {
            // An empty response skips everything, and then the footer is not completed here.
            if (StringUtils.isNotEmpty(response)) {
                switch (reqType) {
                    case 0:
                    case 1:
                        TestTopInfoResponse topInfoResponse = new TestTopInfoResponse();
                        // A parse failure throws into the catch below, which reopens that tab's
                        // gate.
                        topInfoResponse.parseChecked(response, true);

                        //show ranking list
                        int selected = reqType;
                        // The tab is chosen by reqType, not by the selected tab, so an answer
                        // arriving after a tab switch still fills its own adapter.
                        if (selected == 0) {
                            todayInfo = topInfoResponse.getTopInfo();
                            // A null info leaves the gate closed, so later footer pulls on this
                            // tab only close the footer without requesting.
                            if (todayInfo != null) {
                                todayHasMore = true;
                                todayAdapter.setMyInfo(todayInfo);
                                todayAdapter.addItemsAndClear(todayInfo.getList());
                            }
                        } else {
                            allInfo = topInfoResponse.getTopInfo();
                            if (allInfo != null) {
                                allHasMore = true;
                                allAdapter.setMyInfo(allInfo);
                                allAdapter.addItemsAndClear(allInfo.getList());
                            }
                        }

                        // The footer is completed whether or not info was found.
                        refreshView.onFooterRefreshComplete();

                        break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Request codes other than 0 and 1 leave both gates as they are.
            if (reqType == 0) {
                todayHasMore = true;
            } else if (reqType == 1) {
                allHasMore = true;
            }
            refreshView.onFooterRefreshComplete();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The screen event is logged before super.onCreate runs.
        EventIds.logEvent(this, EventIds.testTopEvent);
        super.onCreate(savedInstanceState);
        // The layout is set before initViews, which looks up views in it.
        setContentView(R.layout.test_top_layout);


        aQuery = new AQuery(this);

        aQuery.id(R.id.top_title).text(R.string.test_btn_top);
        aQuery.id(R.id.btn_left).clicked(this);
        aQuery.id(R.id.btn_right).clicked(this);

        // Setup order matters: views must exist before listeners are bound to them.
        initState();
        initViews();
        bindListeners();
        initData();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The tab currently selected in the bar decides which list is paged.
        int selected = tabView.getSelecter();
        if (selected == 0) {
            if (todayHasMore) {
                // The gate closes before the request, so repeated pulls while it is pending do not
                // post again.
                todayHasMore = false;
                String type = "";
                // Footer paging starts from "0" when no page is known; a stored page "3" makes the
                // request page "4". A non-numeric page makes parseInt throw.
                String page = "0";
                if (todayInfo != null && StringUtils.isNotEmpty(todayInfo.getPage())) {
                    int pageNum = Integer.parseInt(todayInfo.getPage());
                    page = String.valueOf(pageNum + 1);
                }

                // Today's footer loads show no loading indicator, while the all tab's loads do.
                requestRanking(type, page, false);
            } else {
                // While a request is pending or the last answer had no info, a pull only closes
                // the footer.
                refreshView.onFooterRefreshComplete();
            }
        } else {
            if (allHasMore) {
                allHasMore = false;
                // The type "all" makes requestRanking use request code 1.
                String type = "all";
                String page = "0";
                if (allInfo != null && StringUtils.isNotEmpty(allInfo.getPage())) {
                    int pageNum = Integer.parseInt(allInfo.getPage());
                    page = String.valueOf(pageNum + 1);
                }

                requestRanking(type, page, true);
            } else {
                refreshView.onFooterRefreshComplete();
            }
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The header pull completes at once and loads nothing.
        refreshView.onHeaderRefreshComplete();
    }


}
