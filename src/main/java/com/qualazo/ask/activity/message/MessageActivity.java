package com.qualazo.ask.activity.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.message.adapters.MessageListAdapter;
import com.qualazo.ask.activity.message.adapters.PrivateMessageListAdapter;
import com.qualazo.ask.activity.receiver.JPushReceiver;
import com.qualazo.ask.json.JsonUtils;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.MsgParser;
import com.qualazo.ask.response.PmParser;
import com.qualazo.ask.response.UserInfoResponse;
import com.qualazo.ask.util.Logger;
import com.qualazo.ask.util.StringUtils;
import com.qualazo.ask.model.Msg;
import com.qualazo.ask.model.Pm;
import com.qualazo.ask.model.Push;
import com.qualazo.ask.model.UserInfo;
import com.qualazo.ask.widget.view.PullToRefreshView;
import com.qualazo.ask.widget.view.TabView;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.sso.SsoHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MessageActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener {

    SsoHandler ssoHandler;
    private PullToRefreshView pullToRefreshView;
    ListView listView;
    private TabView tabView;
    private String lastId;
    private String refreshMode;
    MessageListAdapter msgAdapter;
    PrivateMessageListAdapter pmAdapter;

    private AQuery query;
    private List<Msg> msgs;
    private List<Pm> pms;
    private MineRefreshReceiver mineRefreshReceiver;
    private BroadcastReceiver messageReceiver;

    private UserInfo userInfo;

    private Tencent tencent;

    // 新浪登录相关
    Weibo weibo;
    public static Oauth2AccessToken sinaAccessToken;

    private Button sinaLoginButton, qqLoginButton;

    private final int msgTabIndex = 1;
    private final int pmTabIndex = 2;
    
    private int[] tabUnselectedBackgrounds = {R.drawable.bg_view_pager_scroll_unselect,
            R.drawable.bg_view_pager_scroll_unselect};
    private int[] tabSelectedBackgrounds = {R.drawable.bg_view_pager_scroll_selected,
            R.drawable.bg_view_pager_scroll_selected};
    
    private int[] tabTitles = {R.string.msg_notify, R.string.msg_talk};
    private int[] tabNumbers = {AppConfig.refreshCount, AppConfig.errorCount};
    private TabView.OnTabItemClick tabItemClickListener = new TabItemClickListener(this);
    
    private boolean msgFirstLoad = true; //从接口拿数据后，是否清除已有数据
    private boolean pmFirstLoad = true; //从接口拿数据后，是否清除已有数据
    private boolean refreshing = false; //正在刷新中

    class MessageRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!refreshing && "message_refersh_filter".equals(intent.getAction())) {
                switch (tabView.getSelecter()) {
                case 0:
                    if(msgAdapter == null){
                        msgAdapter = new MessageListAdapter(
                                MessageActivity.this.context, listView, getString(R.string.msg_alert), imageTagFactory,
                                imageManager);
                    }else
                    {
                        msgAdapter.clearItems();
                    }
                    loadMsgList("0", "up", AppConfig.platform,
                            msgAdapter.getCount() == 0);
                    listView.setAdapter(msgAdapter);
                    updateUnreadCount(0, 0);
                    break;
                case 1:
                    if(pmAdapter == null){
                        pmAdapter = new PrivateMessageListAdapter(
                                MessageActivity.this.context, listView, getString(R.string.msg_alert), imageTagFactory,
                                imageManager);
                    }else
                    {
                        pmAdapter.clearItems();
                    }
                    pmAdapter.clearItems();
                    loadPmList("0", "up", AppConfig.platform,
                            pmAdapter.getCount() == 0);
                    listView.setAdapter(pmAdapter);
                    break;
                }
            }
        }

    }

    private void saveLoginInfo(String openId, String token, String expirationDate, String loginName) {
        preferencesUtils.put("user_info_id", openId);
        preferencesUtils.put("user_info_token", token);
        preferencesUtils.put("user_info_expirationdate", expirationDate);
        preferencesUtils.put("user_info_type", loginName);
    }

    // 未登录时登录QQ，已登录时注销
    final void loginWithQq() {
        if (!tencent.isSessionValid()) {
            QqAuthListener listener = new QqAuthListener(this);
            tencent.login(this,
                    "get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,upload_photo,add_share,add_topic,list_album,upload_pic,add_album,set_user_face,get_vip_info,get_vip_rich_info,get_intimate_friends_weibo,match_nick_tips_weibo",
                    listener);
            preferencesUtils.put("user_login_weibo", "qq");
        }
        else {
            tencent.logout(this);
        }
    }

    class QqLoginListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            handleLoginResult((JSONObject) response);
        }

        protected void handleLoginResult(JSONObject response) {
            // 默认不处理
        }
        @Override
        public void onError(UiError error) {
            Logger.log("onError:", "code:" + error.errorCode + ", msg:" + error.errorMessage
                    + ", detail:" + error.errorDetail);
        }

        @Override
        public void onCancel() {
            Logger.log("onCancel", "");
        }
    }

    class SinaAuthListener implements WeiboAuthListener {

        @Override
        public void a(Bundle values) {
            String token = values.getString("access_token");
            String expires_in = values.getString("expires_in");
            String uid = values.getString("uid");
            sinaAccessToken = new Oauth2AccessToken(token, expires_in);
            if (sinaAccessToken.a()) {
                loginToServer(uid, token, expires_in, "sina");
            }
            else {
                Toast.makeText(getApplicationContext(), "验证失败，请重新尝试。", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void a(WeiboException e) {
            Log.i(TAG, e.getMessage());
            Toast.makeText(getApplicationContext(), "请检测网络.", Toast.LENGTH_LONG).show();
        }

        @Override
        public void a(WeiboDialogError e) {
            Toast.makeText(getApplicationContext(), "请检测网络.", Toast.LENGTH_LONG).show();
        }

        @Override
        public void a() {
            Toast.makeText(getApplicationContext(), "取消了", Toast.LENGTH_LONG).show();
        }

    }

    private void saveUserInfo() {
        String userString = JsonUtils.toJson(userInfo);
        preferencesUtils.put("user_info_vo", userString);
        preferencesUtils.put("user_info_status", true);
        preferencesUtils.put("user_info_name", userInfo.getUname());
        AppConfig.currentUser = userInfo;
    }


    public void initLoginButtons() {
        Context context = getApplicationContext();
        weibo = Weibo.a("YOUR_WEIBO_APP_KEY", "http://sns.whalecloud.com/sina2/callback");
        sinaLoginButton = (Button) findViewById(R.id.login_sina);
        sinaLoginButton.setOnClickListener(new WeiboLoginClickListener(this));
        qqLoginButton = (Button) findViewById(R.id.login_qq);
        qqLoginButton.setOnClickListener(new NetworkCheckClickListener(this, context));
    }

    public void updateUnreadCount(int msgs, int pms) {

        if (AppConfig.currentUser != null) {
            Push pushs = JPushReceiver.parsePush(preferencesUtils.getString(
                    AppConfig.currentUser.getUid() + "push_last_number", ""));

            if (msgs == 0) {
                int countMsgs = pushs.getCount_reply();
                pushs.setCount(pushs.getCount() - countMsgs);
                pushs.setCount_reply(0);
                pushs.setCount_pm_unread(pushs.getCount());
                preferencesUtils.put(AppConfig.currentUser.getUid()
                        + "push_last_number",
                        JsonUtils.toJson(pushs));
            }
            else {
                pushs.setCount_pm_unread(pushs.getCount_pm_unread() - pms);
                pushs.setCount(pushs.getCount() - pms);
                pushs.setCount_reply(pushs.getCount() - pushs.getCount_pm_unread());
                preferencesUtils.put(AppConfig.currentUser.getUid()
                        + "push_last_number",
                        JsonUtils.toJson(pushs));
            }

            this.initUnreadNumber();
            this.refreshTabNumbers();
        }
    }

    void loginToServer(String openId, String token, String expirationDate, String loginName) {
        List<StringPair> list = new ArrayList<StringPair>();
        list.add(new StringPair("openid", openId));
        list.add(new StringPair("token", token));
        list.add(new StringPair("expirationDate", expirationDate));
        list.add(new StringPair("type", loginName));
        list.add(new StringPair("qq_api", "new"));

        startHttpRequest("POST", "https://api.example/user/login", list, true, "登录中...", true,
                30000,
                60000, 8);
        saveLoginInfo(openId, token, expirationDate, loginName);
    }

    public void loadMsgList(String lastId, String refreshMode, String source, boolean showLoading) {
        List<StringPair> list = new ArrayList<StringPair>();
        list.add(new StringPair("msg_id", lastId));
        list.add(new StringPair("page", refreshMode));
        list.add(new StringPair("source", source));

        startHttpRequest("POST", "http://api.example/account/list_msg_2_1_0", list, showLoading,
                AppConfig.loadingMessageShort,
                true, 30000,
                60000, 1);
    }

    public void onMsgListLoaded(List<?> items, String refreshMode) {
        refreshing = false;
        if ("up".equals(refreshMode)) {
            msgAdapter.addItemsAndClear(items);
            pullToRefreshView.onFooterRefreshComplete();
        }
        else {
            msgAdapter.appendItems(items);
            pullToRefreshView.onHeaderRefreshComplete();
        }
    }

    void initViews() {
        listView = (ListView) findViewById(R.id.listview);
        pullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
        tabView = (TabView) findViewById(R.id.top_bar);
        tabView.setTxtBg(true);
        tabView.setTextColors(R.color.gray1, R.color.gray1);
        tabView.setParams(0, tabUnselectedBackgrounds, tabSelectedBackgrounds, tabTitles, tabNumbers, 
                tabItemClickListener);
        listView.setDividerHeight(0);
        pullToRefreshView.setOnFooterRefreshListener(this);
        pullToRefreshView.setOnHeaderRefreshListener(this);
    }

    public void loadPmList(String lastId, String refreshMode, String source, boolean showLoading) {
        List<StringPair> list = new ArrayList<StringPair>();
        list.add(new StringPair("pm_id_last", lastId));
        list.add(new StringPair("page", refreshMode));
        list.add(new StringPair("source", source));

        startHttpRequest("POST", "http://api.example/pm/list", list, showLoading, AppConfig.loadingMessageShort,
                true, 30000,
                60000, 2);
    }

    public void onPmListLoaded(List<?> items, String refreshMode) {
        refreshing = false;
        if ("up".equals(refreshMode)) {
            pmAdapter.addItemsAndClear(items);
            pullToRefreshView.onFooterRefreshComplete();
        }
        else {
            pmAdapter.appendItems(items);
            pullToRefreshView.onHeaderRefreshComplete();
        }
    }
    
    public void refreshTabNumbers() {
        tabNumbers = new int[]{AppConfig.refreshCount, AppConfig.errorCount};
        tabView.setNumbers(tabNumbers);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ssoHandler != null) {
            ssoHandler.a(requestCode, resultCode, data);
        }
        if (tencent.onActivityResult(requestCode, resultCode, data)) {
        }
        else {
            System.out.println("我进来了");
        }
    }

    @Override
    public synchronized void onCallBackFromThread(String re, int flag) {
        super.onCallBackFromThread(re, flag);
        try {
            switch (flag) {
                case 1:
                    if (StringUtils.isNotEmpty(re)) {
                        MsgParser parser = new MsgParser();
                        parser.parse(re);
                        msgs = parser.getLst();
                        if (msgs != null && !msgs.isEmpty()) {
                            if (msgFirstLoad) {
                                msgFirstLoad = false;
                                this.msgAdapter.clearItems();
                                this.cacheDB.deleteCache(context, -1L, 15);
                            }
                            cacheDB.saveCache(context, 
                                    Integer.parseInt(msgs.get(0).getMsg_id()), 15, 
                                    re, msgs.size(), false);
                        }
                        onMsgListLoaded(msgs, refreshMode);
                    }
                    break;
                case 2:
                    if (StringUtils.isNotEmpty(re)) {
                        PmParser parser = new PmParser();
                        parser.parse(re);
                        pms = parser.getPms();
                        if (pms != null && !pms.isEmpty()) {
                            if (pmFirstLoad) {
                                pmFirstLoad = false;
                                this.pmAdapter.clearItems();
                                this.cacheDB.deleteCache(context, -1L, 16);
                            }
                            cacheDB.saveCache(context, 
                                    Integer.parseInt(pms.get(0).getPm_id_last()), 16, 
                                    re, pms.size(), false);
                        }
                        onPmListLoaded(pms, refreshMode);
                    }
                    break;
                case 8:
                    if (StringUtils.isNotEmpty(re)) {
                        UserInfoResponse response = new UserInfoResponse();
                        response.parse(re);
                        userInfo = response.getUserInfo();
                        if (userInfo == null) {
                            showToast(response.getErrorMessage());
                        }
                        else {
                            setContentView(R.layout.message);
                            saveUserInfo();
                            query = new AQuery(this);
                            query.id(R.id.top_title).text(R.string.menu_message);
                            query.id(R.id.btn_left).clicked(this);
                            initViews();
                            Intent i = new Intent("reback_window_refersh_filter");
                            i.putExtra("select", 0);
                            sendBroadcast(i);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            uploadError(e);
            if (flag == 8) {
                showToast("登录失败，请重新尝试。");
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.message);
        super.onCreate(savedInstanceState);
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        query = new AQuery(this);
        query.id(R.id.btn_left).clicked(new BackClickListener(this));
        query.id(R.id.btn_right).visibility(View.GONE);
        if (AppConfig.currentUser != null) {
            query.id(R.id.top_title).text(R.string.menu_message);
            query.id(R.id.btn_left).clicked(this);
            query.id(R.id.btn_right).clicked(this);
            initUnreadNumber();
            initViews();
        }
        else {
            // 登录
            setContentView(R.layout.login);
            findViewById(R.id.main_layout).setBackgroundColor(Color.WHITE);
            query.id(R.id.btn_left).clicked(this);
            initLoginButtons();
        }
        messageReceiver = new MessageRefreshReceiver();
        registerReceiver(messageReceiver, new IntentFilter("message_refersh_filter"));
        
        // 注册广播
        mineRefreshReceiver = new MineRefreshReceiver();
        registerReceiver(mineRefreshReceiver, new IntentFilter("mine_refersh_filter"));
    }

    @Override
    protected void onDestroy() {
        // 取消注册的广播
        unregisterReceiver(mineRefreshReceiver);
        unregisterReceiver(messageReceiver);
        super.onDestroy();
        if(msgAdapter != null){
            msgAdapter.release();
        }
        if(pmAdapter != null){
            pmAdapter.release();
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        refreshMode = "up";
        lastId = "0";
        refreshing = true;
        switch (tabView.getSelecter()) {
            case 0:
                Msg msg = (Msg) (msgAdapter.getItem(msgAdapter.getCount() - 1));
                if (msg == null) {
                    lastId = "0";
                }
                else {
                    lastId = msg.getMsg_id();
                }
                loadMsgList(lastId, refreshMode, AppConfig.platform, false);
                break;
            case 1:
                Pm pm = (Pm) (pmAdapter.getItem(pmAdapter.getCount() - 1));
                if (pm == null) {
                    lastId = "0";
                }
                else {
                    lastId = pm.getPm_id_last();
                }
                loadPmList(lastId, refreshMode, AppConfig.platform, false);
                break;
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        refreshMode = "down";
        lastId = "0";
        switch (tabView.getSelecter()) {
            case 0:
                Msg msg = (Msg) (msgAdapter.getItem(0));
                if (msg == null) {
                    lastId = "0";
                }
                else {
                    lastId = msg.getMsg_id();
                }
                loadMsgList(lastId, refreshMode, AppConfig.platform, false);
                break;
            case 1:
                Pm pm = (Pm) (pmAdapter.getItem(0));
                if (pm == null) {
                    lastId = "0";
                }
                else {
                    lastId = pm.getPm_id_last();
                }
                loadPmList(lastId, refreshMode, AppConfig.platform, false);
                break;
        }
    }

    /**
     * The stored unread counts (the last push) become the tab numbers: notices, private messages
     * and both together; then the main screen is told.
     */
    @Override
    public void initUnreadNumber() {
        if (AppConfig.currentUser != null) {
            Push push = JPushReceiver.parsePush(preferencesUtils.getString(
                    AppConfig.currentUser.getUid() + "push_last_number", ""));
            AppConfig.refreshCount = push.getCount_reply();
            AppConfig.errorCount = push.getCount_pm_unread();
            AppConfig.retryCount = push.getCount();
        }
        super.initUnreadNumber();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppConfig.currentUser != null) {
            this.refreshTabNumbers();
        }
    }
    
    /**
     * 页面重刷
     */
    class MineRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if ("mine_refersh_filter".equals(intent.getAction())) {
                if (AppConfig.currentUser != null) {
                    setContentView(R.layout.message);
                    query = new AQuery(MessageActivity.this);
                    query.id(R.id.top_title).text(R.string.menu_message);
                    query.id(R.id.btn_left).clicked(MessageActivity.this);
                    query.id(R.id.btn_right).clicked(MessageActivity.this);
                    initViews();
                }
                else {
                    // 登录
                    setContentView(R.layout.login);
                    query = new AQuery(MessageActivity.this);
                    findViewById(R.id.main_layout).setBackgroundColor(Color.WHITE);
                    initLoginButtons();
                }
                initUnreadNumber();
            }
        }

    }


}
