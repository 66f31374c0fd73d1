/*
 * Shows another user's profile page: a list header with that user's details, follow, message and
 * block actions, and three tabbed lists of questions, replies and articles. Every server call goes
 * through startHttpRequest with a request code, and onCallBackFromThread dispatches each reply on
 * that code. initViews starts a chain: a city lookup when needed, then the user info request,
 * whose result binds the header and triggers the first question load. The three list loads share
 * one code, and currentTab and loadDirection decide which list a result fills and whether it
 * replaces or extends it. The three adapters hold the activity's own item lists by reference, so
 * clearing or appending those lists and notifying the adapter is enough to refresh rows.
 */
package com.qualazo.ask.activity.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.json.JsonUtils;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.common.MyApplication;
import com.qualazo.ask.entity.MineItem;
import com.qualazo.ask.model.StatusInfo;
import com.qualazo.ask.model.UserInfo;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.MineItemListParser;
import com.qualazo.ask.response.StatusResponse;
import com.qualazo.ask.response.UserInfoResponse;
import com.qualazo.ask.util.AppUtils;
import com.qualazo.ask.util.StringUtils;
import com.qualazo.ask.widget.view.RoundedImageView;
import com.qualazo.ask.widget.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity for viewing one user's profile, identified by the "uid" intent extra; it listens to
 * both pull directions of the refresh view, but only the footer pull loads more data.
 */
public class AccountOtherActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

    /**
     * Id of the profile being shown, read from the launching intent in initParams; every request
     * below sends it as the "uid" parameter.
     */
    String uid;
    AQuery aQuery;
    /**
     * Last parsed profile; stays null until the info request succeeds, and that null state makes
     * the info load pass true as its isRequestSilence flag.
     */
    UserInfo userInfo = null;
    private ListView listView;
    private View headerView;
    private PullToRefreshView pullRefreshView;
    private TextView followCountView;
    Button followButton;
    /**
     * Selects the active tab: "1" questions, "2" replies, "3" articles; the list callback and
     * footer refresh branch on it, and any other value makes both do nothing.
     */
    String currentTab = "1";
    /**
     * "down" means a result replaces the current tab's list and the header indicator is completed;
     * "up" means it is appended and the footer indicator is completed.
     */
    String loadDirection = "down";
    /**
     * The screen-width-based starting value is replaced in initParams.
     */
    private int listOffset = AppConfig.screenWidth / 3;
    /**
     * Set in initParams to 80% of the screen width plus 66dp converted to pixels; with a
     * 1000px-wide screen that is 800px plus the converted 66dp.
     */
    private int headerHeight = 0;
    /**
     * Backing list for the question adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter built on it keeps seeing current data.
     */
    List<MineItem> questionItems = new ArrayList<MineItem>();
    private MineQuestionAdapter questionAdapter;
    List<MineItem> replyItems = new ArrayList<MineItem>();
    private MineReplyAdapter replyAdapter;
    List<MineItem> specialItems = new ArrayList<MineItem>();
    private MineSpecialAdapter specialAdapter;

    TextView fansCountView;

    private StatusInfo statusInfo;

    /**
     * Request codes passed to startHttpRequest and matched in onCallBackFromThread; the three list
     * loads use the literal code 6 instead, so any new code must differ from 1 to 6.
     */
    private final int requestInfo = 1;
    private final int requestFollow = 2;
    private final int requestCity = 3;
    private final int requestBlock = 4;
    private final int requestUnblock = 5;

    /**
     * Adapter for the questions tab; rows show only the question text and group consecutive items
     * under one shared date header.
     */
    class MineQuestionAdapter extends BaseAdapter {

        Activity context;
        private LayoutInflater inflater;
        /**
         * The same list object the activity passes in, so clear and addAll on the activity's list
         * show up here after notifyDataSetChanged.
         */
        private List<MineItem> items;

        public MineQuestionAdapter(Activity context, List<MineItem> items) {
            this.context = context;
            this.items = items;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public MineItem getItemAt(int i) {
            return items.get(i);
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int i) {
            return getItemAt(i);
        }

        public long getItemId(int i) {
            return 0;
        }

        /**
         * Builds or recycles a row: a new view gets a holder stored as its tag, and a recycled
         * view reuses that holder, so findViewById runs only once per row view.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            QuestionViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.mine_list_item_layout, null);
                holder = new QuestionViewHolder();
                holder.content = (TextView) convertView.findViewById(R.id.content_tv);
                holder.replyContent = (TextView) convertView.findViewById(R.id.reply_content_tv);
                holder.createAt = (TextView) convertView.findViewById(R.id.create_at_tv);
                holder.createAtLayout = (RelativeLayout) convertView.findViewById(R.id.create_at_layout);
                holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
                convertView.setTag(holder);
            } else {
                holder = (QuestionViewHolder)convertView.getTag();
            }

            MineItem item = items.get(position);
            holder.content.setText(item.getQcontent());
            // Recycled rows may come from any adapter using this layout, so the reply line is
            // hidden explicitly on every bind rather than relying on the layout default.
            holder.replyContent.setVisibility(View.GONE);

            // A row shows its date header only when its create_at differs from the row above; the
            // first row always shows it. With dates A, A, B the headers appear on rows 0 and 2 and
            // are hidden on row 1. Both visibility states are set every time because rows are
            // recycled.
            if (position > 0 && items != null && items.size() > 1) {
                String preCreateAt = items.get(position - 1).getCreate_at();
                if (item.getCreate_at().equals(preCreateAt)){
                    holder.createAtLayout.setVisibility(View.GONE);
                } else {
                    holder.createAt.setText(item.getCreate_at());
                    holder.createAtLayout.setVisibility(View.VISIBLE);
                }
            } else {
                holder.createAt.setText(item.getCreate_at());
                holder.createAtLayout.setVisibility(View.VISIBLE);
            }
            // A new listener is attached on every bind, so a recycled row always opens the item it
            // currently shows.
            holder.itemLayout.setOnClickListener(new OtherQuestionItemClickListener(this, item));

            return convertView;
        }

        class QuestionViewHolder {

            TextView content;
            TextView replyContent;
            TextView createAt;
            RelativeLayout createAtLayout;
            RelativeLayout itemLayout;

        }

    }


    /**
     * Adapter for the articles tab; rows show a title and a picture, with the same date grouping
     * as the question rows.
     */
    class MineSpecialAdapter extends BaseAdapter {

        Activity context;
        private LayoutInflater inflater;
        private List<MineItem> items;

        public MineSpecialAdapter(Activity context, List<MineItem> items) {
            this.context = context;
            this.items = items;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public MineItem getItemAt(int i) {
            return items.get(i);
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int i) {
            return getItemAt(i);
        }

        public long getItemId(int i) {
            return 0;
        }

        /**
         * Uses its own layout with a picture view, so its holders never mix with the question or
         * reply rows.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            SpecialViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.mine_special_list_item_layout, null);
                holder = new SpecialViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.content_tv);
                holder.createAt = (TextView) convertView.findViewById(R.id.create_at_tv);
                holder.picture = (RoundedImageView) convertView.findViewById(R.id.img);
                holder.createAtLayout = (RelativeLayout) convertView.findViewById(R.id.create_at_layout);
                holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
                convertView.setTag(holder);
            } else {
                holder = (SpecialViewHolder)convertView.getTag();
            }

            MineItem item = items.get(position);
            holder.title.setText(item.getTitle());
            // The picture is loaded for every bind, including recycled rows, so a reused row
            // replaces the previous item's image request.
            loadBigImage(item.getPic_url(), holder.picture);

            if (position > 0 && items != null && items.size() > 1) {
                String preCreateAt = items.get(position - 1).getCreate_at();
                if (item.getCreate_at().equals(preCreateAt)){
                    holder.createAtLayout.setVisibility(View.GONE);
                } else {
                    holder.createAt.setText(item.getCreate_at());
                    holder.createAtLayout.setVisibility(View.VISIBLE);
                }
            } else {
                holder.createAt.setText(item.getCreate_at());
                holder.createAtLayout.setVisibility(View.VISIBLE);
            }
            holder.itemLayout.setOnClickListener(new OtherSpeciallyItemClickListener(this, item));

            return convertView;
        }

        class SpecialViewHolder {

            TextView title;
            TextView createAt;
            RoundedImageView picture;
            RelativeLayout createAtLayout;
            RelativeLayout itemLayout;

        }

    }


    /**
     * Adapter for the replies tab; it shares the question row layout but fills both text lines.
     */
    class MineReplyAdapter extends BaseAdapter {

        Activity context;
        private LayoutInflater inflater;
        private List<MineItem> items;

        public MineReplyAdapter(Activity context, List<MineItem> items) {
            this.context = context;
            this.items = items;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public MineItem getItemAt(int i) {
            return items.get(i);
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int i) {
            return getItemAt(i);
        }

        public long getItemId(int i) {
            return 0;
        }

        /**
         * Same holder and recycling scheme as the question adapter, over the shared layout.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            ReplyViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.mine_list_item_layout, null);
                holder = new ReplyViewHolder();
                holder.content = (TextView) convertView.findViewById(R.id.content_tv);
                holder.replyContent = (TextView) convertView.findViewById(R.id.reply_content_tv);
                holder.createAt = (TextView) convertView.findViewById(R.id.create_at_tv);
                holder.createAtLayout = (RelativeLayout) convertView.findViewById(R.id.create_at_layout);
                holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
                convertView.setTag(holder);
            } else {
                holder = (ReplyViewHolder)convertView.getTag();
            }

            MineItem item = items.get(position);
            // The main line holds the reply text and the second line the text from the reply's
            // parent field; the second line is forced visible because a recycled row may have had
            // it hidden.
            holder.content.setText(item.getRcontent());
            holder.replyContent.setVisibility(View.VISIBLE);
            holder.replyContent.setText(item.getPreply_rcontent());

            if (position > 0 && items != null && items.size() > 1) {
                String preCreateAt = items.get(position - 1).getCreate_at();
                if (item.getCreate_at().equals(preCreateAt)){
                    holder.createAtLayout.setVisibility(View.GONE);
                } else {
                    holder.createAt.setText(item.getCreate_at());
                    holder.createAtLayout.setVisibility(View.VISIBLE);
                }
            } else {
                holder.createAt.setText(item.getCreate_at());
                holder.createAtLayout.setVisibility(View.VISIBLE);
            }
            // Reply rows open through the question item listener, passing the reply item.
            holder.itemLayout.setOnClickListener(new QuestionItemClickListener(this, item));

            return convertView;
        }

        class ReplyViewHolder {

            TextView content;
            TextView replyContent;
            TextView createAt;
            RelativeLayout createAtLayout;
            RelativeLayout itemLayout;

        }

    }


    /**
     * Fills the list header from a parsed profile and installs the question adapter; it is called
     * after the info request and again after an unblock. A null profile only clears the stored one
     * and changes no view.
     */
    private void bindUserInfo(UserInfo userInfo) {

        // Stored before the null check so later follow and block callbacks work on the same object
        // the header shows.
        this.userInfo = userInfo;
        if (userInfo != null) {
            // A header view is inflated while the list has none; later calls bind the header the list
            // shows again, so followButton, followCountView and fansCountView are always its widgets.
            if (listView.getHeaderViewsCount() <= 0) headerView = LayoutInflater.from(context).inflate(R.layout.new_account_layout, null);

            TextView name = (TextView) headerView.findViewById(R.id.account_name);
            TextView info = (TextView) headerView.findViewById(R.id.account_info);
            TextView baby_info = (TextView) headerView.findViewById(R.id.account_baby_info);
            followCountView = (TextView) headerView.findViewById(R.id.account_follow_number);
            fansCountView = (TextView) headerView.findViewById(R.id.account_fans_number);
            followButton = (Button) headerView.findViewById(R.id.guanzhu_btn);
            Button talkButton = (Button) headerView.findViewById(R.id.sixin_btn_img);
            final ImageView icon = (ImageView) headerView.findViewById(R.id.account_icon);
            TextView gold_count = (TextView) headerView.findViewById(R.id.gold_count);
            View btn2_layout = headerView.findViewById(R.id.btn2_layout);
            final View btn1_layout = headerView.findViewById(R.id.btn1_layout);
            View btn3_layout = headerView.findViewById(R.id.btn3_layout);
            // Each bind marks the first tab as selected; every tab listener gets all three tab
            // layouts so it can switch the highlight between them.
            btn1_layout.setBackgroundResource(R.drawable.bg_view_pager_scroll_selected);
            btn1_layout.setOnClickListener(new OtherTabOneClickListener(this, btn1_layout,  btn2_layout, btn3_layout, userInfo));
            btn2_layout.setOnClickListener(new OtherTabTwoClickListener(this, btn1_layout,  btn2_layout, btn3_layout, userInfo));
            btn3_layout.setOnClickListener(new OtherTabThreeClickListener(this, btn1_layout, btn2_layout, btn3_layout));

            ImageView accountStar = (ImageView) headerView.findViewById(R.id.account_star);
            // is_star "1" and "2" each show a different badge drawable; any other value hides the
            // badge.
            if (userInfo.getIs_star().equals("1")){
                accountStar.setBackgroundResource(R.drawable.v);
                accountStar.setVisibility(View.VISIBLE);
            } else if (userInfo.getIs_star().equals("2")){
                accountStar.setBackgroundResource(R.drawable.v_dr);
                accountStar.setVisibility(View.VISIBLE);
            } else {
                accountStar.setVisibility(View.GONE);
            }

            // The gold count is hidden, while the follow and message buttons are shown.
            loadImage(userInfo.getAvatar(), icon);
            aQuery.id(gold_count).visibility(View.GONE);

            followButton.setVisibility(View.VISIBLE);
            talkButton.setVisibility(View.VISIBLE);
            aQuery.id(talkButton).clicked(new TalkClickListener(this ,userInfo));
            aQuery.id(followButton).clicked(new FollowToggleListener(this, userInfo));
            headerView.findViewById(R.id.account_fans).setOnClickListener(new FansClickListener2(this));
            headerView.findViewById(R.id.account_follow).setOnClickListener(new AccountFollowClickListener(this));
            aQuery.id(icon).clicked(new AvatarClickListener(this, userInfo));
            // An is_follow of "0" gives the follow button the not-followed label and background;
            // any other value, including null, gives the followed style.
            if ("0".equals(userInfo.getIs_follow())) {// 加关注
                aQuery.id(followButton).textColor(Color.WHITE).text("关注").background(R.drawable.btn_add_follow);
            } else {
                aQuery.id(followButton).textColor(0xFF707070).text("已关注").background(R.drawable.btn_msg_selector);
            }
            // Counts and profile texts are shown as the server sent them.
            aQuery.id(followCountView).text(userInfo.getCount_follow());
            aQuery.id(fansCountView).text(userInfo.getCount_fans());
            aQuery.id(name).text(userInfo.getUname());
            aQuery.id(headerView.findViewById(R.id.account_address)).text(userInfo.getCity());
            aQuery.id(info).text(userInfo.getGender());
            aQuery.id(baby_info).text(userInfo.getBaby_age());

            // The header is added only once; on a rebind it is already in the list and was updated
            // in place above.
            if(listView.getHeaderViewsCount() <= 0){
                listView.addHeaderView(headerView);
            }

            // Only the first bind after the adapter is null creates it and starts the question
            // load, so rebinding after an unblock does not reload; onNewIntent clears the adapter
            // to force a new load for a new user.
            if (questionAdapter == null) {
                questionAdapter = new MineQuestionAdapter(context, questionItems);
                if (uid != null) {
                    loadQuestions(uid, null, false);
                }
            }
            // The list is pointed at the question adapter on every bind.
            listView.setAdapter(questionAdapter);

        }
    }


    /**
     * Empties all three item lists in place and makes sure each adapter exists; existing adapters
     * are notified so visible rows drop their data at once.
     */
    final void resetAdapters() {
        questionItems.clear();
        if (questionAdapter == null) {
            questionAdapter = new MineQuestionAdapter(context, questionItems);
        } else {
            questionAdapter.notifyDataSetChanged();
        }

        replyItems.clear();
        if (replyAdapter == null) {
            replyAdapter = new MineReplyAdapter(context, replyItems);
        } else {
            replyAdapter.notifyDataSetChanged();
        }

        specialItems.clear();
        if (specialAdapter == null) {
            specialAdapter = new MineSpecialAdapter(context, specialItems);
        } else {
            specialAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Reads the profile id and derives the layout sizes; it must run before initViews, which sends
     * uid in its first request.
     */
    public void initParams(){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // getExtras() is dereferenced directly, so the launching intent must carry extras with a
        // "uid" string.
        uid = getIntent().getExtras().getString("uid");
        headerHeight = (int) (AppConfig.screenWidth * 0.8f) + AppUtils.dip2px(context, 66.0f);
        // listOffset ends up as screen width minus headerHeight; with a 1000px screen and an 800px
        // header plus 66dp, it is 200px minus the converted 66dp, so it can be negative.
        listOffset = AppConfig.screenWidth - headerHeight;

    }


    /**
     * Sets up the title bar and the pull-to-refresh list, then starts either the city lookup or
     * the profile load.
     */
    void initViews() {
        aQuery.id(R.id.top_title).visibility(View.INVISIBLE);
        aQuery.id(R.id.bg_img).visibility(View.INVISIBLE);
        // The right title button toggles the block state through its listener; it is hidden when
        // nobody is logged in.
        aQuery.id(R.id.btn_right).visibility(View.VISIBLE).background(R.drawable.btn_hmd_selector).enabled(true)
                .clicked(new BlackToggleClickListener(this));
        if (AppConfig.currentUser == null) {
            aQuery.id(R.id.btn_right).visibility(View.INVISIBLE);
        }
        // Both refresh directions report back to this activity; the header callback only ends the
        // pull, and the footer callback loads the next page.
        aQuery.id(R.id.btn_left).clicked(new OtherAccountBackClickListener(this));
        listView = (ListView)findViewById(R.id.listview);
        pullRefreshView = (PullToRefreshView)findViewById(R.id.pull_refresh_view);
        listView.setDividerHeight(0);
        pullRefreshView.setOnFooterRefreshListener(this);
        pullRefreshView.setOnHeaderRefreshListener(this);

        pullRefreshView.setHearderStop(true, "");
        pullRefreshView.setFootStop(true, "");

        // 查看的是登录用户自己的主页且城市为空时，先获取城市再加载用户信息
        if (AppConfig.currentUser != null && uid.equals(AppConfig.currentUser.getUid()) && StringUtils.isEmpty(AppConfig.currentUser.getCity())) {
            requestCity(MyApplication.umengChannel, MyApplication.channelCode);
        } else {
            // Without a loaded profile the request is sent with isRequestSilence true, because
            // this passes userInfo == null.
            loadUserInfo(uid, AppConfig.platform, userInfo == null);
        }
    }


    /**
     * 拉黑请求
     */
    public void addBlack(String uid){

        // Block request; its reply arrives under requestBlock and switches the right button's
        // background.
        List<StringPair> params = new ArrayList<StringPair>();
        params.add(new StringPair("uid", uid));
        startHttpRequest("POST", "http://api.example/black/add", params, true, AppConfig.loadingMessageShort, true, 30000, 60000, requestBlock);

    }



    /**
     * 加关注请求
     */
    public void followUser(String uid){

        // Follow request sends the target uid, the platform source and the app version name; the
        // same call is used for both follow and unfollow, with the callback flipping local state.
        List<StringPair> params = new ArrayList<StringPair>();
        params.add(new StringPair("uid", uid));
        params.add(new StringPair("source", AppConfig.platform));
        params.add(new StringPair("ver", AppUtils.getVersionName(context)));
        startHttpRequest("POST", "http://api.example/user/follow", params, false, AppConfig.loadingMessageShort, false, 30000, 60000, requestFollow);

    }


    /**
     * 请求城市
     * @param latitude
     * @param longitude
     */
    public void requestCity(String latitude, String longitude) {

        // The two arguments are sent as longitude and latitude; the reply's res text becomes the
        // logged-in user's city.
        List<StringPair> params = new ArrayList<StringPair>();
        params.add(new StringPair("longitude", longitude));
        params.add(new StringPair("latitude", latitude));
        startHttpRequest("POST", "http://api.example/default/get_city", params, true, AppConfig.loadingMessageShort, false, 30000, 60000, requestCity);

    }



    /**
     *  获取我的文章类型的数据
     */
    public void loadMyArticles(String uid, String lastId, String num, String direction, boolean isRequestSilence){

        // Each parameter is added only when non-null, so the server applies its own defaults for
        // missing ones.
        List<StringPair> params = new ArrayList<StringPair>();
        if (uid != null) {
            params.add(new StringPair("uid", uid));
        }
        if(lastId != null){
            params.add(new StringPair("last_id", lastId));
        }
        if(num != null){
            params.add(new StringPair("num", num));
        }
        if(direction != null){
            params.add(new StringPair("direction", direction));
        }
        // Shares request code 6 with the question and reply loads; the callback decides which list
        // to fill from currentTab, not from the endpoint.
        startHttpRequest("POST", "http://api.example/choice/list_my_articles", params, isRequestSilence, AppConfig.loadingMessageShort, true, 30000, 60000, 6);

    }


    /**
     *  获取我的问题类型的数据
     */
    public void loadQuestions(String uid, String lastId, boolean isRequestSilence){

        // A null lastId asks for the first page; the footer refresh passes the last shown item's
        // id to get the next one.
        List<StringPair> params = new ArrayList<StringPair>();
        params.add(new StringPair("uid", uid));
        if(lastId != null){
            params.add(new StringPair("last_id", lastId));
        }
        startHttpRequest("POST", "http://api.example/user/list_q_v4", params, isRequestSilence, AppConfig.loadingMessageShort, true, 30000, 60000, 6);

    }


    /**
     *  获取我的回复类型的数据
     */
    public void loadReplies(String uid, String lastId, boolean isRequestSilence){

        // Paged like the question load, but the footer refresh pages by the last item's reply_id
        // rather than its id.
        List<StringPair> params = new ArrayList<StringPair>();
        params.add(new StringPair("uid", uid));
        if(lastId != null){
            params.add(new StringPair("last_id", lastId));
        }
        startHttpRequest("POST", "http://api.example/user/list_reply_v4", params, isRequestSilence, AppConfig.loadingMessageShort, true, 30000, 60000, 6);

    }


    /**
     * 解除黑名单请求
     */
    public void removeBlack(String uid){

        // Unblock request; its reply arrives under requestUnblock, which resets the follow state
        // and rebinds the header.
        List<StringPair> params = new ArrayList<StringPair>();
        params.add(new StringPair("uid", uid));
        startHttpRequest("POST", "http://api.example/black/del", params, true, AppConfig.loadingMessageShort, true, 30000, 60000, requestUnblock);

    }



    /**
     * 获取用户信息
     */
    public void loadUserInfo(String uid, String source, boolean isRequestSilence){

        // Profile request; source is the platform value from AppConfig at both call sites.
        List<StringPair> params = new ArrayList<StringPair>();
        params.add(new StringPair("uid", uid));
        params.add(new StringPair("source", source));
        startHttpRequest("POST", "http://api.example/user/info_1_2", params, isRequestSilence, AppConfig.loadingMessageShort, true, 30000, 60000, requestInfo);

    }



    /**
     * Runs once per finished request with the raw response body and the request code given to
     * startHttpRequest; each branch catches its own exceptions and reports them through
     * uploadError, so one bad response never ends the activity.
     */
    @Override
    public void onCallBackFromThread(String returnObj, int type) {
        super.onCallBackFromThread(returnObj, type);

        switch (type) {

            case requestInfo:
                try {
                    // An empty body is skipped without a toast.
                    if (StringUtils.isNotEmpty(returnObj)) {
                        UserInfoResponse accountInfoResponse = new UserInfoResponse();
                        accountInfoResponse.parse(returnObj);
                        userInfo = accountInfoResponse.getUserInfo();
                        if (userInfo != null) {
                            bindUserInfo(userInfo);
                            // The raw response is cached under the profile's numeric uid;
                            // Integer.parseInt throws NumberFormatException for a non-numeric uid,
                            // which lands in the catch below after the header is already bound.
                            cacheDB.saveCache(context, Integer.parseInt(userInfo.getUid()), 11, returnObj, 0, true);
                            setTitleText(userInfo.getUname());
                            // A profile already blocked by the viewer starts with the same
                            // right-button background that a successful block sets.
                            if (userInfo.getIs_black() == 1) {
                                aQuery.id(R.id.btn_right).background(R.drawable.btn_hmd_qx);
                            }
                        } else {
                            showToast("获取用户信息失败，请重试。");
                        }
                        listView.invalidate();
                    }
                } catch (Exception e) {
                    uploadError(e);
                }
                break;

            case requestFollow:
                try {
                    if (StringUtils.isNotEmpty(returnObj)) {
                        StatusResponse statusResponse = new StatusResponse();
                        // Only status_no "0" counts as success; otherwise the parser's error
                        // message is shown and no local state changes.
                        statusResponse.parseChecked(returnObj, true);
                        statusInfo = statusResponse.getStatus2();
                        if (statusInfo != null) {
                            if (statusInfo.getStatus_no().equals("0")) {
                                showToast(statusInfo.getRes());
                                // The local follow flag is flipped rather than re-fetched, so the
                                // button and fans count change without another request.
                                if ("0".equals(userInfo.getIs_follow())) {// 加关注
                                    userInfo.setIs_follow("1");
                                    aQuery.id(followButton).textColor(0xFF707070).text("已关注").background(R.drawable.btn_msg_selector);
                                } else {
                                    userInfo.setIs_follow("0");
                                    aQuery.id(followButton).textColor(Color.WHITE).text("关注").background(R.drawable.btn_add_follow);
                                }
                                // The fans count moves by one with the new state: "10" with
                                // is_follow now "1" becomes 11, and with "0" becomes 9; a
                                // non-numeric count throws and is reported by the catch.
                                int fans = Integer.parseInt(userInfo.getCount_fans()) + ("1".equals(userInfo.getIs_follow()) ? 1 : -1);
                                userInfo.setCount_fans(String.valueOf(fans));
                                fansCountView.setText(userInfo.getCount_fans());
                            } else {
                                if (statusResponse != null) {
                                    showToast(statusResponse.getErrorMessage());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    uploadError(e);
                }
                break;


            case requestCity:
                try {
                    // Whatever the outcome, the profile load follows, so the page does not stall
                    // on a failed city lookup.
                    StatusResponse statusResponse = new StatusResponse();
                    statusResponse.parseChecked(returnObj, true);
                    statusInfo = statusResponse.getStatus2();
                    if (statusInfo != null && "0".equals(statusInfo.getStatus_no())) {
                        AppConfig.currentUser.setCity(statusInfo.getRes());
                        // The updated logged-in user is saved as JSON under "user_info_vo", so the
                        // city found here is kept in preferences.
                        preferencesUtils.putString("user_info_vo", JsonUtils.toJson(AppConfig.currentUser));
                    } else {
                        if (statusInfo != null) {
                            showToast(statusInfo.getRes());
                        }
                    }
                    loadUserInfo(uid, AppConfig.platform, (userInfo == null));
                } catch (Exception e) {
                    uploadError(e);
                }
                break;


            case requestBlock:
                try {
                    StatusResponse statusResponse = new StatusResponse();
                    statusResponse.parseChecked(returnObj, true);
                    // A status of 0 means the block succeeded; the local flag and button change
                    // only then.
                    if (statusResponse.getStatus() == 0) {
                        userInfo.setIs_black(1);
                        aQuery.id(R.id.btn_right).background(R.drawable.btn_hmd_qx);
                        if (statusResponse.getStatus2() != null) {
                            showToast(statusResponse.getStatus2().getRes());
                        }
                    }
                } catch (Exception e) {
                    uploadError(e);
                }
                break;


            case requestUnblock:
                try {
                    StatusResponse statusResponse = new StatusResponse();
                    statusResponse.parseChecked(returnObj, true);
                    // On success the header is rebound with is_follow "0", so the follow button
                    // shows the not-followed style.
                    if (statusResponse.getStatus() == 0) {
                        userInfo.setIs_black(0);
                        aQuery.id(R.id.btn_right).background(R.drawable.btn_hmd_selector);
                        // 取消拉黑后重置为未关注并重新绑定头部
                        userInfo.setIs_follow("0");
                        bindUserInfo(userInfo);
                        if (statusResponse.getStatus2() != null) {
                            showToast(statusResponse.getStatus2().getRes());
                        }
                    }
                } catch (Exception e) {
                    uploadError(e);
                }
                break;


            // Result of any of the three list loads, routed by currentTab and loadDirection as set
            // before the request.
            case 6:
                try {
                    if (StringUtils.isNotEmpty(returnObj)) {
                        MineItemListParser mineItemListParser = new MineItemListParser();
                        mineItemListParser.parse(returnObj);
                        List<MineItem> items = mineItemListParser.getItems();
                        // An empty or missing item list leaves every tab's data as it was, but the
                        // refresh indicator below is still completed.
                        if (items != null && items.size() > 0) {
                            // A "down" load replaces the tab's list and installs a new adapter on
                            // the same list object, which also moves the list back to the top.
                            if (loadDirection.equals("down")) {
                                if (currentTab.equals("1")) {
                                    questionItems.clear();
                                    questionItems.addAll(items);
                                    questionAdapter = new MineQuestionAdapter(context, questionItems);
                                    listView.setAdapter(questionAdapter);
                                } else if (currentTab.equals("2")){
                                    replyItems.clear();
                                    replyItems.addAll(items);
                                    replyAdapter = new MineReplyAdapter(context, replyItems);
                                    listView.setAdapter(replyAdapter);
                                } else if (currentTab.equals("3")){
                                    specialItems.clear();
                                    specialItems.addAll(items);
                                    specialAdapter = new MineSpecialAdapter(context, specialItems);
                                    listView.setAdapter(specialAdapter);
                                }
                            } else if (loadDirection.equals("up")) {
                                if (currentTab.equals("1")) {
                                    questionItems.addAll(items);
                                    questionAdapter.notifyDataSetChanged();
                                } else if (currentTab.equals("2")){
                                    replyItems.addAll(items);
                                    replyAdapter.notifyDataSetChanged();
                                } else if (currentTab.equals("3")){
                                    specialItems.addAll(items);
                                    specialAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        // The indicator that matches the load direction is completed, so the pull
                        // spinner stops even when nothing new arrived.
                        if (loadDirection.equals("down")) {
                            pullRefreshView.onHeaderRefreshComplete();
                        } else {
                            pullRefreshView.onFooterRefreshComplete();
                        }
                    }
                } catch (Exception e) {
                    // A parse failure also completes the matching indicator, so a bad page never
                    // leaves the spinner running.
                    uploadError(e);
                    if (loadDirection.equals("down")) {
                        pullRefreshView.onHeaderRefreshComplete();
                    } else {
                        pullRefreshView.onFooterRefreshComplete();
                    }
                }
                break;

        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The content view is set before the base onCreate runs, and aQuery must exist before
        // initViews uses it.
        setContentView(R.layout.account);
        super.onCreate(savedInstanceState);

        aQuery = new AQuery(this);
        initParams();
        initViews();

    }


    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Marks the next list result as an append; the direction is not set back to "down" here.
        loadDirection = "up";

        // Each tab asks for the page after its last shown item; an empty or missing adapter sends
        // no request, and then the footer indicator is not completed by this method.
        if (currentTab.equals("1")) {
            if (questionAdapter != null && questionAdapter.getCount() > 0) {
                MineItem item = questionAdapter.getItemAt(questionAdapter.getCount() - 1);
                loadQuestions(uid, item.getId(), true);
            }
        } else if (currentTab.equals("2")){
            if (replyAdapter != null && replyAdapter.getCount() > 0) {
                MineItem item = replyAdapter.getItemAt(replyAdapter.getCount() - 1);
                loadReplies(uid, item.getReply_id(), true);
            }
        } else if (currentTab.equals("3")){
            if (specialAdapter != null && specialAdapter.getCount() > 0) {
                MineItem item = specialAdapter.getItemAt(specialAdapter.getCount() - 1);
                // Article paging passes false as isRequestSilence and a fixed "down" direction
                // parameter to the server, unlike the question and reply loads.
                loadMyArticles(uid, item.getId(), null, "down", false);
            }
        }

    }


    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A header pull loads nothing; it only ends the pull at once.
        pullRefreshView.onHeaderRefreshComplete();

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Uses the account_other layout rather than account, and re-reads uid from the new intent.
        // The lists start empty on the first tab, so the new user's questions load when the
        // profile binds.
        setIntent(intent);
        // Resets tab and direction so the first list result for the new user replaces data instead
        // of appending.
        currentTab = "1";
        loadDirection = "down";
        // Clearing the lists first keeps the previous user's items from appearing, and nulling the
        // question adapter makes the next bindUserInfo create it and start the question load.
        resetAdapters();
        questionAdapter = null;
        setContentView(R.layout.account_other);
        initParams();
        initViews();
    }

}
