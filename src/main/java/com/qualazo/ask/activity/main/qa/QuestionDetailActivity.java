/*
 * Shows one question with its answers, loaded either by id or from a JSON question passed in the
 * intent, and lets the user collect, share, report, delete or answer it. Each load sends two HTTP
 * requests, question info and a page of replies, and their responses come back by request code to
 * onCallBackFromThread. Cached copies are replayed the same way through handleCacheResult. Both
 * paths fill the question and replies fields, and renderQuestion draws only once both are set: it
 * builds the header and adapter on first use and appends each later reply page. The needsReload
 * flag decides whether the next page replaces the list or extends it.
 */
package com.qualazo.ask.activity.main.qa;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.main.PostAnswerActivity;
import com.qualazo.ask.activity.receiver.QuestionActionReceiver;
import com.qualazo.ask.activity.receiver.ReplyActionReceiver;
import com.qualazo.ask.json.JsonUtils;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.common.smiley.SmileyParser;
import com.qualazo.ask.net.param.NetworkUtil;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.AdResult;
import com.qualazo.ask.response.QuestionParser;
import com.qualazo.ask.response.ReplyResult;
import com.qualazo.ask.response.StatusResponse;
import com.qualazo.ask.response.StringResult;
import com.qualazo.ask.util.DialogFactory;
import com.qualazo.ask.util.EventIds;
import com.qualazo.ask.util.ImageFileUtil;
import com.qualazo.ask.util.Logger;
import com.qualazo.ask.util.QqShare;
import com.qualazo.ask.util.StringUtils;
import com.qualazo.ask.model.Cache;
import com.qualazo.ask.model.Question;
import com.qualazo.ask.model.Reply;
import com.qualazo.ask.model.StatusInfo;
import com.qualazo.ask.weiget.circleimageview.CustomShapeImageView;
import com.qualazo.ask.widget.view.PullToRefreshView;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QuestionDetailActivity extends BaseActivity implements
        PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

    private AQuery aQuery;
    /**
     * baseQuestion holds what is known before the server answers, at least the qid that every
     * request uses. question is the full parse of the info response and stays null until one
     * arrives; renderQuestion and the share and collect actions check it for that reason.
     */
    Question question, baseQuestion;
    private ListView listView;
    /**
     * A reply page waiting to be drawn. The reply-list handlers set it and renderQuestion sets it
     * back to null once appended, so null also means nothing is pending.
     */
    private List<Reply> replies;
    private Button shareButton, replyButton, collectButton;
    private ReplyListAdapter adapter;
    private PullToRefreshView refreshView;

    /**
     * Request codes passed to startHttpRequest. onCallBackFromThread switches on them to pick the
     * response handler, so each one must stay distinct.
     */
    private final int questionInfoCode = 1;
    private final int replyListCode = 2;

    private final int adoptCode = 4;
    private final int deleteQuestionCode = 5;
    private final int deleteReplyCode = 6;
    private final int adCode = 7;
    private final int collectCode = 8;
    private final int reportQuestionCode = 9;
    private final int shareQuestionCode = 11;
    private final int bindAccountCode = 12;
    private final int approveReplyCode = 13;

    /**
     * Size of the question picture, computed once from the first question drawn.
     */
    private LinearLayout.LayoutParams imageLayoutParams = null;

    private QqShare qqShare;
    private Tencent tencent;
    private StatusInfo statusInfo;
    /**
     * Id of the reply whose delete request is pending. Only the latest call to deleteReply is
     * remembered, and the response handler removes that one.
     */
    private String deletingReplyId = "0";
    /**
     * Mirrors the collect button's look; the collect response flips it.
     */
    private boolean collected = false;
    /**
     * When true, the next renderQuestion clears the adapter before adding the new page, so a load
     * from the first page replaces the list rather than extending it.
     */
    private boolean needsReload = false;
    /**
     * Passed as the summary of the QQ share bundle built in the 1001 handler.
     */
    public String summary = "";

    public static void start(Context context, String info) {
        showActivity(context, QuestionDetailActivity.class, info);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the question the way onCreate loaded it: by "id" when given, else from "info".
        String qid = getIntent().getExtras().getString("id");
        if (qid == null || qid.equals(""))
            loadQuestionFromIntent();
        else
            loadQuestionById(qid);
        // After the reload, the result also goes to the social SDK's SSO handler for this request
        // code and to the Tencent instance, so a login started by authorizeSina or toggleQqSession
        // can complete.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        if (tencent == null)
            return;
        tencent.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Parses the question from the "info" extra. A missing extra becomes "" and an unparsable one
     * becomes an empty Question, so the requests still go out with whatever qid was parsed.
     * Replies are requested from rid "0", the first page, and needsReload is set so that page
     * replaces any replies already listed.
     */
    private void loadQuestionFromIntent() {
        cacheDB.init(context);
        String info = getIntent().getExtras().getString("info");
        if (info == null)
            info = "";
        baseQuestion = (Question) JsonUtils.fromJson(
                new QuestionTypeToken(this), info);
        if (baseQuestion == null) {
            baseQuestion = new Question();
        }
        needsReload = true;
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        loadQuestionInfo(baseQuestion.getQid(), AppConfig.platform);
        loadReplies(baseQuestion.getQid(), "0", AppConfig.platform);
    }

    /**
     * Logs in to QQ with the listed scopes when the session is not valid, otherwise logs out. The
     * share handler calls it when the answer is 1038 and the stored login platform is not sina.
     */
    private void toggleQqSession() {
        if (!tencent.isSessionValid()) {
            IUiListener listener = new QqLoginCallback(this);
            tencent.login(this,
                    "get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,upload_photo,add_share,add_topic,list_album,upload_pic,add_album,set_user_face,get_vip_info,get_vip_rich_info,get_intimate_friends_weibo,match_nick_tips_weibo",
                    listener);
        } else {
            tencent.logout(this);
        }
    }

    /**
     * Listener for QQ UI results. Errors and cancels are only logged. onComplete casts the result
     * to JSONObject for handleResult, an empty hook here, so a result of any other type throws
     * ClassCastException.
     */
    class QqLoginListener implements IUiListener {
        @Override
        public void onError(UiError arg0) {
            Logger.log("onError:", "code:" + arg0.errorCode + ", msg:"
                    + arg0.errorMessage + ", detail:" + arg0.errorDetail);
        }

        @Override
        public void onCancel() {
            Logger.log("onCancel", "");
        }

        protected void handleResult(JSONObject values) {
        }

        @Override
        public void onComplete(Object values) {
            handleResult((JSONObject) values);
        }
    }

    /**
     * Reloads by id while continuing after the replies already shown. The loop walks the adapter
     * from the end for the last reply whose is_expert is 0 and uses its id as rid, so an expert
     * reply never serves as the anchor. With no such reply, rid stays "0", needsReload is set and
     * the first page replaces the list. baseQuestion is replaced by a Question holding only the
     * qid.
     */
    private void loadQuestionById(String qid) {
        cacheDB.init(context);
        String lastReplyId = "0";
        if (adapter != null) {
            for (int i = adapter.getCount() - 1; i >= 0; i--) {
                Reply reply = (Reply) adapter.getItem(i);
                if (reply != null && reply.getIs_expert() == 0) {
                    lastReplyId = reply.getReply_id();
                    break;
                }
            }
        }
        if ("0".equals(lastReplyId))
            needsReload = true;
        baseQuestion = new Question();
        baseQuestion.setQid(qid);
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        loadQuestionInfo(qid, AppConfig.platform);
        loadReplies(qid, lastReplyId, AppConfig.platform);
    }

    /**
     * Chooses the load path as onActivityResult does. initViews follows; it binds the list and
     * buttons that the response handlers use and then replays the cache.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventIds.logEvent(context, EventIds.askinfoEvent);
        setContentView(R.layout.question);
        aQuery = new AQuery(this);
        aQuery.id(R.id.top_title).text(R.string.question_title);
        aQuery.id(R.id.btn_left).clicked(this);

        initLoadingDialog();

        String qid = getIntent().getExtras().getString("id");
        if (qid == null || qid.equals(""))
            loadQuestionFromIntent();
        else
            loadQuestionById(qid);
        initViews();
    }

    /**
     * Binds views and listeners, then replays cached data. loadCache must come after the
     * findViewById calls because handleCacheResult sets collectButton and renderQuestion uses
     * listView and refreshView. The loading dialog shows only when the cache produced no adapter,
     * that is, when question and replies were not both cached.
     */
    void initViews() {
        listView = (ListView) findViewById(R.id.listview);
        refreshView = (PullToRefreshView) this
                .findViewById(R.id.pull_refresh_view);
        shareButton = (Button) findViewById(R.id.question_share);
        replyButton = (Button) findViewById(R.id.question_reply);
        collectButton = (Button) findViewById(R.id.question_collect);
        listView.setDividerHeight(0);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.onHeaderRefreshComplete("");
        shareButton.setOnClickListener(this);
        replyButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);

        loadCache();
        if (adapter == null)
            showLoadingDialog();
    }

    /**
     * Flag 0 hides the view, and 1 and 2 show it with one of two backgrounds; any other value
     * leaves the view unchanged.
     */
    public void setViewState(View view, int flag) {
        if (flag == 0) {
            view.setVisibility(View.GONE);
        } else if (flag == 1) {
            view.setVisibility(View.VISIBLE);
            view.setBackgroundResource(R.drawable.v);
        } else if (flag == 2) {
            view.setVisibility(View.VISIBLE);
            view.setBackgroundResource(R.drawable.v_dr);
        }
    }

    public void setUserClickListener(View view, String userId) {
        view.setOnClickListener(new DetailUserClickListener(this, userId));
    }

    /**
     * Flag 1 puts the VIP icon to the right of the text and colours the text red; any other value
     * removes the icons and uses black text.
     */
    public void setVipStyle(TextView view, int flag) {
        if (flag == 1) {
            Drawable drawable = context.getResources().getDrawable(
                    R.drawable.vip_icon);
            // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
            // drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            view.setCompoundDrawables(null, null, drawable, null);
            view.setTextColor(context.getResources().getColor(R.color.text_red));
        } else {
            view.setCompoundDrawables(null, null, null, null);
            view.setTextColor(context.getResources().getColor(R.color.text_black));
        }
    }

    /**
     * Draws only once both halves have arrived: whichever of question or replies lands second
     * passes the guard. The first draw builds the header and adapter from question; later draws
     * only append the pending page, clearing the list first when needsReload is set. A header
     * value that throws, such as a non-numeric is_star in parseInt, aborts the draw inside the
     * caller's try block.
     */
    public void renderQuestion() {
        if (question == null || replies == null) {
            return;
        }
        dismissLoadingDialog();
        if (adapter == null) {
            adapter = new ReplyListAdapter(context, listView,
                    getString(R.string.ask_reply), imageTagFactory, imageManager,
                    question);
            View header = LayoutInflater.from(context).inflate(
                    R.layout.question_detail_title_item, null);
            CustomShapeImageView userIcon = (CustomShapeImageView) header
                    .findViewById(R.id.question_item_icon);
            ImageView expert = (ImageView) header
                    .findViewById(R.id.question_item_star);
            TextView userName = (TextView) header
                    .findViewById(R.id.question_item_name);
            TextView babyAge = (TextView) header
                    .findViewById(R.id.question_item_date);
            TextView total = (TextView) header
                    .findViewById(R.id.question_item_ago);
            TextView pv = (TextView) header
                    .findViewById(R.id.question_item_pv);
            TextView qcontent = (TextView) header
                    .findViewById(R.id.question_item_content);
            TextView postCount = (TextView) header
                    .findViewById(R.id.question_post_count);
            TextView goldNum = (TextView) header.findViewById(R.id.gold_numb_tv);
            ImageView picView = (ImageView) header
                    .findViewById(R.id.question_item_pic);
            ImageView gwimg = (ImageView) header.findViewById(R.id.gw_img);
            setVipStyle(userName, question.getIs_member());
            userName.setText(question.getUser_name());
            babyAge.setText(question.getBaby_age());
            total.setText(question.getCreate_at());
            pv.setText(context.getString(R.string.question_pv,
                    question.getCount_read()));
            qcontent.setText(SmileyParser.getInstance(context).addSmileys(
                    question.getQcontent()));
            postCount.setText(context.getString(R.string.reply_count,question.getCount_reply()));
            // Reward display. reward_type 1 shows the image and hides the gold count. Otherwise a
            // non-empty gold value other than "0" is shown as text. With neither, the count is
            // made INVISIBLE so it keeps its space, and gwimg is left as laid out.
            if (question.getReward_type() == 1) {
                gwimg.setVisibility(View.VISIBLE);
                goldNum.setVisibility(View.GONE);
            } else if (StringUtils.isNotEmpty(question.getReward_gold())
                    && !"0".equals(question.getReward_gold())) {
                goldNum.setVisibility(View.VISIBLE);
                gwimg.setVisibility(View.GONE);
                goldNum.setText(question.getReward_gold());
            } else {
                goldNum.setVisibility(View.INVISIBLE);
            }

            if (imageLayoutParams == null) {
                imageLayoutParams = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                // Available width is the screen width less the detail margin. A wider picture is
                // scaled down to that width, with its height divided by the same factor: screen
                // 720 and margin 40 give 680, so a 1360 by 1000 picture has scale 2.0 and becomes
                // 680 by 500. A narrower picture, say 500 by 300, keeps its own size. With no
                // pic_size, the height stays 0 at the full available width.
                int imageWidth = AppConfig.screenWidth
                        - (context
                                .getResources()
                                .getDimensionPixelSize(
                                        R.dimen.question_detail_margin));
                int imageHeight = 0;
                if (question.getPic_size() != null) {
                    if (question.getPic_size().getWidth() > imageWidth) {
                        float scale = (float) question.getPic_size().getWidth()
                                / imageWidth;
                        imageHeight = (int) (question.getPic_size().getHeight() / scale);
                    } else {
                        imageWidth = question.getPic_size().getWidth();
                        imageHeight = question.getPic_size().getHeight();
                    }
                }
                imageLayoutParams.height = imageHeight;
                imageLayoutParams.width = imageWidth;
                picView.setMinimumHeight(imageHeight);
                picView.setLayoutParams(imageLayoutParams);
            }

            int flag = Integer.parseInt(question.getIs_star());
            setViewState(expert, flag);
            if (question.getIs_guest() == 0) {
                setUserClickListener(userIcon, question.getUser_id());
            }
            loadImage(question.getUser_avatar(), userIcon);
            if (!StringUtils.isEmpty(question.getPic_url())) {
                picView.setVisibility(View.VISIBLE);
                // A bitmap that is already held and not recycled is shown at once. Otherwise a
                // placeholder is set and loadBigPic fetches the picture through the activity
                // handler.
                if (question.getBigPic() != null
                        && !question.getBigPic().isRecycled()) {
                    picView.setBackgroundDrawable(new BitmapDrawable(question
                            .getBigPic()));
                } else {
                    picView.setBackgroundResource(R.drawable.default_img);
                    ImageFileUtil.loadBigPic(question, picView, handler);
                }
                picView.setOnClickListener(new ImagePreviewClickListener(this));
            } else {
                picView.setVisibility(View.GONE);
            }

            // The header is added before setAdapter, as ListView requires on older Android
            // versions.
            listView.addHeaderView(header);
            listView.setAdapter(adapter);
        } else {
            if (needsReload) {
                adapter.clearItems();
            }
        }
        // needsReload is reset on every draw, so it applies to one page only.
        needsReload = false;
        adapter.addItems(replies);
        // Consumed: the question info that comes after them must not add the same answers again.
        replies = null;
        refreshView.onFooterRefreshComplete();
    }

    /**
     * Requests the question info; the response comes back under questionInfoCode. The request
     * methods below follow the same pattern, each with its own URL, parameters and code.
     */
    public void loadQuestionInfo(String qid, String source) {
        List<StringPair> params = new ArrayList<StringPair>();
        params.add(new StringPair("qid", qid));
        params.add(new StringPair("source", source));
        startHttpRequest(
                "POST",
                "http://api.example/qr/info_q_2_0",
                params, false, AppConfig.loadingMessageShort, false, 30000, 60000, questionInfoCode);
    }

    /**
     * rid is the reply id to continue after; "0" asks for the first page.
     */
    public void loadReplies(String qid, String rid, String source) {
        List<StringPair> params = new ArrayList<StringPair>();
        params.add(new StringPair("qid", qid));
        params.add(new StringPair("rid", rid));
        params.add(new StringPair("source", source));
        startHttpRequest(
                "POST",
                "http://api.example/qa/list_reply_1_4",
                params, false, AppConfig.loadingMessageShort, false, 30000, 60000, replyListCode);
    }

    public void collectQuestion(String qid) {
        List<StringPair> params = new ArrayList<StringPair>();
        params.add(new StringPair("qid", qid));
        startHttpRequest(
                "POST",
                "http://api.example/qa/collect",
                params, true, AppConfig.loadingMessageShort, false, 30000, 60000, collectCode);
    }

    public void reportQuestion(String qid) {
        List<StringPair> params = new ArrayList<StringPair>();
        params.add(new StringPair("qid", qid));
        startHttpRequest(
                "POST",
                "http://api.example/qareward/report", params,
                true, AppConfig.loadingMessageShort, false, 30000, 60000, reportQuestionCode);
    }

    /**
     * Sent under reportQuestionCode, so its response gets the same toast handling as a question
     * report.
     */
    public void reportReply(String replyId, String type) {
        List<StringPair> params = new ArrayList<StringPair>();
        params.add(new StringPair("reply_id", replyId));
        params.add(new StringPair("type", type));
        startHttpRequest(
                "POST",
                "http://api.example/qr/report_reply",
                params, true, AppConfig.loadingMessageShort, false, 30000, 60000, reportQuestionCode);// report_reply
    }

    /**
     * Remembers rId before sending, because the handler reads deletingReplyId, not the response,
     * to remove and broadcast the reply.
     */
    public void deleteReply(String rId, String source) {
        deletingReplyId = rId;
        List<StringPair> params = new ArrayList<StringPair>();
        params.add(new StringPair("rid", rId));
        params.add(new StringPair("source", source));
        startHttpRequest(
                "POST",
                "http://api.example/account/del_reply",
                params, true, AppConfig.loadingMessageShort, true, 30000, 60000, deleteReplyCode);
    }

    /**
     * The share sheet's bottom button: the asker deletes the question (its URL was lost; the API
     * server takes account/del_question), anyone else reports it.
     */
    public void deleteQuestion(String qid) {
        // When no question has loaded yet, the action falls back to a report as well.
        if (question == null || !"1".equals(question.getIs_self())) {
            reportQuestion(qid);
            return;
        }
        List<StringPair> params = new ArrayList<StringPair>();
        params.add(new StringPair("qid", qid));
        startHttpRequest("POST",
                "http://api.example/account/del_question", params, true,
                AppConfig.loadingMessageShort, true, 30000, 60000, deleteQuestionCode);
    }

    public void copyText(String text) {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText(getString(R.string.app_name), text));
        showToast(getString(R.string.copy_success));
    }

    /**
     * Sends option as issync. The response is handled under adoptCode, which reports the outcome
     * to the adapter through applyApproveResult.
     */
    public void approveReply(String rid, String option, String source) {
        List<StringPair> params = new ArrayList<StringPair>();
        params.add(new StringPair("reply_id", rid));
        params.add(new StringPair("issync", option));
        params.add(new StringPair("source", source));
        startHttpRequest("POST",
                "http://api.example/qa/approve_reply_1_2", params,
                false, AppConfig.loadingMessageShort, false, 30000, 60000, adoptCode);
    }

    /**
     * The response is handled under approveReplyCode, where status 0 makes the adapter call
     * initImageLoader.
     */
    public void adoptReply(String rid) {
        List<StringPair> params = new ArrayList<StringPair>();
        params.add(new StringPair("rid", rid));
        startHttpRequest("POST",
                "http://api.example/qareward/adopt", params, true,
                AppConfig.loadingMessageShort, true, 30000, 60000, approveReplyCode);
    }

    public void bindAccount(String type, String thirdId, String token,
            String expireTimeStr) {
        List<StringPair> params = new ArrayList<StringPair>();
        params.add(new StringPair("type", type));
        params.add(new StringPair("third_id", thirdId));
        params.add(new StringPair("token", token));
        params.add(new StringPair("time_expire", expireTimeStr));
        startHttpRequest("POST",
                "https://api.example/setting/bind", params, true,
                AppConfig.loadingMessageShort, true, 30000, 60000, bindAccountCode);
    }

    /**
     * Fetches platform info and starts OAuth for SHARE_MEDIA.SINA, each with its own listener; the
     * share handler's 1038 branch calls it.
     */
    public void authorizeSina() {
        mController.getPlatformInfo(context, SHARE_MEDIA.SINA, new ShareDataListener(this));
        mController.doOauthVerify(context, SHARE_MEDIA.SINA, new SinaAuthListener(this));
    }

    public void shareQuestion(String id) {
        List<StringPair> params = new ArrayList<StringPair>();
        params.add(new StringPair("qid", id));
        startHttpRequest("POST",
                "http://api.example/qr/share_q",
                params, true, AppConfig.loadingMessageShort, true, 30000, 60000,
                shareQuestionCode);
    }

    /**
     * Reuses shareQuestionCode, so a reply share response goes through the same toast and rebind
     * branches as a question share.
     */
    public void shareReply(String id) {
        List<StringPair> params = new ArrayList<StringPair>();
        params.add(new StringPair("rid", id));
        startHttpRequest("POST",
                "http://api.example/qr/share_qr",
                params, true, AppConfig.loadingMessageShort, true, 30000, 60000,
                shareQuestionCode);
    }

    /**
     * count is not used; the JSON goes straight to BaseActivity.sharePic.
     */
    public void sharePicture(String sharePicJson, int count) {
        super.sharePic(sharePicJson);
    }

    /**
     * Replays cached data before the network answers. It feeds the newest question-info row (type
     * 5) and then every cached reply page (type 6) for this qid through handleCacheResult, as if
     * each had just been received. When the network is up, the reply pages for this qid are
     * deleted so that fresh pages saved later replace them. needsReload is then set so the first
     * network page clears the cached replies. A qid that is not a number throws in parseInt; the
     * exception is printed and nothing is replayed.
     */
    public void loadCache() {
        try {
            List<Cache> list = cacheDB.getCaches(context, Integer.parseInt(baseQuestion.getQid()), 5);
            if (list.size() > 0) {
                handleCacheResult(list.get(0).getContent(), questionInfoCode);
            }
            list = cacheDB.getReplyCaches(context,
                    Integer.parseInt(baseQuestion.getQid()), 6);
            for (int i = 0; i < list.size(); i++) {
                handleCacheResult(list.get(i).getContent(), replyListCode);
            }

            if (NetworkUtil.isNetworkAvailable(context)) {
                cacheDB.deleteCaches(context,
                        Integer.parseInt(baseQuestion.getQid()), 6);
            }
            needsReload = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void handleCacheResult(String content, int type) {
        switch (type) {
        case questionInfoCode:
            try {
                if (StringUtils.isNotEmpty(content)) {
                    // An empty goods array is rewritten as an empty object before parsing, so
                    // QuestionParser receives goods as an object.
                    if (content.indexOf("\"goods\":[]") != -1)
                        content = content.replaceAll("\"goods\":\\[\\]",
                                "\"goods\":{}");
                    QuestionParser qp = new QuestionParser();
                    qp.parse(content);
                    question = qp.getQuestion();
                    // Here only is_collect "0" counts as not collected; the network handler also
                    // treats "" that way.
                    if ("0".equals(question.getIs_collect())) {
                        collected = false;
                        collectButton
                                .setBackgroundResource(R.drawable.btn_collect_selector);
                    } else{
                        collected = true;
                        collectButton
                                .setBackgroundResource(R.drawable.btn_collect_ed_selector);
                    }

                }
                renderQuestion();
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        // Each cached page is drawn separately. With no content, a page that is still pending is
        // kept; if none is pending, an empty list is used so the render guard can pass.
        case replyListCode:
            try {
                if (StringUtils.isNotEmpty(content)) {
                    ReplyResult replyResult = new ReplyResult();
                    replyResult.parse(content);
                    replies = replyResult.getReplies();
                }
                if (replies == null) {
                    replies = new ArrayList<Reply>();
                }
                renderQuestion();
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        }
    }

    @Override
    public synchronized void onCallBackFromThread(String content, int type) {
        super.onCallBackFromThread(content, type);
        switch (type) {
        case questionInfoCode:
            try {

                if (StringUtils.isNotEmpty(content)) {
                    QuestionParser qp = new QuestionParser();
                    qp.parse(content);
                    question = qp.getQuestion();
                    // A parsed question is cached as type 5 under its qid, then the collect button
                    // is synced and the page is drawn. A null parse shows the empty view instead,
                    // and an empty response changes nothing here.
                    if (question != null) {
                        cacheDB.saveCache(context,
                                Integer.parseInt(question.getQid()), 5, content,
                                1, true);
                        if ("0".equals(question.getIs_collect())
                                || question.getIs_collect().equals("")) {
                            collected = false;
                            collectButton
                                    .setBackgroundResource(R.drawable.btn_collect_selector);
                        } else {
                            collected = true;
                            collectButton
                                    .setBackgroundResource(R.drawable.btn_collect_ed_selector);
                        }

                        renderQuestion();
                    } else {
                        dismissLoadingDialog();
                        aQuery.id(R.id.listview).getListView()
                                .setEmptyView(aQuery.id(R.id.empty).getView());
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case replyListCode:
            try {
                if (StringUtils.isNotEmpty(content)) {
                    ReplyResult replyResult = new ReplyResult();
                    replyResult.parse(content);
                    replies = replyResult.getReplies();
                }
                if (replies == null) {
                    replies = new ArrayList<Reply>();
                }
                // A non-empty page is cached as type 6, keyed by the qid and its first reply's id.
                // The stored count is replies.size() on the first page, before any adapter exists,
                // and otherwise the adapter's count before this page is appended: with 20 shown
                // and a page of 10, 20 is stored.
                if (replies != null && replies.size() > 0) {
                    cacheDB.deleteCaches(context, -1L, 6);
                    cacheDB.saveReplyCache(context,
                            Integer.parseInt(baseQuestion.getQid()),
                            Integer.parseInt(replies.get(0)
                                    .getReply_id()), 6, content, adapter == null ? replies
                                    .size() : adapter.getCount(), false);
                }
                renderQuestion();
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;

        // Success means status_no "0" in the secondary status. Anything else, including a missing
        // status, shows the parser's error message and reports failure to the adapter.
        case adoptCode:
            try {
                if (StringUtils.isNotEmpty(content)) {
                    StatusResponse qp = new StatusResponse();
                    // Quiet parse: a refused like must still reach applyApproveResult(false).
                    qp.parse(content);
                    statusInfo = qp.getStatus2();
                    if (statusInfo != null && statusInfo.getStatus_no().equals("0")) {
                        showToast(statusInfo.getRes());
                        adapter.applyApproveResult(true);
                    } else {
                        showToast(qp.getErrorMessage());
                        adapter.applyApproveResult(false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        // On success, other screens are told the question is gone and this screen closes. On
        // failure, the server's error is shown as a toast when a status was parsed.
        case deleteQuestionCode:
            try {
                if (StringUtils.isNotEmpty(content)) {
                    StatusResponse qp = new StatusResponse();
                    qp.parseChecked(content, true);
                    statusInfo = qp.getStatus2();
                    if (statusInfo != null && statusInfo.getStatus_no().equals("0")) {
                        showToast(getString(R.string.del_success));
                        QuestionActionReceiver.broadcastDelete(context,
                                question.getQid());
                        onBack();
                    } else {
                        if (statusInfo != null) {
                            showToast(statusInfo.getError());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        // Removes the reply remembered by deleteReply from the list and broadcasts its id.
        case deleteReplyCode:
            try {
                if (StringUtils.isNotEmpty(content)) {
                    StatusResponse qp = new StatusResponse();
                    qp.parseChecked(content, true);
                    statusInfo = qp.getStatus2();
                    if (statusInfo != null && statusInfo.getStatus_no().equals("0")) {
                        showToast(getString(R.string.del_success));
                        adapter.removeReply(deletingReplyId);
                        ReplyActionReceiver
                                .broadcastReply(context, deletingReplyId);
                    } else {
                        if (statusInfo != null) {
                            showToast(statusInfo.getError());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case adCode:
            try {
                if (StringUtils.isNotEmpty(content)) {
                    new AdResult().parse(content);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;

        // The local state flips on any non-empty response that parses without throwing, whatever
        // status it holds.
        case collectCode:
            try {
                if (StringUtils.isNotEmpty(content)) {
                    StatusResponse result = new StatusResponse();
                    result.parseChecked(content, true);
                    statusInfo = result.getStatus2();
                    if (collected) {
                        collected = false;
                        collectButton
                                .setBackgroundResource(R.drawable.btn_collect_selector);
                    } else {
                        collected = true;
                        collectButton
                                .setBackgroundResource(R.drawable.btn_collect_ed_selector);
                    }
                    if (statusInfo != null) {
                        showToast(statusInfo.getRes());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        // Also receives reportReply responses. There is no empty-content check here, so
        // parseChecked sees the raw content.
        case reportQuestionCode:
            try {
                StatusResponse result = new StatusResponse();
                result.parseChecked(content, true);
                statusInfo = result.getStatus2();
                if (statusInfo != null) {
                    showToast(statusInfo.getRes());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        // A parsed status is shown as a toast. Otherwise status 1038 starts authorization for the
        // platform the user logged in with: sina goes through authorizeSina and anything else
        // through toggleQqSession. Any other failure shows the parser's message.
        case shareQuestionCode:
            try {
                StatusResponse result = new StatusResponse();
                // Quiet parse: a 1038 answer must reach the bind branch instead of a toast.
                result.parse(content);
                statusInfo = result.getStatus2();
                if (statusInfo != null) {
                    showToast(statusInfo.getRes());
                } else if (result.getStatus() == 1038) {
                    String platform = preferencesUtils.getString("user_login_weibo", "");
                    if ("sina".equals(platform)) {
                        authorizeSina();
                    } else {
                        toggleQqSession();
                    }
                } else {
                    showToast(result.getErrorMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        // Once a bind response parses, the question share is sent again; if parseChecked throws,
        // the retry is skipped.
        case bindAccountCode:
            try {
                new StatusResponse().parseChecked(content, true);
                shareQuestion(question.getQid());
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case approveReplyCode:
            try {
                StatusResponse result = new StatusResponse();
                result.parseChecked(content, true);
                statusInfo = result.getStatus2();
                if (result.getStatus() == 0) {
                    adapter.initImageLoader();
                }
                if (statusInfo != null) {
                    showToast(statusInfo.getRes());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        // Builds a QQ share from the value in the response, a link made from the qid, and summary;
        // nothing is shared when the value is empty. qqShare is created once and then reused.
        case 1001:
            try {
                StringResult result = new StringResult();
                result.parseChecked(content, true);
                String url = result.getValue();
                if (StringUtils.isNotEmpty(url)) {
                    String targetUrl = "http://www.share.example/ask/a/"
                            + question.getQid();
                    if (qqShare == null) {
                        qqShare = new QqShare(context);
                    }
                    Bundle params = qqShare.buildShareBundle(getString(R.string.app_name), url,
                            targetUrl, summary, "", getString(R.string.app_name));
                    qqShare.shareBundleToQQ(params);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        }
    }

    /**
     * Back goes through onBack, the same path as the title bar's left button, and returns false
     * instead of letting the default handling finish the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        Intent intent = null;
        switch (view.getId()) {
        case R.id.question_share:
            if(null != question){
                // A full-screen popup holds the share sheet. An empty BitmapDrawable is set as its
                // background because PopupWindow needs a background for outside touches and the
                // back key to dismiss it.
                PopupWindow pop = new PopupWindow(context);
                View shareMenuView = LayoutInflater.from(context).inflate(R.layout.share_bottom_layout, (RelativeLayout) aQuery.id(R.id.topbar).getView(), false);
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_ins);
                shareMenuView.startAnimation(animation);
                RelativeLayout menuLeft =  (RelativeLayout) shareMenuView.findViewById(R.id.btn1);
                RelativeLayout menuMiddleLeft =  (RelativeLayout) shareMenuView.findViewById(R.id.btn2);
                RelativeLayout menuMiddleRight = (RelativeLayout) shareMenuView.findViewById(R.id.btn3);
                RelativeLayout menuRight = (RelativeLayout) shareMenuView.findViewById(R.id.btn4);
                RelativeLayout menuRightNew = (RelativeLayout) shareMenuView.findViewById(R.id.btn5);
                Button btnReport = (Button) shareMenuView.findViewById(R.id.btn_jubao);
                Button btnCancel = (Button) shareMenuView.findViewById(R.id.btn_cancel);
                pop.setWidth(LayoutParams.MATCH_PARENT);
                pop.setHeight(LayoutParams.MATCH_PARENT);
                BitmapDrawable bitmapDrawable = new BitmapDrawable();
                pop.setBackgroundDrawable(bitmapDrawable);
                pop.setFocusable(true);
                pop.setOutsideTouchable(true);
                pop.setContentView(shareMenuView);
                pop.showAtLocation(aQuery.id(R.id.main_layout).getView(), Gravity.BOTTOM, 0, 0);
                pop.update();

                shareMenuView.findViewById( R.id.shadeView).setOnClickListener(new PopupCancelListener(this, pop));

                if (null != question) {
                    // Title and description are the first 100 characters of the question text, or
                    // all of it when shorter: a 250-character question gives characters 0 to 99.
                    int titleLength = question.getQcontent().length() > 100 ? 100
                            : question.getQcontent().length();
                    String targetUrl = "http://www.share.example/ask/a/" + question.getQid();
                    String title = question.getQcontent().substring(0, titleLength);
                    String description = question.getQcontent().substring(0, titleLength);

                    menuLeft.setOnClickListener(new WeChatSessionShareListener(this, title, description, targetUrl, pop));
                    menuMiddleLeft.setOnClickListener(new WeChatTimelineShareListener(this, title, description, targetUrl, pop));
                    menuMiddleRight.setOnClickListener(new QqShareListener(this, title, description, targetUrl, pop));
                    // Only one of btn4 and btn5 stays visible: a stored login platform of sina
                    // keeps btn4, and anything else, including the default "qq", keeps btn5.
                    String platform = preferencesUtils.getString("user_login_weibo", "qq");
                    if (platform.equals("sina")) {
                        menuRightNew.setVisibility(View.GONE);
                    } else {
                        menuRight.setVisibility(View.GONE);
                    }
                    menuRight.setOnClickListener(new DeleteReplyListener(this, pop));
                    menuRightNew.setOnClickListener(new QzoneShareListener(this, title, description, targetUrl, pop));
                    // The asker deletes the question with this button; anyone else reports it.
                    if ("1".equals(question.getIs_self())) {
                        btnReport.setText(R.string.del_question);
                    }
                    btnReport.setOnClickListener(new DeleteQuestionListener(this, pop));
                    btnCancel.setOnClickListener(new PopupDismissListener(this, pop));
                }
            }
            break;
        // Collecting needs a logged-in user and a loaded question; without a user, the login popup
        // is shown.
        case R.id.question_collect:
            if (AppConfig.currentUser != null) {
                if (baseQuestion != null && question != null) {
                    collectQuestion(question.getQid());
                }
            } else {
                DialogFactory.showLoginPopup(aQuery.id(R.id.main_layout)
                        .getView(), context);
            }
            break;
        // Opens the answer screen with request code 1100 and baseQuestion as JSON; whatever it
        // returns, onActivityResult reloads the question.
        case R.id.question_reply:
            if (AppConfig.currentUser != null) {
                intent = new Intent(context, PostAnswerActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("info", JsonUtils.toJson(baseQuestion));
                startActivityForResult(intent, 1100);
            } else {
                DialogFactory.showLoginPopup(aQuery.id(R.id.main_layout)
                        .getView(), context);
            }
            break;
        case R.id.btn_left:
            onBack();
            break;
        }
    }

    /**
     * Dismisses the dialog and lets the adapter release its resources before the base teardown.
     */
    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        if (adapter != null) {
            adapter.release();
        }
        super.onDestroy();
    }

    /**
     * Loads the next page after the last non-expert reply, using the same search as
     * loadQuestionById: for ids 101, 102 and then an expert reply, rid is 102. When none is found,
     * the first page is requested and replaces the list. renderQuestion ends the footer refresh
     * once the page is drawn.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        String lastReplyId = "0";
        if (adapter != null) {
            for (int i = adapter.getCount() - 1; i >= 0; i--) {
                Reply reply = (Reply) adapter.getItem(i);
                if (reply != null && reply.getIs_expert() == 0) {
                    lastReplyId = reply.getReply_id();
                    break;
                }
            }
        }
        if ("0".equals(lastReplyId))
            needsReload = true;
        loadReplies(baseQuestion.getQid(), lastReplyId, AppConfig.platform);
    }

    /**
     * Pull-down only closes the header; it does not reload anything.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        refreshView.onHeaderRefreshComplete();
    }

}
