/*
 * Shows one article's detail with its comment list below it, loading both from the server, or from
 * the local cache when offline. From the screen the user can share the article, collect it, reply
 * to it and delete comments. onCreate takes the article from the "id" extra or from JSON in the
 * "info" extra and fires a detail request (tag 1) and a comment-page request (tag 2).
 * onCallBackFromThread dispatches each response by its request tag and caches the raw detail and
 * comment pages. refreshView builds the list only after both parentingDetail and replies exist. A
 * share answered with status 1038 starts Weibo or QQ authorisation; after a bind request the share
 * is sent again.
 */
package com.qualazo.ask.activity.parenting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.parenting.adapter.ParentingDetailAdapter;
import com.qualazo.ask.json.JsonUtils;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.net.param.NetworkUtil;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.AdResult;
import com.qualazo.ask.response.ParentingParser;
import com.qualazo.ask.response.ParentingReplyParser;
import com.qualazo.ask.response.StatusResponse;
import com.qualazo.ask.util.AppUtils;
import com.qualazo.ask.util.DialogFactory;
import com.qualazo.ask.util.EventIds;
import com.qualazo.ask.util.Logger;
import com.qualazo.ask.util.StringUtils;
import com.qualazo.ask.model.AdInfo;
import com.qualazo.ask.model.Cache;
import com.qualazo.ask.model.Parenting;
import com.qualazo.ask.model.ParentingReply;
import com.qualazo.ask.model.StatusInfo;
import com.qualazo.ask.widget.view.PullToRefreshView;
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

public class ParentingDetailActivity extends BaseActivity implements
		PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener
{
	/**
	 * Raw value of the "id" extra; the callback falls back to it when parenting is still null.
	 */
	private String parentingId;
	/**
	 * Shown in the top bar and handed to the adapter; onCreate defaults it to the parenting_title
	 * string.
	 */
	private String title;
	private AQuery query;
	private PullToRefreshView refreshView;
	private ListView listView;
	private ParentingDetailAdapter adapter;

	/**
	 * The article as identified by the launch extras; its id keys every request, the cache rows
	 * and the "info" JSON sent to the reply screen.
	 */
	private Parenting parenting;
	/**
	 * The parsed server detail; refreshView renders nothing while this is null.
	 */
	Parenting parentingDetail;
	/**
	 * Comment page waiting to be handed to the adapter; null means no comment response has been
	 * parsed yet, and refreshView resets it to an empty list after each hand-over.
	 */
	private List<ParentingReply> replies;
	private StatusInfo status;
	private AdInfo adInfo;
	private Button shareButton, replyButton, collectButton;
	private Tencent tencent;
	private Weibo weibo;
	private SsoHandler ssoHandler;
	public Oauth2AccessToken sinaToken;

	/**
	 * Tags passed to startHttpRequest and echoed back to onCallBackFromThread; its switch and
	 * parseCachedData match detail and comment pages by the literals 1 and 2, so these two values
	 * must not change.
	 */
	private final int detailRequest = 1;
	private final int replyListRequest = 2;
	private final int deleteReplyRequest = 6;
	private final int adRequest = 7;
	private final int shareRequest = 8;
 	private final int bindRequest = 10;
	private final int collectRequest = 11;

	/** The action this screen answers in the manifest: a comment posted from here returns to it. */
	public static final String ACTION_SHOW = "com.qualazo.ask.action.PARENTING_DETAIL";
	/**
	 * Remembered before a delete request because the callback receives only the response, and it
	 * needs this id to remove the row from the adapter.
	 */
	private String deletingCommentId = "0";
	private int commentOffset = 0;
	/**
	 * True until the first non-empty comment page arrives; that page clears the adapter, and the
	 * flag is also passed as the last argument to saveCacheWithUser.
	 */
	private boolean firstLoad = true;

	public static void start(Context context, String id)
	{
		showActivity(context, ParentingDetailActivity.class, id);
	}

	/**
	 * Used when the screen is opened with an id: creates a Parenting holding only that id if none
	 * exists yet, so later steps can read parenting.getId(). The comment cursor is "0" unless the
	 * adapter already has a last item; after a posted reply (onNewIntent) it is that comment's id.
	 * Requests go out only when the network is available, but the QQ and Weibo clients needed for
	 * share binding are created either way.
	 */
	private void loadParentingById(String id)
	{
		if(parenting == null)
		{
			parenting = new Parenting();
			parenting.setId(id);
		}
		String cid = "0";
		if (adapter != null && adapter.getItem(adapter.getCount() - 1) != null)
			cid = ((ParentingReply) adapter.getItem(adapter.getCount() - 1)).getComment_id();

		if (NetworkUtil.isNetworkAvailable(this))
		{
			requestDetail(id, AppConfig.platform, AppUtils.getVersionName(context));
			requestComments(id, cid);

		}

		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		weibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://sns.whalecloud.com/sina2/callback");
	}

	/**
	 * Used when there is no id: the whole article arrives as JSON in the "info" extra. If
	 * deserialising yields null, an empty Parenting is used, and its id feeds the requests. The
	 * rest mirrors loadParentingById.
	 */
	private void loadFromIntent()
	{
		String s = getIntent().getExtras().getString("info");
		parenting = (Parenting)JsonUtils.fromJson(new ParentingTypeToken(this),s);
		if(parenting == null)
			parenting = new Parenting();

		String cid = "0";
		if (adapter != null && adapter.getItem(adapter.getCount() - 1) != null)
			cid = ((ParentingReply) adapter.getItem(adapter.getCount() - 1)).getComment_id();

		if (NetworkUtil.isNetworkAvailable(this))
		{
			requestDetail(parenting.getId(), AppConfig.platform, AppUtils.getVersionName(context));
			requestComments(parenting.getId(), cid);

		}

		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		weibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://sns.whalecloud.com/sina2/callback");
	}

	/**
	 * Reached from a share answered with status 1038 when the stored login provider is not "sina".
	 * Without a valid QQ session it starts login with a wide permission scope, and QqBindListener
	 * receives the result; with a valid session it logs out instead.
	 */
	private void toggleQqLogin()
	{
		if (!tencent.isSessionValid())
		{
			QqUiListener loginListener = new QqBindListener(this);
			tencent.login(this, "get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,upload_photo,"
							+ "add_share,add_topic,list_album,upload_pic,add_album,set_user_face,get_vip_info,"
							+ "get_vip_rich_info,get_intimate_friends_weibo,match_nick_tips_weibo",
					loginListener);
		} else
			tencent.logout(this);
	}

	/**
	 * Runs after the load step in onCreate, so parenting already holds the id that loadCache
	 * needs.
	 */
	void initViews()
	{
		listView = (ListView) findViewById(R.id.listview);
		refreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		shareButton = (Button) findViewById(R.id.parenting_share);
		replyButton = (Button) findViewById(R.id.parenting_reply);
		collectButton = (Button) findViewById(R.id.parenting_collect);

		listView.setDividerHeight(0);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		// The header is stopped, and onHeaderRefresh only closes its spinner, so pulling down does
		// not reload; only the footer pages.
		refreshView.setHearderStop(true, "");
        shareButton.setOnClickListener(this);
        replyButton.setOnClickListener(this);
		collectButton.setOnClickListener(this);
		// Offline the load step sent no requests, so cached detail and comment pages fill the
		// screen instead.
		if (!NetworkUtil.isNetworkAvailable(this))
			loadCache();

		// The loading dialog stays up until refreshView dismisses it once both detail and comments
		// are present.
		if (adapter == null || adapter.getCount() < 2)
			showLoadingDialog();
	}

    /**
     * Tagged collectRequest; on status 0 the callback flips is_collect and the button background
     * locally.
     */
    public void collectArticle(String id)
    {
        List<StringPair> params = new ArrayList<StringPair>();
        params.add(new StringPair("aid", id));
        this.startHttpRequest("POST", "http://api.qa-app.example/article/collect", params, true,
                AppConfig.loadingMessageShort, true, 30000, 60000, collectRequest);
    }

	/**
	 * Replays cached raw responses through the same parsers as the network callback: tag 1 for
	 * detail, tag 2 for a comment page. Unlike the callback it saves nothing and leaves the
	 * collect button alone. Each case ends in refreshView, which renders only once both halves
	 * exist, so loadCache parses the detail first.
	 */
	public void parseCachedData(String response, int requestTag)
	{
		try
		{
			switch (requestTag)
			{
			case 1:
				if (StringUtils.isNotEmpty(response))
				{
					ParentingParser parenting = new ParentingParser();
					parenting.parse(response);
					parentingDetail = parenting.getParenting();
					if(parentingDetail == null)
						parentingDetail = new Parenting();
					// The detail takes the id the screen was opened with, because that id keys the
					// cache rows and later requests.
					parentingDetail.setId(this.parenting.getId());
				}
				refreshView();
				break;
			case 2:
				if (StringUtils.isNotEmpty(response))
				{
					ParentingReplyParser parser = new ParentingReplyParser();
					parser.parse(response);
					replies = parser.getReplies();
				}

				// An empty or unparsed response becomes an empty list, so the detail can still
				// render without comments.
				if (replies == null)
					replies = new ArrayList<ParentingReply>();
				refreshView();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * cid is "0" for the first page, or the id of the last comment already shown when paging from
	 * the footer or after a posted reply.
	 */
	public void requestComments(String aid, String cid)
	{
		List<StringPair> params = new ArrayList<StringPair>();
		params.add(new StringPair("aid", aid));
		params.add(new StringPair("cid", cid));
		params.add(new StringPair("ver", AppUtils.getVersionName(context)));
		this.startHttpRequest("POST", "http://api.qa-app.example/article/list_comment", params,
				false, AppConfig.loadingMessageShort, true, 30000, 60000,
				replyListRequest);
	}

	public void requestDetail(String id, String source, String ver)
	{
		List<StringPair> params = new ArrayList<StringPair>();
		params.add(new StringPair("id", id));
		params.add(new StringPair("ver", ver));
		params.add(new StringPair("source", source));

		this.startHttpRequest("POST", "http://api.qa-app.example/article/detail", params,
				false, AppConfig.loadingMessageShort, true, 30000, 60000,
				detailRequest);
	}

    /**
     * Sends the authorised account's id, token and expiry, tagged bindRequest; the callback sends
     * the share again whatever the bind result.
     */
    public void bindThirdParty(String type, String uid, String token, String time_expire)
    {
        List<StringPair> params = new ArrayList<StringPair>();
        params.add(new StringPair("type", type));
        params.add(new StringPair("third_id", uid));
        params.add(new StringPair("token", token));
        params.add(new StringPair("time_expire", time_expire));

        this.startHttpRequest("POST", "https://api.qa-app.example/setting/bind", params,
                true, AppConfig.loadingMessageShort, true, 30000, 60000,
                bindRequest);
    }

	/**
	 * Returns early until both parentingDetail and replies are set. Example: the detail arrives
	 * first while replies is null, so nothing happens; when the comment page arrives, the adapter
	 * is built once from the detail and the page is added. The pending page then goes to the
	 * adapter through addItemsAndClear. replies is replaced with a new empty list so a later call
	 * cannot hand the same page over twice. Finally the footer spinner is closed.
	 */
	public void refreshView()
	{
		if (parentingDetail == null || replies == null)
			return;

		dismissLoadingDialog();
		if (adapter == null)
		{
			adapter = new ParentingDetailAdapter(context, listView, title,
					imageTagFactory, imageManager, parentingDetail);
			listView.setAdapter(adapter);
		}
		adapter.addItemsAndClear(replies);
		replies = new ArrayList<ParentingReply>();
		refreshView.onFooterRefreshComplete();
	}

    /**
     * Tagged shareRequest; status 1038 in the reply leads to third-party authorisation, followed
     * by a bind and another share.
     */
    public void shareArticle(String id)
    {
        List<StringPair> params = new ArrayList<StringPair>();
        params.add(new StringPair("id", id));
        startHttpRequest("POST", "http://api.qa-app.example/article/share", params,
                true, AppConfig.loadingMessageShort, true, 30000, 60000,
                shareRequest);
    }

    /**
     * The comment id is kept in deletingCommentId for the callback; only cid and ver are sent.
     */
    public void deleteComment(String comment_id, String platform)
    {
        deletingCommentId = comment_id;
        List<StringPair> params = new ArrayList<StringPair>();
        params.add(new StringPair("cid", comment_id));
        params.add(new StringPair("ver", AppUtils.getVersionName(context)));

        startHttpRequest("POST", "http://api.qa-app.example/account/del_acomment", params,
                true, AppConfig.loadingMessageShort, true, 30000, 60000,
                deleteReplyRequest);
    }

	/**
	 * Cache type 9 holds the detail response and type 10 holds comment pages, matching saveCache
	 * and saveCacheWithUser in the callback. The article id is parsed as an int; a non-numeric id
	 * throws, the exception is caught, and nothing is shown.
	 */
	public void loadCache()
	{
		try
		{
			List<Cache> list = cacheDB.queryCache(context, Integer.parseInt(parenting.getId()), 9);

			// Only the first cached detail row is used, while every cached comment page is
			// replayed in order.
			if (list.size() > 0)
				parseCachedData(list.get(0).getContent(), 1);

			List<Cache> list2 = cacheDB.queryCacheList(context, Integer.parseInt(parenting.getId()), 10);

			for (int i = 0; i < list2.size(); i++)
				parseCachedData(list2.get(i).getContent(), 2);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

    /**
     * The SSO handler is kept in a field so onActivityResult can pass the authorisation result
     * back to it.
     */
    public void loginSina()
    {
        ssoHandler = new SsoHandler(context, weibo);
        ssoHandler.authorize(new WeiboLoginListener());
    }

	/**
	 * Both the Weibo SSO handler and the QQ client need the returned activity result to finish an
	 * authorisation started from this screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if(ssoHandler != null)
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);

		if (tencent != null)
			if (tencent.onActivityResult(requestCode, resultCode, data))
                return;
	}

	/**
	 * Synchronized so responses are handled one at a time, as each case writes shared fields such
	 * as replies, status and parentingDetail. Any exception, including a failed int parse of an
	 * id, goes to uploadError.
	 */
	@Override
	public synchronized void onCallBackFromThread(String response, int requestTag)
	{
		super.onCallBackFromThread(response, requestTag);
		try
		{
			switch (requestTag)
			{
			case 1:
				if (StringUtils.isNotEmpty(response))
				{
					ParentingParser parenting = new ParentingParser();
					parenting.parse(response);
					parentingDetail = parenting.getParenting();
					if(parentingDetail == null)
						parentingDetail = new Parenting();
					// Guards against a detail response arriving while parenting is null, so the id
					// set on the detail and used for caching comes from the "id" extra.
					if(this.parenting == null)
					{
						this.parenting = new Parenting();
						this.parenting.setId(parentingId);
					}
					parentingDetail.setId(this.parenting.getId());
					// Saved as cache type 9 under the article id, which is what loadCache reads
					// when offline.
					cacheDB.saveCache(context, Integer.parseInt(parentingDetail.getId()), 9, response, 0, true);
					// is_collect 0 means not collected and shows the plain collect background; any
					// other value shows the collected one.
					if(parentingDetail.getIs_collect() == 0)
						this.collectButton.setBackgroundResource(R.drawable.btn_collect_selector);
					else
						this.collectButton.setBackgroundResource(R.drawable.btn_collect_ed_selector);
				}
				refreshView();
				break;
			case 2:
				if (StringUtils.isNotEmpty(response))
				{
					ParentingReplyParser parser = new ParentingReplyParser();
					parser.parse(response);
					replies = parser.getReplies();
				}

				if (replies == null)
					replies = new ArrayList<ParentingReply>();

				// An empty page renders with no new items and is not cached, and firstLoad stays
				// unchanged.
				if(replies == null || replies.size() < 1)
				{
					refreshView();
					break;
				}

				if(parenting == null)
				{
					parenting = new Parenting();
					parenting.setId(parentingId);
				}

				// Saved as type 10 under the article id and the first reply's user id. The count
				// passed is the page size plus the items already shown: 10 new replies with 20
				// rows in the adapter gives 30.
				cacheDB.saveCacheWithUser(context,Integer.parseInt(parenting.getId()),Integer.parseInt( replies.get(0).getUser_id()),
						10, response, replies.size() + (adapter != null ? adapter.getCount() : 0), firstLoad);
				// The first non-empty page clears whatever the adapter already holds before
				// refreshView adds the new page; later pages are appended.
				if (firstLoad)
				{
					firstLoad = false;
					if (adapter != null)
						adapter.clearItems();
				}

				refreshView();
				break;
            // status_no "0" is success: a toast is shown and the remembered comment is removed
            // from the list. Otherwise the server's error, or the parser's message when no status
            // was parsed, is shown.
            case deleteReplyRequest:
                if(StringUtils.isNotEmpty(response))
                {
                    StatusResponse statusResponse = new StatusResponse();
                    statusResponse.parseChecked(response, true);
                    status = statusResponse.getStatus2();
                    if(status != null && status.getStatus_no().equals("0"))
                    {
                        showToast(getString(R.string.del_success));
                        adapter.removeReply2(deletingCommentId);
                    }
                    else if(status != null)
                        showToast(status.getError());
                    else
                        showToast(statusResponse.getErrorMessage());
                }
                break;
			// A missing ad or a non-zero ad status returns without reaching break; otherwise the
			// parsed ad stays in adInfo.
			case adRequest:
				if (StringUtils.isNotEmpty(response))
				{
					AdResult adResult = new AdResult();
					adResult.parse(response);
					adInfo = adResult.getAd();
					if (adInfo == null || adInfo.getStatus() != 0)
						return;
				}
				break;
			// A parsed status shows its result text; without one, the numeric status chooses
			// between third-party authorisation and an error toast.
			case shareRequest:
                StatusResponse shareRes = new StatusResponse();
                shareRes.parseChecked(response, false);
                status = shareRes.getStatus2();
                if(status != null)
                    showToast(status.getRes());
                else
                {
                    // Status 1038: authorise the logged-in third-party account; sharing is retried after binding
                    if(shareRes.getStatus() == 1038)
                    {
                        // The stored "user_login_weibo" preference picks the provider: "sina" uses
                        // Weibo SSO, and any other value, including the empty default, goes to QQ.
                        if("sina".equals(preferencesUtils.getString("user_login_weibo","")))
                            loginSina();
                        else
                            toggleQqLogin();
                    }
                    else
                        showToast(shareRes.getErrorMessage());
                }
				break;
			// The bind response is parsed for its checks only; the share is sent again whatever
			// the outcome.
			case bindRequest:
                new StatusResponse().parseChecked(response, true);
                shareArticle(parentingDetail.getId());
				break;
			// On status 0 is_collect flips locally without refetching: 0 becomes 1 with the
			// collected background, anything else becomes 0 with the plain one.
			case collectRequest:
                StatusResponse collectRes = new StatusResponse();
                collectRes.parseChecked(response, true);
                status = collectRes.getStatus2();
                if(collectRes.getStatus() == 0)
                {
                    if(parentingDetail.getIs_collect() == 0)
                    {
                        parentingDetail.setIs_collect(1);
                        collectButton.setBackgroundResource(R.drawable.btn_collect_ed_selector);
                    }
                    else
                    {
                        parentingDetail.setIs_collect(0);
                        collectButton.setBackgroundResource(R.drawable.btn_collect_selector);
                    }
                }
                if(status != null)
                    showToast(status.getRes());
				break;
			}
		} catch (Exception e)
		{
			uploadError(e);
		}
	}

	/**
	 * Reply and collect need AppConfig.currentUser; without it a login popup is anchored on the
	 * main layout. Both reply paths send type 0, the article JSON and ACTION_SHOW, so the post
	 * screen knows what it answers and where to return.
	 */
	@Override
	public void onClick(View v)
	{
        super.onClick(v);
		switch (v.getId())
		{
		case R.id.parenting_share:
            DialogFactory.createShareDialog(context,
                      shareCallback, 3).show();
			break;
		case R.id.parenting_reply:
			if (AppConfig.currentUser != null)
			{
				Bundle bundle = new Bundle();
				bundle.putInt("type", 0);
				bundle.putString("info", JsonUtils.toJson(parenting));
				bundle.putString("pAction", ACTION_SHOW);
				ParentingPostAnswerActivity.start(context, bundle);

			} else
                DialogFactory.showLoginPopup(query.id(R.id.main_layout).getView(), context);
			break;
		case R.id.parenting_collect:
			if (AppConfig.currentUser != null)
                collectArticle(parenting.getId());
			else
                DialogFactory.showLoginPopup(query.id(R.id.main_layout).getView(), context);
			break;
		case R.id.btn_left:
			onBack();
			break;
		case R.id.btn_right:
			Bundle bundle = new Bundle();
			bundle.putInt("type", 0);
			bundle.putString("info", JsonUtils.toJson(parenting));
			bundle.putString("pAction", ACTION_SHOW);
			ParentingPostAnswerActivity.start(context, bundle);
			break;
		}
	}

	/**
	 * Order matters: extras are read and the top bar is wired first, then the load step starts
	 * requests, and initViews comes last. A missing or empty id falls back to the JSON "info"
	 * extra.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parenting_detail);

		EventIds.logEvent(context,EventIds.fiveMinutesInfoEvent);
		initLoadingDialog();

		Bundle b = getIntent().getExtras();
		parentingId  = b.getString("id");
		title  = b.getString("title");

		if(title == null)
			title = getString(R.string.parenting_title);

		query = new AQuery(this);
		query.id(R.id.top_title).text(title);
		query.id(R.id.btn_left).clicked(this);
		query.id(R.id.btn_right).clicked(this);

		if(parentingId != null && !parentingId.equals(""))
			loadParentingById(parentingId);
		else
			loadFromIntent();

		initViews();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (adapter != null)
			adapter.release();
	}

	/**
	 * Requests the page after the last shown comment, or from "0" when the adapter is absent or
	 * its last item is null.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view)
	{
		String cid = adapter != null && adapter.getItem(adapter.getCount() - 1) != null ? ((ParentingReply) adapter
				.getItem(adapter.getCount() - 1)).getComment_id() : "0";
		requestComments(parenting.getId(), cid);
	}

	/**
	 * Only closes the header spinner; pulling down reloads nothing.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view)
	{
		refreshView.onHeaderRefreshComplete();
	}

	/**
	 * The Back key goes through onBack, and false is returned after that.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK )
		{
			Bundle bundle = new Bundle();
			onBack();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * ParentingPostAnswerActivity returns here with resultCode 1 after a successful post. That
	 * reloads the detail and the next comment page, and raises the shown comment count by one at
	 * once rather than waiting for the server.
	 */
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		int resultCode = intent.getIntExtra("resultCode", 0);
		if(resultCode == 1)
		{
			loadParentingById(parenting.getId());
			if( adapter != null)
			{
				adapter.addCommentCount(1);
				adapter.notifyDataSetChanged();
			}
		}
	}

    /**
     * Base for QQ login callbacks: a completed response is cast to JSONObject and passed to
     * onJsonComplete, which does nothing here and is meant for subclasses to override. Errors and
     * cancels are only logged.
     */
    class QqUiListener implements IUiListener
    {
        protected void onJsonComplete(JSONObject response)
        {
        }

        @Override
        public void onComplete(Object response)
        {
            onJsonComplete((JSONObject) response);
        }

        @Override
        public void onError(UiError uiError)
        {
            Logger.log("onError:", "code:" + uiError.errorCode + ", msg:"
                    + uiError.errorMessage + ", detail:" + uiError.errorDetail);
        }

        @Override
        public void onCancel()
        {
            Logger.log("onCancel", "");
        }
    }

    /**
     * On completion a token is built from access_token and expires_in. Only a valid session leads
     * to a "sina" bind, whose callback sends the share again. Cancel is ignored and failures show
     * a toast.
     */
    class WeiboLoginListener implements WeiboAuthListener
    {
        @Override
        public void onComplete(Bundle values)
        {
            String token = values.getString("access_token");
            String expires_in = values.getString("expires_in");
            String uid = values.getString("uid");
            sinaToken = new Oauth2AccessToken(token, expires_in);
            if (sinaToken.isSessionValid())
                bindThirdParty("sina", uid,  token, expires_in);
        }

        @Override
        public void onCancel()
        {

        }

        @Override
        public void onWeiboException(WeiboException e)
        {
            Toast.makeText(getApplicationContext(), "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(WeiboDialogError e)
        {
            Toast.makeText(getApplicationContext(), "Auth error : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Handed to the share dialog that the share button opens.
     */
    public DialogFactory.ItemSelectListener shareCallback = new ParentingShareListener(this);
}
