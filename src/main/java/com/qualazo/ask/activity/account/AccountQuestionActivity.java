/*
 * Shows a pull-to-refresh list of questions for the uid passed in the launching Intent, loads
 * pages from the server and lets rows be deleted. Every request goes through startHttpRequest and
 * comes back in onCallBackFromThread, where requestCode selects list or delete handling.
 * refreshMode carries the pull direction from the refresh callbacks to refreshList, and pendingQid
 * carries the id of a delete from requestDelete to its response.
 */
package com.qualazo.ask.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.account.adapter.QuestionListAdapter;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.receiver.QuestionActionReceiver;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.model.Question;
import com.qualazo.ask.model.StatusInfo;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.QuestionResult;
import com.qualazo.ask.response.StatusResponse;
import com.qualazo.ask.util.StringUtils;
import com.qualazo.ask.widget.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class AccountQuestionActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    private PullToRefreshView refreshView;
    private ListView listView;
    private QuestionListAdapter adapter;
    private List<Question> questions;
    private StatusInfo statusInfo;
    /**
     * Both codes are final ints with constant values, so they can serve as case labels in the
     * switch in onCallBackFromThread.
     */
    private final int requestListCode = 1;
    private final int requestDeleteCode = 2;
    private String uid;
    private AQuery query;
    /**
     * Holds "down" after a header pull and is empty after a footer pull or on first load;
     * refreshList reads it to decide how the items reach the adapter.
     */
    private String refreshMode = "";
    /**
     * Only the most recent delete is kept, so a second requestDelete made before the first
     * response arrives overwrites it.
     */
    private String pendingQid = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_question);
        query = new AQuery(this);
        query.id(R.id.top_title).text(R.string.account_ask);
        query.id(R.id.btn_left).clicked(this);
        query.id(R.id.btn_right).clicked(this);
        initViews();
        // initViews has to run before the load so that adapter and refreshView exist when the
        // response arrives.
        loadQuestions();
    }

    private void loadQuestions() {
        uid = this.getIntent().getExtras().getString("uid");
        // The first load starts at "0" with an empty mode and shows a loading dialog, so its
        // result takes the non-"down" branch of refreshList.
        requestQuestions(uid, "0", refreshMode, AppConfig.platform, true);
    }

    void initViews() {
        listView = (ListView) this.findViewById(R.id.listview);
        refreshView = (PullToRefreshView)this.findViewById(R.id.pull_refresh_view);
        listView.setDividerHeight(0);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        adapter = new QuestionListAdapter(context, listView, this.getString(R.string.account_ask), imageTagFactory, imageManager);
        listView.setAdapter(adapter);
    }

    public void requestDelete(String qid, String source) {
        pendingQid = qid;
        List<StringPair> parameters = new ArrayList<StringPair>();
        parameters.add(new StringPair("", qid));
        parameters.add(new StringPair("source", source));
        // Passes false where requestQuestions passes its showLoadingDialog flag, so no loading
        // dialog is shown for a delete.
        startHttpRequest("POST", "", parameters, false,
                AppConfig.loadingMessageShort, false, 30000, 60000, requestDeleteCode);
    }

    public void requestQuestions(String uid, String begin, String page, String source, boolean showLoadingDialog) {
        List<StringPair> parameters = new ArrayList<StringPair>();
        parameters.add(new StringPair("uid", uid));
        parameters.add(new StringPair("", begin));
        parameters.add(new StringPair("page", page));
        parameters.add(new StringPair("source", source));
        startHttpRequest("POST", "", parameters, showLoadingDialog,
                AppConfig.loadingMessageShort, true, 30000, 60000, requestListCode);
    }

    public void refreshList() {
        // Header pulls append the new questions; every other load hands them to addItemsAndClear.
        // Each branch ends only the refresh indicator that belongs to its direction.
        if ("down".equals(refreshMode)) {
            adapter.appendItems(questions);
            refreshView.onHeaderRefreshComplete();
        } else {
            adapter.addItemsAndClear(this.questions);
            refreshView.onFooterRefreshComplete();
        }
    }

    @Override
    public synchronized void onCallBackFromThread(String response, int requestCode) {
        super.onCallBackFromThread(response, requestCode);
        try {
            switch (requestCode) {
                case requestListCode:
                    // On an invalid response both indicators are ended, because this path does not
                    // record which pull started the request.
                    if (!StringUtils.isValid(response)) {
                        refreshView.onHeaderRefreshComplete();
                        refreshView.onFooterRefreshComplete();
                        return;
                    }
                    QuestionResult result = new QuestionResult();
                    result.parse(response);
                    this.questions = result.getQuestions();
                    refreshList();
                    break;
                case requestDeleteCode:
                    if (!StringUtils.isValid(response)) {
                        return;
                    }
                    StatusResponse statusResponse = new StatusResponse();
                    statusResponse.parseChecked(response, true);
                    statusInfo = statusResponse.getStatus2();
                    // Status "0" counts as success: the row for pendingQid is removed and the
                    // deletion is broadcast. Any other status has the server's error text shown in
                    // a toast.
                    if (statusInfo.getStatus_no().equals("0")) {
                        showToast(getString(R.string.del_success));
                        adapter.removeQuestion(pendingQid);
                        QuestionActionReceiver.broadcastDelete(context, pendingQid);
                    } else {
                        showToast(statusInfo.getError());
                    }
                    break;
            }
        } catch (Exception e) {
            // Any exception from parsing or from the UI updates is passed to uploadError and does
            // not propagate.
            uploadError(e);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_left:
                onBack();
                break;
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
    public void onFooterRefresh(PullToRefreshView view) {
        refreshMode = "";
        // Uses the last row's qid as the cursor, or "0" when getItem returns null. For example,
        // with rows q1 to q5 the request starts at q5's qid.
        String begin = adapter.getItem(adapter.getCount() - 1) != null ? ((Question) adapter.getItem(adapter.getCount() - 1)).getQid() : "0";
        requestQuestions(uid, begin, refreshMode, AppConfig.platform, false);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        refreshMode = "down";
        // Uses the top row's qid as the cursor, or "0" when getItem returns null, so the request
        // is made relative to the first item shown.
        String begin = adapter.getItem(0) != null ? ((Question) adapter.getItem(0)).getQid() : "0";
        requestQuestions(uid, begin, refreshMode, AppConfig.platform, false);
    }
}
