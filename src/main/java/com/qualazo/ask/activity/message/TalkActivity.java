/*
 * Private-conversation screen for one other user, whose uid and uname arrive as extras set by
 * start. On create it replays cached replies through handleResponse and then requests the newest
 * page from the server. Every list reply is parsed into the dialog field, and refreshList merges
 * it into the adapter according to pageDirection. Footer pulls and matching broadcasts send the
 * last item's pm_id with "up"; header pulls send the first item's pm_id with "down". Send, delete
 * and report replies come back through onCallBackFromThread under their own request codes.
 */
package com.qualazo.ask.activity.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.message.adapters.DialogListAdapter;
import com.qualazo.ask.activity.receiver.JPushReceiver;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.json.JsonUtils;
import com.qualazo.ask.response.PmDialogParser;
import com.qualazo.ask.response.StatusResponse;
import com.qualazo.ask.util.SpeechInput;
import com.qualazo.ask.util.StringUtils;
import com.qualazo.ask.model.Cache;
import com.qualazo.ask.model.Dialog;
import com.qualazo.ask.model.PmDialog;
import com.qualazo.ask.model.Push;
import com.qualazo.ask.model.StatusInfo;
import com.qualazo.ask.widget.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class TalkActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

    private DialogListAdapter adapter;

    ListView listView;

    String uid;
    private String uname;
    private AQuery query;

    private EditText contentEdit;

    private PmDialog dialog;

    /**
     * Request codes handed to startHttpRequest and switched on when replies arrive; each must be
     * distinct so replies are routed to the right branch.
     */
    private final int listRequest = 1;
    private final int sendRequest = 2;
    private final int deleteRequest = 3;
    private final int reportRequest = 4;

    private PullToRefreshView pullRefreshView;
    private Button voiceButton;

    private StatusInfo status;
    private SpeechInput voiceInput;
    /**
     * Only the first non-"up" refresh schedules the delayed scroll to the bottom.
     */
    private boolean firstLoad = true;
    /**
     * Set to "up" or "down" before each paging request and read by refreshList. It stays null
     * until the first pull, send or broadcast, so the cached pages and the initial load take the
     * non-"up" (append) branch.
     */
    private String pageDirection;
    /**
     * Stays true until the first non-empty server list reply, which then clears the cache-filled
     * adapter; the flag is also passed to saveCache.
     */
    private boolean cacheNeedsUpdate = true;
    /**
     * Action that refreshReceiver listens for, but only between onStart and onStop.
     */
    public static String TALK_REFRESH_ACTION = "talk_refresh_action";
    private BroadcastReceiver refreshReceiver = new TalkBroadcastReceiver(this);

    /**
     * Packs uid and uname into the extras that loadExtras reads back. uid is later parsed as an
     * int for the cache calls and compared in TalkBroadcastReceiver.
     */
    public static void start(Context mContext, String uid, String uname) {
        Bundle b = new Bundle();
        b.putString("uid", uid);
        b.putString("uname", uname);
        showActivity(mContext, TalkActivity.class, b);
    }

    private void loadExtras() {
        uid = getIntent().getExtras().getString("uid");
        uname = getIntent().getExtras().getString("uname");
    }

    /**
     * Looks up views, so it must run after setContentView and before anything uses adapter or
     * listView. The voice button's clicks land in onClick under R.id.talk_voice.
     */
    private void initViews() {
        contentEdit = (EditText) findViewById(R.id.talk_content);
        voiceButton = (Button) findViewById(R.id.talk_voice);
        voiceButton.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.listview);
        pullRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
        listView.setDividerHeight(0);
        pullRefreshView.setOnFooterRefreshListener(this);
        pullRefreshView.setOnHeaderRefreshListener(this);
        adapter = new DialogListAdapter(context, listView, null, imageTagFactory, imageManager);
        listView.setAdapter(adapter);
        voiceInput = new SpeechInput(context, contentEdit);
    }

    private void reloadDialogs() {
        pageDirection = "up";
        // Anchors on the pm_id of the last adapter item, or "0" when getItem returns null.
        String ct_id = (adapter.getItem(adapter.getCount() - 1) != null ) ? ((Dialog) adapter.getItem(adapter.getCount() - 1)).getPm_id() : "0";
        loadDialogs(uid, ct_id, pageDirection, AppConfig.platform, false);
    }

    /**
     * With "up", a reply goes to addItemsAndClear, ends the footer spinner and jumps to the last
     * row. With any other direction, including the initial null, it is appended and the header
     * spinner ends. The first time only, a ScrollToBottomRunnable is posted 500 ms later.
     */
    public void refreshList() {
        if ("up".equals(pageDirection)) {
            if (dialog != null)
                adapter.addItemsAndClear(dialog.getList());
            pullRefreshView.onFooterRefreshComplete();
            listView.setSelection(listView.getCount() - 1);
        } else {
            if (dialog != null)
                adapter.appendItems(dialog.getList());
            pullRefreshView.onHeaderRefreshComplete();
            if (firstLoad) {
                firstLoad = false;
                handler.postDelayed(new ScrollToBottomRunnable(this), 500);
            }
        }
    }

    /**
     * Does nothing without a current user; otherwise it subtracts read from the stored push
     * counters and writes them back. Example: count 10, pm unread 4 and read 3 become count 7 and
     * pm unread 1, so the reply count is recomputed as 7 - 1 = 6.
     */
    public void updateUnreadCount(int total, int read) {
        if (AppConfig.currentUser != null) {
            Push peers = JPushReceiver.parsePush(preferencesUtils.getString(AppConfig.currentUser.getUid() + "push_last_number", ""));
            peers.setCount_pm_unread(peers.getCount_pm_unread() - read);
            peers.setCount(peers.getCount() - read);
            peers.setCount_reply(peers.getCount() - peers.getCount_pm_unread());
            preferencesUtils.putString(AppConfig.currentUser.getUid() + "push_last_number", JsonUtils.toJson(peers));
            initUnreadNumber();
        }
    }

    /**
     * The reply comes back as deleteRequest, where removeSelected is given true on status 0 and
     * false otherwise.
     */
    public void deleteDialog(String pmId) {
        List<StringPair> params = new ArrayList<StringPair>();
        params.add(new StringPair("pm_id" ,pmId));
        startHttpRequest("POST", "http://mqa.askservice.example/pm/del", params, true, AppConfig.loadingMessageShort, true, 30000, 60000 , deleteRequest);
    }

    /**
     * Parse path used by loadCachedDialogs; only the list code is handled. Unlike
     * onCallBackFromThread, it neither subtracts unread counts, saves to the cache nor clears the
     * adapter, and it calls initUnreadNumber directly.
     */
    public void handleResponse(String response, int requestCode) {
        switch (requestCode) {
            case listRequest:
                try {
                    if (StringUtils.isNotEmpty(response)) {
                        PmDialogParser parser = new PmDialogParser();
                        parser.parse(response);
                        dialog = parser.getPmDialog();
                        if (dialog != null) {
                            initUnreadNumber();
                        }
                        refreshList();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Sent without a loading dialog; a reply whose status_no is "0" shows a success toast and
     * reloads from the last item.
     */
    public void sendMessage(String uid, String uname, String content, String platform) {
        List<StringPair> params = new ArrayList<StringPair>();
        params.add(new StringPair("user_id" ,uid));
        params.add(new StringPair("uname" ,uname));
        params.add(new StringPair("mcontent" ,content));
        params.add(new StringPair("source" , platform));
        startHttpRequest("POST", "http://mqa.askservice.example/pm/send_submit", params, false, AppConfig.loadingMessageShort, false, 30000, 60000 ,sendRequest);
    }

    /**
     * ct_id is sent as pm_id, the paging anchor, and "0" when there is none. Every call replies
     * under listRequest, so all list pages share one handler.
     */
    public void loadDialogs(String uid, String ct_id, String page_direction, String platform, boolean showLoading) {
        List<StringPair> params = new ArrayList<StringPair>();
        params.add(new StringPair("uid_pm" , uid));
        params.add(new StringPair("pm_id" , ct_id));
        params.add(new StringPair("page" , page_direction));
        params.add(new StringPair("source", platform));
        startHttpRequest("POST", "http://mqa.askservice.example/pm/list_dialog", params, showLoading, AppConfig.loadingMessageShort, true, 30000, 60000 ,listRequest);
    }

    /**
     * Shared by footer pulls and TalkBroadcastReceiver; like reloadDialogs, it anchors on the last
     * item's pm_id with "up".
     */
    public void loadMore() {
        pageDirection = "up";
        String ct_id = (adapter.getItem(adapter.getCount() - 1) != null ) ? ((Dialog) adapter.getItem(adapter.getCount() - 1)).getPm_id() : "0";
        loadDialogs(uid, ct_id, pageDirection, AppConfig.platform, false);
    }

    public void reportDialog(String pmId) {
        List<StringPair> params = new ArrayList<StringPair>();
        params.add(new StringPair("pm_id" ,pmId));
        startHttpRequest("POST", "http://mqa.askservice.example/pm/report", params, true, AppConfig.loadingMessageShort, true, 30000, 60000, reportRequest);
    }

    /**
     * Replays each cache row stored for this uid under 17, in list order. pageDirection is still
     * null, so every page is appended. A non-numeric uid or a database error only prints a stack
     * trace.
     */
    public void loadCachedDialogs() {
        try {
            List<Cache> caches = cacheDB.getCaches(context, Integer.parseInt(uid), 17);
            for (int i = 0; i < caches.size(); i++) {
                handleResponse(caches.get(i).getContent(), listRequest);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public synchronized void onCallBackFromThread(String response, int requestCode) {
        // The base handling runs first, before any request-specific work here.
        super.onCallBackFromThread(response, requestCode);
        switch (requestCode) {
            case listRequest:
                try {
                    if (StringUtils.isNotEmpty(response)) {
                        PmDialogParser parser = new PmDialogParser();
                        parser.parse(response);
                        dialog = parser.getPmDialog();
                        if (dialog != null) {
                            // Subtracts the page's count_unread from the stored counters. A
                            // non-numeric value throws into uploadError, which skips the caching
                            // and the refresh.
                            updateUnreadCount(0, Integer.parseInt(dialog.getCount_unread()));
                        }

                        if (dialog != null && dialog.getList() != null && dialog.getList().size() > 0) {
                            // The cache row is keyed by uid and the first item's pm_id. Its stored
                            // count is the new items plus those already in the adapter, measured
                            // before any clear.
                            cacheDB.saveCache(context, Integer.parseInt(uid), Integer.parseInt(((Dialog) dialog.getList().get(0)).getPm_id()), 17, response, dialog.getList().size() + this.adapter.getCount(), cacheNeedsUpdate);
                            // the first server result replaces the items shown from the cache
                            if (cacheNeedsUpdate) {
                                adapter.clearItems();
                                cacheNeedsUpdate = false;
                            }
                        }
                        refreshList();
                    }
                } catch (Exception e) {
                    uploadError(e);
                }
                break;
            case sendRequest:
                try {
                    if (StringUtils.isNotEmpty(response)) {
                        StatusResponse psr = new StatusResponse();
                        psr.parseChecked(response, true);
                        status = psr.getStatus2();
                        // Only status_no "0" counts here; other values, and a null status, leave
                        // the list untouched.
                        if (status != null && status.getStatus_no().equals("0")) {
                            showToast(getString(R.string.taost_success));
                            reloadDialogs();
                        }
                    }
                } catch (Exception e) {
                    uploadError(e);
                }
                break;
            case deleteRequest:
                try {
                    if (StringUtils.isNotEmpty(response)) {
                        StatusResponse psr = new StatusResponse();
                        psr.parseChecked(response, true);
                        // Status 0 shows the server's message when one is present, then removes
                        // with true; any other status calls removeSelected(false).
                        if (psr.getStatus() == 0) {
                            if (psr.getStatus2() != null)
                                showToast(psr.getStatus2().getRes());
                            adapter.removeSelected(true);

                        } else {
                            adapter.removeSelected(false);
                        }
                    }
                } catch (Exception e) {
                    uploadError(e);
                }
                break;
            case reportRequest:
                try {
                    // This branch parses without the empty check used above; any parse failure
                    // goes to uploadError.
                    StatusResponse psr = new StatusResponse();
                    psr.parseChecked(response, true);
                    if (psr.getStatus() == 0 && psr.getStatus2() != null)
                        showToast(psr.getStatus2().getRes());
                } catch (Exception e) {
                    uploadError(e);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_left:
                onBack();
                break;
            case R.id.btn_right_btn:
                // The box is cleared right away, before the send reply arrives.
                sendMessage(uid, uname, contentEdit.getText().toString(), AppConfig.platform);
                contentEdit.setText("");
                break;
            case R.id.talk_voice:
                voiceInput.show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.talk);
        // Extras must be read before initViews and the title, which use uid and uname. Cached
        // pages are shown first, and then the newest page is requested with "0" and "down". The
        // loading dialog appears only if the cache left the adapter empty.
        loadExtras();
        initViews();
        query = new AQuery(this);
        query.id(R.id.top_title).text(uname);
        query.id(R.id.btn_left).clicked(this);
        query.id(R.id.btn_right_btn).visibility(View.VISIBLE).text("发送").clicked(this);
        loadCachedDialogs();
        loadDialogs(uid, "0", "down", AppConfig.platform, adapter == null || adapter.getCount() == 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the adapter free its resources once the screen is gone.
        if (adapter != null)
            adapter.release();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        loadMore();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        pageDirection = "down";
        // Anchors on the first item's pm_id, or "0" when getItem returns null.
        String ct_id = (adapter.getItem(0) != null) ? ((Dialog) adapter.getItem(0)).getPm_id() : "0";
        loadDialogs(uid, ct_id, pageDirection, AppConfig.platform, false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refresh broadcasts reach this screen only while it is started. The register here and the
        // unregister in onStop must stay paired, because unregistering a receiver that is not
        // registered throws.
        registerReceiver(refreshReceiver, new IntentFilter(TALK_REFRESH_ACTION));
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(refreshReceiver);
    }
}
