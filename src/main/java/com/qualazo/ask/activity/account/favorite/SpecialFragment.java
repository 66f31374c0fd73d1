/*
 * Shows the user's collected special items in a pull-to-refresh list and pages them from the
 * server using a last_id cursor. The header and footer handlers set refreshMode before each
 * request. The reply handler reads refreshMode to decide whether to clear the list and which
 * indicator to stop. collectArticle posts an article id and, on success, removes that item from
 * the adapter. The adapter outlives the view, so a rebuilt view reattaches it instead of
 * reloading.
 */
package com.qualazo.ask.activity.account.favorite;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.account.adapter.SpecialAdapter;
import com.qualazo.ask.activity.base.BaseFragment;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.model.Special;
import com.qualazo.ask.model.StatusInfo;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.SpecialResult;
import com.qualazo.ask.response.StatusResponse;
import com.qualazo.ask.util.DialogFactory;
import com.qualazo.ask.util.StringUtils;
import com.qualazo.ask.widget.view.PullToRefreshView;

import org.parser.core.base.ParseFailedException;

import java.util.ArrayList;
import java.util.List;

public class SpecialFragment extends BaseFragment implements PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener {
    /**
     * Starting in "up" mode makes the first load from initView append its page and stop the footer
     * indicator.
     */
    public SpecialFragment() {
        dialogCallback = new SpecialDialogCallback(this);
        refreshMode = "up";
    }

    private void initView(View view) {
        refreshView = (PullToRefreshView) view.findViewById(R.id.pull_refresh_view);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setHearderStop(false, "");
        // Only the first view creates the adapter and requests page one. A rebuilt view reattaches
        // the existing adapter to the new ListView, keeping its items.
        if (adapter == null) {
            adapter = new SpecialAdapter(getActivity(), query.id(R.id.listview).getListView(), getString(R.string.collect_alert_content), eventHandler, appInstance, listType);
            // With no logged-in user, nothing is requested. Cursor "0" is the same one the header
            // refresh uses to restart the list.
            if (AppConfig.currentUser != null)
                loadCollectList("0", null, false);
        } else {
            adapter.attachList(query.id(R.id.listview).getListView());
        }
        query.id(R.id.listview).adapter(adapter);
        query.id(R.id.listview).getListView().setOnItemLongClickListener(new SpecialItemLongClickListener(this));
    }

    /**
     * Both modes append the last parsed page and differ only in which indicator is stopped. In
     * "down" mode the reply handler has already cleared the adapter, so the page replaces the
     * list.
     */
    private void createDisplayOptions() {
        if ("down".equals(refreshMode)) {
            adapter.addItems(specials);
            refreshView.onHeaderRefreshComplete();
        } else {
            adapter.addItems(specials);
            refreshView.onFooterRefreshComplete();
        }
    }

    public void collectArticle(String s) {
        articleId = s;
        List<StringPair> list = new ArrayList<StringPair>();
        list.add(new StringPair("aid", s));
        // The id stays in articleId so the reply handler knows which item to remove on success.
        requestDataNoFile("POST", "http://m.parentforum.example/article/collect", list, true, AppConfig.loadingMessageShort, false, 30000, 60000, collectType);
    }

    public void loadCollectList(String s, String s1, boolean flag) {
        List<StringPair> list = new ArrayList<StringPair>();
        list.add(new StringPair("last_id", s));
        // s1 is sent as num, and every call here passes null.
        list.add(new StringPair("num", s1));
        requestDataNoFile("POST", "http://m.parentforum.example/choice/list_collect_article", list, flag, AppConfig.loadingMessageShort, true, 30000, 60000, listType);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        System.out.println("onAttach");
    }

    @Override
    public void onCallBackFromThread(String s, int i) {
        super.onCallBackFromThread(s, i);
        // Case 1 corresponds to listType and case 4 to collectType, the codes passed to
        // requestDataNoFile.
        switch (i) {
            case 1:
                try {
                    if (StringUtils.isNotEmpty(s)) {
                        SpecialResult specialresult = new SpecialResult();
                        specialresult.parse(s);
                        specials = specialresult.getSpecials();
                        // A header refresh ("down") replaces the list, so old items are cleared
                        // before the new page is added.
                        if (refreshMode.equals("down"))
                            adapter.clearItems();
                        createDisplayOptions();
                    }
                } catch (ParseFailedException ex) {
                    ex.printStackTrace();
                    if ("down".equals(refreshMode))
                        refreshView.onHeaderRefreshComplete();
                    else
                        refreshView.onFooterRefreshComplete();
                }
                break;
            case 4:
                try {
                    if (StringUtils.isNotEmpty(s)) {
                        StatusResponse statusresponse = new StatusResponse();
                        statusresponse.parseChecked(s, true);
                        StatusInfo statusinfo = statusresponse.getStatus2();
                        // Status "0" shows the res message and removes the item with the stored
                        // articleId; any other status shows the error text instead.
                        if (statusinfo.getStatus_no().equals("0")) {
                            showToast(statusinfo.getRes());
                            adapter.removeSpecial(articleId);
                        } else {
                            showToast(statusinfo.getError());
                        }
                    }
                } catch (ParseFailedException ex) {
                    ex.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        System.out.println("onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        System.out.println("onCreateView");
        View view = layoutinflater.inflate(R.layout.qa_2_layout, viewgroup, false);
        query = new AQuery(view);
        initView(view);
        return view;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The adapter is released only when the fragment is destroyed, not its view, because
        // initView reuses it across views.
        if (adapter != null)
            adapter.release();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView pulltorefreshview)
    {
        // Loads the page after the last shown item. For example, with 20 items, item 19's id
        // becomes last_id and the results are appended.
        refreshMode = "up";
        if (AppConfig.currentUser != null)
        {
            Special special = adapter.getSpecial(adapter.getCount() - 1);
            // When getSpecial yields no item there is no cursor, so a toast is shown instead of a
            // request.
            if (special != null)
                loadCollectList(special.getId(), null, false);
            else
                showToast("\u60A8\u8FD8\u672A\u6536\u85CF\u7CBE\u9009\u3002");
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView pulltorefreshview)
    {
        // Restarts from cursor "0" with the flag set to true; the reply then clears the list
        // before adding.
        refreshMode = "down";
        if (AppConfig.currentUser != null)
            loadCollectList("0", null, true);
    }

    private AQuery query;
    private PullToRefreshView refreshView;
    SpecialAdapter adapter;
    private List<Special> specials;
    private final int collectType = 4;
    String articleId;
    DialogFactory.ItemSelectListener dialogCallback;
    private final int listType = 1;
    /**
     * Either "up" (footer, append) or "down" (header, replace). It is set before each request and
     * read when the reply arrives.
     */
    private String refreshMode;



}
