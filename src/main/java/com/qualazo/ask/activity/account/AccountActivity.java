/*
 * Runs the account screen, which shows one of two layouts depending on whether
 * AppConfig.currentUser is set. When a user is set, it shows a profile header above a list that
 * can hold that user's questions, replies or articles, with pull-to-refresh paging. When no user
 * is set, it shows QQ and Weibo login buttons. Each request goes through startHttpRequest with a
 * trailing action number: 1 loads the profile, 2 uploads the avatar, 4 loads a list page and 8
 * logs in. onCallBackFromThread switches on that same number. For action 4, currentTab and
 * refreshDirection decide which list a page lands in and whether it replaces or extends it. A
 * "mine_refersh_filter" broadcast rebuilds the whole screen for the current login state.
 */
package com.qualazo.ask.activity.account;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.bitmap.util.ImagePicker;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.entity.MineItem;
import com.qualazo.ask.json.JsonUtils;
import com.qualazo.ask.model.StatusInfo;
import com.qualazo.ask.model.UserInfo;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.MineItemListParser;
import com.qualazo.ask.response.StatusResponse;
import com.qualazo.ask.response.UserInfoResponse;
import com.qualazo.ask.util.BitmapConverter;
import com.qualazo.ask.util.Logger;
import com.qualazo.ask.util.StringUtils;
import com.qualazo.ask.util.ToastUtil;
import com.qualazo.ask.weiget.circleimageview.CustomShapeImageView;
import com.qualazo.ask.widget.view.RoundedImageView;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * initViews registers this activity for the footer and header callbacks of PullToRefreshView, so
 * onFooterRefresh and onHeaderRefresh run when the list is pulled.
 */
public class AccountActivity extends BaseActivity implements
		PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {

	/**
	 * Kept so that onDestroy can unregister the same receiver instance that onCreate registered.
	 */
	private RefreshReceiver refreshReceiver;
	/**
	 * Each adapter wraps one of the item lists below by reference. Clearing or extending a list
	 * and then calling notifyDataSetChanged updates the rows without creating a new adapter.
	 */
	private QuestionListAdapter questionAdapter;
	private ReplyListAdapter replyAdapter;
	private SpecialListAdapter specialAdapter;
	/**
	 * Created in onCreate before either layout is chosen, because toggleQqLogin and
	 * onActivityResult both use it on every path.
	 */
	private Tencent tencent;

	/**
	 * Null until the first user-info response arrives; initViews shows the loading indicator only
	 * while it is still null.
	 */
	private UserInfo profile = null;
	private CustomShapeImageView avatarView;
	private AQuery aQuery;
	private ListView listView;
	private StatusInfo statusInfo;
	/**
	 * Filled by a successful login response (action 8) and then persisted by saveUserInfo.
	 */
	private UserInfo userInfo;
	private Button qqLoginButton;
	private Button sinaLoginButton;

	/**
	 * initWidths replaces both values. For example, screenWidth 720 gives mainWidth 576 (80%) and
	 * sideWidth 144 (the remainder).
	 */
	private int mainWidth = 0;
	private int sideWidth = AppConfig.screenWidth / 3;

	private static final String SINA_APP_ID = "YOUR_WEIBO_APP_KEY";
	private static final String SINA_REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";// 应用授权成功后的回调页面。

	Weibo weibo;

	SsoHandler ssoHandler;
	/**
	 * Static, so the last Weibo token is shared by every instance; WeiboAuthCallback.onComplete
	 * replaces it on each authorization.
	 */
	public static Oauth2AccessToken sinaAccessToken;

	/**
	 * Picks the crop box in onActivityResult: 500x500 when true, 400x400 when false. It also must
	 * be true for a cropped image to be uploaded.
	 */
	boolean sizeFlag = false;

	private View headerView;

	private BitmapConverter resourceHelper;

	/**
	 * These three lists are the data backing the three tabs. onCallBackFromThread fills them, and
	 * the adapters only read them.
	 */
	List<MineItem> questionItems = new ArrayList<MineItem>();
	List<MineItem> replyItems = new ArrayList<MineItem>();
	List<MineItem> specialItems = new ArrayList<MineItem>();

	private PullToRefreshView refreshView;
	// 数据类型 1 我的提问列表
	// 2我的回复列表
	private final int firstTab = 1;
	private final int secondTab = 2;

	private boolean isLoaded = false;
	// 刷新方向：down 下拉，up 上拉
	String refreshDirection = "down";
	// 当前tab：1 提问，2 回复，3 文章
	String currentTab = "1";

	/**
	 * Binds a parsed profile into the header and makes the question list the visible one. It runs
	 * on every user-info response, so it looks the header views up again each time, re-attaches
	 * the tab and count listeners, and finally resets the list to the question adapter.
	 */
	private void showProfile(UserInfo profile) {

		this.profile = profile;
		if (profile != null) {
			TextView nameTV = (TextView) headerView
					.findViewById(R.id.account_name);
			TextView infoTV = (TextView) headerView
					.findViewById(R.id.account_info);
			TextView addressTV = (TextView) headerView
					.findViewById(R.id.account_address);
			TextView babyInfoTV = (TextView) headerView
					.findViewById(R.id.account_baby_info);
			TextView followTV = (TextView) headerView
					.findViewById(R.id.account_follow_number);
			TextView fansTV = (TextView) headerView
					.findViewById(R.id.account_fans_number);
			avatarView = (CustomShapeImageView) headerView
					.findViewById(R.id.account_icon);
			TextView giftNumberTV = (TextView) headerView
					.findViewById(R.id.gold_count);
			Button guanzhuBtn = (Button) headerView.findViewById(R.id.guanzhu_btn);
			Button sixinBtn = (Button) headerView.findViewById(R.id.sixin_btn_img);
			// 三个 tab
			View btn1 = headerView.findViewById(R.id.btn1_layout);
			View btn2 = headerView.findViewById(R.id.btn2_layout);
			View btn3 = headerView.findViewById(R.id.btn3_layout);

			// The first tab is marked as selected because this method always ends by showing
			// questionAdapter.
			btn1.setBackgroundResource(R.drawable.bg_view_pager_scroll_selected);

			btn1.setOnClickListener(new AccountTabOneClickListener(this,btn1, btn2, btn3, profile));
			btn2.setOnClickListener(new AccountTabTwoClickListener(this,btn1, btn2, btn3, profile));
			btn3.setOnClickListener(new AccountTabThreeClickListener(this,btn1, btn2, btn3));

			loadImage(profile.getAvatar(), avatarView);
			avatarView.setOnClickListener(new AvatarDialogClickListener(this));
			followTV.setText(profile.getCount_follow());
			fansTV.setText(profile.getCount_fans());

			nameTV.setText(profile.getUname());
			aQuery.id(R.id.top_title).text(profile.getUname());
			infoTV.setText(profile.getGender());
			addressTV.setText(profile.getCity());
			babyInfoTV.setText(profile.getBaby_age());

			ImageView starImg = (ImageView) headerView
					.findViewById(R.id.account_star);
			// "1" and "2" select two different badge images; any other value hides the badge
			// entirely.
			if (profile.getIs_star().equals("1")) {
				starImg.setBackgroundResource(R.drawable.v);
				starImg.setVisibility(View.VISIBLE);
			} else if (profile.getIs_star().equals("2")) {
				starImg.setBackgroundResource(R.drawable.v_dr);
				starImg.setVisibility(View.VISIBLE);
			} else {
				starImg.setVisibility(View.GONE);
			}
			// 隐藏关注和私信，显示金币数量
			guanzhuBtn.setVisibility(View.INVISIBLE);
			sixinBtn.setVisibility(View.INVISIBLE);
			aQuery.id(giftNumberTV).visibility(View.VISIBLE).text((profile.getCount_gold()));

			// 我的粉丝
			headerView.findViewById(R.id.account_fans).setOnClickListener(
					new FansClickListener(this));
			// 我的关注
			headerView.findViewById(R.id.account_follow).setOnClickListener(
					new AccountFansClickListener(this));

			// Without this guard, every profile refresh would add the header to the list again.
			if (listView.getHeaderViewsCount() <= 0) {
				listView.addHeaderView(headerView);
			}
			// The adapter is created only on the first call, so only the first profile triggers
			// the initial question load. Later calls reuse the items already loaded.
			if (questionAdapter == null) {
				questionAdapter = new QuestionListAdapter(context, questionItems);

				if (AppConfig.currentUser != null) {
					loadQuestions(AppConfig.currentUser.getUid(), null, false);
				}
			}
			listView.setAdapter(questionAdapter);

		}
	}

	/**
	 * Stores the raw third-party credentials under four preference keys. loginThirdParty calls it
	 * right after starting the request, so the keys are written whether or not the server accepts
	 * the login.
	 */
	private void saveLoginPrefs(String openID, String accessToken,
			String expirationDate, String type) {

		preferencesUtils.putString("user_info_id", openID);
		preferencesUtils.putString("user_info_token", accessToken);
		preferencesUtils.putString("user_info_expirationdate", expirationDate);

		preferencesUtils.putString("user_info_type", type);
	}

	/**
	 * Starts QQ authorization with the listed scopes when there is no valid session; otherwise it
	 * logs the current session out. The result comes back through QqLoginCallback and Tencent's
	 * onActivityResult handling.
	 */
	final void toggleQqLogin() {
		if (!tencent.isSessionValid()) {

			QqLoginCallback listener = new QqLoginCallback(this);

			tencent.login(
					AccountActivity.this,
					"get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,"
							+ "upload_photo,add_share,add_topic,list_album,upload_pic,add_album,set_user_face,get_vip_info,"
							+ "get_vip_rich_info,get_intimate_friends_weibo,match_nick_tips_weibo",
					listener);
			// Written as soon as the login dialog starts, not when authorization succeeds.
			preferencesUtils.putString("user_login_weibo", "qq");
		} else {
			tencent.logout(AccountActivity.this);

		}
	}

	// 初始化宽度及资源帮助库
	private void initWidths() {
		mainWidth = (int) (AppConfig.screenWidth * 0.8f);
		sideWidth = AppConfig.screenWidth - mainWidth;
		resourceHelper = new BitmapConverter();
	}

	// 重置adapter
	final void resetAdapters() {
		questionItems.clear();
		if (questionAdapter == null) {
			questionAdapter = new QuestionListAdapter(context, questionItems);
		} else {
			questionAdapter.notifyDataSetChanged();
		}

		replyItems.clear();
		if (replyAdapter == null) {
			replyAdapter = new ReplyListAdapter(context, replyItems);
		} else {
			replyAdapter.notifyDataSetChanged();
		}

		specialItems.clear();
		if (specialAdapter == null) {
			specialAdapter = new SpecialListAdapter(context, specialItems);
		} else {
			specialAdapter.notifyDataSetChanged();
		}

	}

	// 保存成功登录用户信息
	private void saveUserInfo() {
		// Serializes the login result to JSON, marks the user as logged in, and publishes the user
		// through AppConfig.currentUser. This must run before initViews, which reads
		// AppConfig.currentUser.getUid().
		String jsonString = JsonUtils.toJson(userInfo);

		preferencesUtils.putString("user_info_vo", jsonString);
		preferencesUtils.putBoolean("user_info_status", true);
		preferencesUtils.putString("user_info_name", userInfo.getUname());

		AppConfig.currentUser = userInfo;
	}

	/**
	 * Works only while the login layout is the content view, since both buttons are looked up in
	 * it. The QQ button gets the application context rather than the activity.
	 */
	public void initLoginButtons() {

		Context context = getApplicationContext();

		// The Weibo client is built from the app key and the redirect page the authorization
		// returns to.
		weibo = Weibo.getInstance(SINA_APP_ID, SINA_REDIRECT_URL);

		sinaLoginButton = (Button) findViewById(R.id.login_sina);
		sinaLoginButton.setOnClickListener(new WeiboLoginClickListener(this));

		qqLoginButton = (Button) findViewById(R.id.login_qq);
		qqLoginButton
				.setOnClickListener(new LoginCheckClickListener(this, context));

	}

	/******************************************************************************
	 * 网络请求及返回
	 ******************************************************************************/

	// 上传图片
	public void uploadAvatar(String content, String source) {
		// content is the Base64-encoded cropped image. The trailing 2 routes the response to the
		// avatar branch of onCallBackFromThread.
		List<StringPair> params = new ArrayList<StringPair>();
		params.add(new StringPair("content", content));
		params.add(new StringPair("source", source));
		startHttpRequest("POST", "http://api.service.example/account/avatar_upload", params,
				true, AppConfig.loadingMessageShort, true,
				30000,
				60000, 2);
	}

	// 第三方登录
	void loginThirdParty(String openID, String ac_token, String expirationDate,
			String type) {

		// Sends the third-party credentials with action 8, so the response is handled by the login
		// branch of onCallBackFromThread.
		List<StringPair> params = new ArrayList<StringPair>();
		params.add(new StringPair("openid", openID));
		params.add(new StringPair("token", ac_token));
		params.add(new StringPair("expirationDate", expirationDate));
		params.add(new StringPair("type", type));
		params.add(new StringPair("qq_api", "new"));
		startHttpRequest("POST", "https://api.service.example/user/login", params, true,
				"登录中...", true,
				30000,
				60000, 8);

		// 保存登录数据
		saveLoginPrefs(openID, ac_token, expirationDate, type);

	}

	/**
	 * Any null argument is left out of the request entirely. Action 4 means the response lands in
	 * whichever list currentTab selects.
	 */
	public void loadMyArticles(String last_article_id, String num,
			String direction, boolean isLoading) {
		List<StringPair> params = new ArrayList<StringPair>();
		if (last_article_id != null) {
			params.add(new StringPair("last_id", last_article_id));
		}
		if (num != null) {
			params.add(new StringPair("num", num));
		}
		if (direction != null) {
			params.add(new StringPair("direction", direction));
		}
		startHttpRequest("POST", "http://api.service.example/choice/list_my_articles",
				params, isLoading,
				AppConfig.loadingMessageShort, true,
				30000,
				60000,
				4);
	};

	/**
	 * Action 1 routes the response to showProfile through onCallBackFromThread.
	 */
	public void loadUserInfo(String uid, String source, boolean isLoading) {

		List<StringPair> params = new ArrayList<StringPair>();

		params.add(new StringPair("uid", uid));
		params.add(new StringPair("source", source));

		startHttpRequest("POST", "http://api.service.example/user/info_1_2", params,
				isLoading, AppConfig.loadingMessageShort, true,
				30000,
				60000,
				1);
	}

	/**
	 * Expects the account layout to be set, aQuery to be bound to it, and AppConfig.currentUser to
	 * be non-null. It inflates a fresh header on each call, so a rebuild after login or a
	 * broadcast starts with new header views.
	 */
	void initViews() {

		aQuery.id(R.id.btn_left).clicked(new AccountBackClickListener(this));
		aQuery.id(R.id.top_title).visibility(View.INVISIBLE);
		aQuery.id(R.id.bg_img).visibility(View.INVISIBLE);
		listView = (ListView) findViewById(R.id.listview);
		headerView = LayoutInflater.from(context).inflate(
				R.layout.new_account_layout, null);
		refreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		listView.setDividerHeight(0);
		// 加载更多和刷新监听器
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setHearderStop(true, "");

		// The loading indicator is shown only on the first load, while no profile has been shown
		// yet.
		loadUserInfo(AppConfig.currentUser.getUid(),
				AppConfig.platform, profile == null);

	}

	/**
	 * A null id requests the first page; otherwise last_id asks for the items after that one.
	 * Action 4 sends the page into the list chosen by currentTab.
	 */
	public void loadQuestions(String uid, String id, boolean isLoading) {
		List<StringPair> params = new ArrayList<StringPair>();

		params.add(new StringPair("uid", uid));
		if (id != null) {
			params.add(new StringPair("last_id", id));
		}

		startHttpRequest("POST", "http://api.service.example/user/list_q_v4", params,
				isLoading, AppConfig.loadingMessageShort, true,
				30000,
				60000,
				4);
	}

	/**
	 * Same paging as loadQuestions. onFooterRefresh passes the last row's reply id as the cursor.
	 */
	public void loadReplies(String uid, String id, boolean isLoading) {
		List<StringPair> params = new ArrayList<StringPair>();

		params.add(new StringPair("uid", uid));
		if (id != null) {
			params.add(new StringPair("last_id", id));
		}
		startHttpRequest("POST", "http://api.service.example/user/list_reply_v4", params,
				isLoading, AppConfig.loadingMessageShort, true,
				30000,
				60000,
				4);
	}

	/**
	 * Puts a tag built from the path on the view, then asks the big-image loader to fill that
	 * view. The tag has to be set first, because load receives only the view.
	 */
	@Override
	protected void loadBigImage(String avatarPath, ImageView avatarView) {
		avatarView.setTag(imageBigTagFactory.build(avatarPath, context));
		imageBigManager.getLoader().load(avatarView);
	}

	@Override
	protected void loadImage(String avatarPath, ImageView avatarView) {
		avatarView.setTag(imageTagFactory.build(avatarPath, context));
		imageManager.getLoader().load(avatarView);
	}

	/**
	 * Ignores everything that does not return RESULT_OK, including SSO results. 1100 reloads the
	 * profile. 5001 (camera) and 5002 (gallery) send the picture to the system cropper. 5003 reads
	 * the cropped file, encodes it and uploads it. The Weibo and QQ SDKs then get every OK result,
	 * whatever its code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {

			// These starting sizes are always overwritten by the branch below.
			int aspectX = 400; // 截图框宽度
			int aspectY = 500; // 截图框高度

			if (sizeFlag) {
				aspectX = 500;
				aspectY = 500;
			} else {
				aspectX = 400;
				aspectY = 400;

			}
			switch (requestCode) {
			case 1100:
				loadUserInfo(AppConfig.currentUser.getUid(),
						AppConfig.platform, false);
				break;
			case 5001:
				if (ImagePicker.cameraUri != null) {
					ImagePicker.cropImage(this, ImagePicker.cameraUri,
							aspectX, aspectY);
				}
				break;

			case 5002:

				if (data != null) {
					Uri originalUri = data.getData();

					if (originalUri != null) {
						// 调用系统裁图
						ImagePicker.cropImage(this, originalUri,
								aspectX, aspectY);
					}
				}
				break;

			case 5003:
				if (ImagePicker.cropUri != null) {

					String avatarPath = ImagePicker.getPath(context,
							ImagePicker.cropUri);
					File avatarFile = new File(avatarPath);

					byte[] avatarBytes = ImagePicker
							.readBytes(avatarFile);

					// An empty file gives an upload-failure toast instead of a request.
					if (avatarBytes.length > 0) {
						String sendString = null;
						try {
							// Flag 0 is Base64.DEFAULT, which wraps the output into lines.
							sendString = Base64.encodeToString(avatarBytes, 0);
						} catch (Exception e) {
							e.printStackTrace();
						}

						// The encoded image is sent only when sizeFlag is set; otherwise the crop
						// result is dropped.
						if (sizeFlag) {
							uploadAvatar(sendString, AppConfig.platform);
						}

					} else {

						ToastUtil.showToast(
								context,
								context.getString(R.string.upload_failure));
					}
				}
				break;

			default:
				break;

			}
			// Set only when a Weibo SSO login is running; it lets the Weibo SDK finish
			// authorization from this result.
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}

			// Tencent returns false for results that are not its own; such results only print a
			// line.
			if (!(tencent.onActivityResult(requestCode, resultCode, data)))
				System.out.println("我进来了");
		}

	}

	/**
	 * Dispatches each response by the action number its request was started with. For every
	 * action, an empty message is ignored and a parse failure is only logged or toasted, so the
	 * screen is left as it was.
	 */
	@Override
	public void onCallBackFromThread(String message, int action) {
		super.onCallBackFromThread(message, action);

		switch (action) {
		// Login. A null user means the server refused the login: its error message is shown and
		// the login layout stays.
		case 8:
			try {
				if (StringUtils.isNotEmpty(message)) {
					// parse login result
					UserInfoResponse userInfoResponse = new UserInfoResponse();
					userInfoResponse.parse(message);

					userInfo = userInfoResponse.getUserInfo();

					if (userInfo == null) {
						showToast(userInfoResponse.getErrorMessage());
						return;
					}

					// The account layout must be in place before initViews looks up its views.
					// aQuery is rebuilt because the old one belongs to the login layout.
					setContentView(R.layout.account);

					saveUserInfo();

					aQuery = new AQuery(this);
					initWidths();
					initViews();

					// 发送刷新广播
					Intent intent = new Intent(
							"reback_window_refersh_filter");
					// Tells other screens that the login state changed; select 0 is passed as an
					// extra.
					intent.putExtra("select", 0);
					sendBroadcast(intent);

				}
			} catch (Exception e) {
				Log.e("Ask", e.toString());
				showToast("登录失败，请重新尝试。");
			}
			break;


		// Profile load. showProfile is called only when the response holds a user.
		case 1: {
			try {
				if (StringUtils.isNotEmpty(message)) {
					UserInfoResponse userInfoResponse = new UserInfoResponse();
					userInfoResponse.parse(message);
					profile = userInfoResponse.getUserInfo();

					if (profile != null) {
						showProfile(profile);

					}
					listView.invalidate();
				}
			} catch (Exception e) {
				Log.e("Ask", e.toString());
			}
		}
			break;

		// 用户头像更新
		case 2:

			try {
				if (StringUtils.isNotEmpty(message)) {

					StatusResponse statusResponse2 = new StatusResponse();
					statusResponse2.parseChecked(message, true);
					statusInfo = statusResponse2.getStatus2();
					if (statusInfo != null) {
						if (statusInfo.getStatus_no().equals("0")) {
							AppConfig.currentUser.setAvatar(statusInfo.getRes());
							preferencesUtils
									.putString("user_info_vo",
											JsonUtils
													.toJson(AppConfig.currentUser));

							avatarView.setImageURI(ImagePicker.cropUri);
						} else {
							showToast(statusInfo.getError());

						}
					}
				}
			} catch (Exception e) {
				Log.e("Ask", e.toString());
			}

			break;

		// List page. With direction "down", the page replaces the current tab's items and a new
		// adapter is set. With "up", it is appended and the existing adapter is notified. For
		// example, with 10 replies on tab "2", a footer pull followed by a 10-item page leaves 20
		// rows. A null or empty page changes nothing.
		case 4:

			try {
				if (StringUtils.isNotEmpty(message)) {

					MineItemListParser parser = new MineItemListParser();
					parser.parse(message);

					List<MineItem> itemList = parser.getItems();

					if (itemList != null && itemList.size() > 0
							&& refreshDirection.equals("down")) {

						if (currentTab.equals("1")) {
							questionItems.clear();
							questionItems.addAll(itemList);
							// A new adapter is created over the same list, and setting it redraws
							// the list from the top.
							questionAdapter = new QuestionListAdapter(context, questionItems);
							listView.setAdapter(questionAdapter);
						} else if (currentTab.equals("2")) {
							replyItems.clear();
							replyItems.addAll(itemList);

							replyAdapter = new ReplyListAdapter(
									context, replyItems);
							listView.setAdapter(replyAdapter);
						} else if (currentTab.equals("3")) {
							specialItems.clear();
							specialItems.addAll(itemList);
							specialAdapter = new SpecialListAdapter(
									context, specialItems);
							listView.setAdapter(specialAdapter);
						}
					} else if (itemList != null && itemList.size() > 0
							&& refreshDirection.equals("up")) {

						if (currentTab.equals("1")) {
							questionItems.addAll(itemList);
							// notifyDataSetChanged is safe here because onFooterRefresh sets "up"
							// only after checking that this adapter exists.
							questionAdapter.notifyDataSetChanged();
						} else if (currentTab.equals("2")) {
							replyItems.addAll(itemList);
							replyAdapter.notifyDataSetChanged();
						} else if (currentTab.equals("3")) {
							specialItems.addAll(itemList);
							specialAdapter.notifyDataSetChanged();
						}

					}

				}
			} catch (Exception e) {
				Log.e("Ask", e.toString());
			} finally {
				if (refreshDirection.equals("down")) {
					// 下拉刷新
					refreshView.onHeaderRefreshComplete();
				} else {
					// 上拉刷新
					refreshView.onFooterRefreshComplete();
				}
			}

			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	/**
	 * Creates the Tencent client, then shows the account screen when a user is stored or the login
	 * layout otherwise.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.account);
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
				getApplicationContext());

		aQuery = new AQuery(this);
		// 已登录
		if (AppConfig.currentUser != null) {
			initWidths();
			initViews();
		} else {
			setContentView(R.layout.login);
			findViewById(R.id.main_layout).setBackgroundColor(
					Color.WHITE);
			initLoginButtons();
		}

		// Registered on both paths, so a login or logout elsewhere can switch this screen through
		// the broadcast.
		refreshReceiver = new RefreshReceiver();
		registerReceiver(refreshReceiver, new IntentFilter(
				"mine_refersh_filter"));

	}

	/**
	 * resourceHelper exists only if initWidths ran, which does not happen on the login path, hence
	 * the null check.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (resourceHelper != null) {
			resourceHelper.release();
		}

		unregisterReceiver(refreshReceiver);
	}

	/**
	 * Uses the last row of the current tab as the paging cursor: the item id for questions and
	 * articles, the reply id for replies. When the current tab's adapter is missing or empty, no
	 * request is made.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {


		refreshDirection = "up";
		if (currentTab.equals("1")) {
			if (questionAdapter != null && questionAdapter.getCount() > 0) {
				MineItem item = questionAdapter.getItemAt(questionAdapter
						.getCount() - 1);
				loadQuestions(AppConfig.currentUser.getUid(),
						item.getId(), true);
			}
		} else if (currentTab.equals("2")) {
			if (replyAdapter != null && replyAdapter.getCount() > 0) {
				MineItem item = replyAdapter.getItemAt(replyAdapter
						.getCount() - 1);
				loadReplies(AppConfig.currentUser.getUid(), item.getReply_id(),
						true);
			}
		} else if (currentTab.equals("3")) {
			if (specialAdapter != null && specialAdapter.getCount() > 0) {
				MineItem item = specialAdapter.getItemAt(specialAdapter
						.getCount() - 1);
				loadMyArticles(item.getId(), null, "down", false);
			}

		}

	}

	/**
	 * Only ends the pull animation; it does not reload anything.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshView.onHeaderRefreshComplete();

	}

	@Override
	public void onResume() {
		super.onResume();
		initUnreadNumber();
	}

	/**
	 * Casts each completed QQ response to JSONObject and passes it to onJsonComplete, which does
	 * nothing here and is meant to be overridden. Cancel and error are only logged.
	 */
	class QqUiListener implements IUiListener {

		@Override
		public void onCancel() {
			Logger.log("onCancel", "");
		}

		@Override
		public void onComplete(Object response) {
			onJsonComplete((JSONObject) response);

		}

		protected void onJsonComplete(JSONObject obj) {

		}

		@Override
		public void onError(UiError e) {
			Logger.log("onError:", "code:" + e.errorCode + ", msg:"
					+ e.errorMessage + ", detail:" + e.errorDetail);
		}

	}

	/**
	 * Shows questions in the same row layout as ReplyListAdapter, with the reply line hidden.
	 */
	class QuestionListAdapter extends BaseAdapter {

		Activity activity;
		private List<MineItem> items;
		private LayoutInflater inflater;

		public QuestionListAdapter(Activity activity, List<MineItem> items) {
			super();
			this.activity = activity;
			this.items = items;
			inflater = (LayoutInflater) this.activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public MineItem getItemAt(int position) {
			return items.get(position);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return getItemAt(position);
		}

		@Override
		public long getItemId(int position) {
			// Always 0, so rows have no stable ids.
			return 0;
		}

		/**
		 * Reuses row views through a holder stored in the view tag. A date header appears only
		 * when the row's create_at differs from the row above; the first row always shows it. For
		 * example, dates A, A, B show, hide, show.
		 */
		@Override
		public View getView(final int position, View view, ViewGroup parent) {

			// 重用view
			QuestionViewHolder questionViewHolder = null;
			if (view == null) {
				view = inflater.inflate(R.layout.mine_list_item_layout, null);

				// 初始化
				questionViewHolder = new QuestionViewHolder();
				questionViewHolder.contentText = (TextView) view
						.findViewById(R.id.content_tv);

				questionViewHolder.replyText = (TextView) view
						.findViewById(R.id.reply_content_tv);
				questionViewHolder.createAtText = (TextView) view
						.findViewById(R.id.create_at_tv);
				questionViewHolder.createAtLayout = (RelativeLayout) view
						.findViewById(R.id.create_at_layout);

				// item layout
				questionViewHolder.itemLayout = (RelativeLayout) view
						.findViewById(R.id.item_layout);

				view.setTag(questionViewHolder);

			} else {
				questionViewHolder = (QuestionViewHolder) view.getTag();
			}
			// 数据
			final MineItem item = items.get(position);
			questionViewHolder.contentText.setText(item.getQcontent());
			// The row layout is shared with reply rows, so a recycled view may have the reply line
			// visible; it is hidden on every bind.
			questionViewHolder.replyText.setVisibility(View.GONE);

			if (position > 0 && items != null && items.size() > 1) {
				if (item.getCreate_at().equals(
						items.get(position - 1).getCreate_at())) {
					questionViewHolder.createAtLayout.setVisibility(View.GONE);
				} else {
					questionViewHolder.createAtText.setText(item
							.getCreate_at());
					questionViewHolder.createAtLayout
							.setVisibility(View.VISIBLE);
				}

			} else {
				questionViewHolder.createAtText.setText(item.getCreate_at());
				questionViewHolder.createAtLayout.setVisibility(View.VISIBLE);
			}

			// listener
			questionViewHolder.itemLayout
					.setOnClickListener(new AccountOtherQuestionItemClickListener(
							this, item));

			return view;
		}

		class QuestionViewHolder {
			// 问题
			public TextView contentText;
			public TextView replyText;
			public TextView createAtText;

			public RelativeLayout createAtLayout;

			public RelativeLayout itemLayout;

		}
	}

	/**
	 * Shows the reply content plus the content it replies to, in the same row layout and with the
	 * same date grouping as questions.
	 */
	class ReplyListAdapter extends BaseAdapter {

		Activity activity;
		private List<MineItem> items;
		private LayoutInflater inflater;

		public ReplyListAdapter(Activity activity, List<MineItem> items) {
			super();
			this.activity = activity;
			this.items = items;
			inflater = (LayoutInflater) this.activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public MineItem getItemAt(int position) {
			return items.get(position);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return getItemAt(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {

			// 重用view
			ReplyViewHolder replyViewHolder = null;
			if (view == null) {
				view = inflater.inflate(R.layout.mine_list_item_layout, null);

				// 初始化
				replyViewHolder = new ReplyViewHolder();
				replyViewHolder.contentText = (TextView) view
						.findViewById(R.id.content_tv);

				replyViewHolder.replyText = (TextView) view
						.findViewById(R.id.reply_content_tv);
				replyViewHolder.createAtText = (TextView) view
						.findViewById(R.id.create_at_tv);
				replyViewHolder.createAtLayout = (RelativeLayout) view
						.findViewById(R.id.create_at_layout);

				// item layout
				replyViewHolder.itemLayout = (RelativeLayout) view
						.findViewById(R.id.item_layout);

				view.setTag(replyViewHolder);

			} else {
				replyViewHolder = (ReplyViewHolder) view.getTag();
			}
			// 数据
			final MineItem item = items.get(position);
			replyViewHolder.contentText.setText(item.getRcontent());
			// Re-shown on every bind because the shared layout may have been hidden by question
			// rows.
			replyViewHolder.replyText.setVisibility(View.VISIBLE);
			replyViewHolder.replyText.setText(item.getPreply_rcontent());

			if (position > 0 && items != null && items.size() > 1) {
				if (item.getCreate_at().equals(
						items.get(position - 1).getCreate_at())) {
					replyViewHolder.createAtLayout.setVisibility(View.GONE);
				} else {
					replyViewHolder.createAtText.setText(item
							.getCreate_at());
					replyViewHolder.createAtLayout
							.setVisibility(View.VISIBLE);
				}
			} else {
				replyViewHolder.createAtText.setText(item.getCreate_at());
				replyViewHolder.createAtLayout.setVisibility(View.VISIBLE);
			}

			// listener
			replyViewHolder.itemLayout
					.setOnClickListener(new AccountQuestionItemClickListener(
							this, item));

			return view;
		}

		class ReplyViewHolder {
			public TextView contentText;
			public TextView replyText;
			public TextView createAtText;

			public RelativeLayout createAtLayout;

			public RelativeLayout itemLayout;

		}
	}

	/**
	 * Article rows use their own layout with a title and a picture, loaded through loadBigImage on
	 * each bind.
	 */
	class SpecialListAdapter extends BaseAdapter {
		Activity activity;
		private List<MineItem> items;
		private LayoutInflater inflater;

		public SpecialListAdapter(Activity activity, List<MineItem> items) {
			super();
			this.activity = activity;
			this.items = items;
			inflater = (LayoutInflater) this.activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public MineItem getItemAt(int position) {
			return items.get(position);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return getItemAt(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {

			// 重用view
			SpecialViewHolder specialViewHolder = null;
			if (view == null) {
				view = inflater.inflate(
						R.layout.mine_special_list_item_layout, null);

				// 初始化
				specialViewHolder = new SpecialViewHolder();
				specialViewHolder.contentText = (TextView) view
						.findViewById(R.id.content_tv);

				//图片
				specialViewHolder.image = (RoundedImageView) view
						.findViewById(R.id.img);

				specialViewHolder.createAtText = (TextView) view
						.findViewById(R.id.create_at_tv);
				specialViewHolder.createAtLayout = (RelativeLayout) view
						.findViewById(R.id.create_at_layout);

				specialViewHolder.itemLayout = (RelativeLayout) view
						.findViewById(R.id.item_layout);

				view.setTag(specialViewHolder);

			} else {
				specialViewHolder = (SpecialViewHolder) view.getTag();
			}
			// 数据
			final MineItem item = items.get(position);
			specialViewHolder.contentText.setText(item.getTitle());
			loadBigImage(item.getPic_url(),
					specialViewHolder.image);

			// Same date grouping as the other two adapters: the date header is hidden when it
			// matches the previous row.
			if (position > 0 && items != null && items.size() > 1) {
				if (item.getCreate_at().equals(
						items.get(position - 1).getCreate_at())) {
					specialViewHolder.createAtLayout.setVisibility(View.GONE);
				} else {
					specialViewHolder.createAtText.setText(item
							.getCreate_at());
					specialViewHolder.createAtLayout
							.setVisibility(View.VISIBLE);
				}

			} else {
				specialViewHolder.createAtText.setText(item.getCreate_at());
				specialViewHolder.createAtLayout.setVisibility(View.VISIBLE);
			}

			// listener
			specialViewHolder.itemLayout
					.setOnClickListener(new AccountOtherSpeciallyItemClickListener(
							this, item));

			return view;
		}

		class SpecialViewHolder {
			public TextView contentText;
			// 图片
			public RoundedImageView image;
			// 创建时间
			public TextView createAtText;

			public RelativeLayout createAtLayout;

			public RelativeLayout itemLayout;

		}
	}

	/**
	 * Rebuilds the screen for the current login state. The receiver is registered without a
	 * handler, so it runs on the main thread. The question adapter survives the rebuild, so the
	 * next showProfile reuses existing questions instead of requesting them again.
	 */
	class RefreshReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			if ("mine_refersh_filter".equals(intent.getAction())) {

				if (AppConfig.currentUser != null) {
					setContentView(R.layout.account);

					aQuery = new AQuery(AccountActivity.this);

					initWidths();
					initViews();
				} else {
					// On the login path, aQuery is rebound to the new layout even though
					// initLoginButtons does not use it.
					setContentView(R.layout.login);
					aQuery = new AQuery(AccountActivity.this);
					findViewById(R.id.main_layout).setBackgroundColor(
							Color.WHITE);
					initLoginButtons();
				}

				initUnreadNumber();
			}
		}
	}

	/**
	 * Handles the Weibo authorization result. A valid token continues into loginThirdParty with
	 * type "sina"; cancel, dialog errors and SDK exceptions only show a toast.
	 */
	class WeiboAuthCallback implements WeiboAuthListener {

		@Override
		public void onCancel() {
			Toast.makeText(getApplicationContext(), "取消了", Toast.LENGTH_LONG)
					.show();
		}

		@Override
		public void onComplete(Bundle values) {

			// The uid, access_token and expires_in values are read from the bundle and used to
			// build the static token.
			String uid = values.getString("uid");
			String ac_token = values.getString("access_token");
			String expirationDate = values.getString("expires_in");
			sinaAccessToken = new Oauth2AccessToken(ac_token, expirationDate);
			// Only a valid session is sent to the server; otherwise the user sees a retry message.
			if (sinaAccessToken.isSessionValid()) {

				loginThirdParty(uid, ac_token, expirationDate, "sina");

			} else {
				Toast.makeText(AccountActivity.this.getApplicationContext(),
						"验证失败，请重新尝试。", Toast.LENGTH_LONG).show();
			}

		}

		@Override
		public void onError(WeiboDialogError e) {
			Toast.makeText(AccountActivity.this.getApplicationContext(),
					"请检测网络.", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			// TAG comes from BaseActivity. The exception message is logged before the network
			// toast.
			Log.i(TAG, e.getMessage());
			Toast.makeText(AccountActivity.this.getApplicationContext(),
					"请检测网络.", Toast.LENGTH_LONG).show();
		}

	}

}
