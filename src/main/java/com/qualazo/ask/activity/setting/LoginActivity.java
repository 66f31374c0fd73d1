/*
 * Signs a user in by phone and password or through QQ, Sina Weibo or Weixin authorization, sends
 * the resulting credentials to the server, and picks the next screen from the reply. Each server
 * login passes its own action code to startHttpRequest: 0 for Weixin, 1 for phone, 2 for
 * openid/token logins. onCallBackFromThread dispatches on that code, parses a UserResponse, fills
 * userInfo through saveUser and stores it with persistUserInfo. Credentials and the login type are
 * cached in preferences so that tryAutoLogin, run from onCreate, can replay the last login. Weixin
 * tokens arrive as a local broadcast handled by WeixinResultReceiver, which is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.qualazo.ask.activity.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.main.LastGuideActivity;
import com.qualazo.ask.activity.main.MainActivity;
import com.qualazo.ask.json.JsonUtils;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.entity.User2;
import com.qualazo.ask.model.UserInfo;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.UserResponse;
import com.qualazo.ask.util.Logger;
import com.qualazo.ask.util.StringUtils;
import com.qualazo.ask.util.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.sso.UMSsoHandler;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.sso.SsoHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Every server reply for this screen, whether typed by hand, from a third-party SDK or from an
 * auto-login replay, ends up in onCallBackFromThread below.
 */
public class LoginActivity extends BaseActivity {
	AQuery query;
	private Button sinaLoginButton;
	private Button qqLoginButton;
	private Tencent tencentApi;
	/**
	 * Built by saveUser and read by persistUserInfo and by the is_reg checks in
	 * onCallBackFromThread, so saveUser must run before either of them.
	 */
	private UserInfo userInfo;
	Weibo weiboApi;
	SsoHandler sinaSsoHandler;
	private IWXAPI wxApi;
	
	//登录页weixin广播接收者
	private BroadcastReceiver weixinResultReceiver;
	
	/**
	 * Set by WeiboLoginListener.onComplete from the returned bundle; being static, it outlives
	 * this activity instance.
	 */
	public static Oauth2AccessToken sinaToken;
	
	/**
	 * Replaces any earlier userInfo with a new object copied field by field from the server's
	 * User2; nothing is written to storage until persistUserInfo runs.
	 */
	private void saveUser(User2 user){
		userInfo = new UserInfo();

		userInfo.setUid(user.getUid());
		userInfo.setAvatar(user.getAvatar_url());
		userInfo.setBaby_age(user.getBaby_age());
		userInfo.setCity(user.getCity());
		userInfo.setUname(user.getUname());
		userInfo.setUname_third(user.getUname_third());
		userInfo.setMobile(user.getMobile());
		userInfo.setHas_baby(user.getHas_baby());
		userInfo.setMobile_is_bind(user.getMobile_is_bind());
		userInfo.setIs_reg(user.getIs_reg());
	}
	
	/**
	 * These four keys are exactly what tryAutoLogin reads back, and the value under user_info_type
	 * decides which of its branches replays the login.
	 */
	private void saveLoginPrefs(String openId, String token,
			String expirationdate, String type) {
		preferencesUtils.commitString("user_info_id",openId);
		preferencesUtils.commitString("user_info_token",token);
		preferencesUtils.commitString("user_info_expirationdate",expirationdate);
		preferencesUtils.commitString("user_info_type",type);
	}


	/**
	 * onComplete casts the SDK response to a JSONObject, so any other type throws
	 * ClassCastException; handleJsonResult is an empty protected hook, and cancel and error are
	 * only logged.
	 */
	class QqLoginListener implements IUiListener {

		@Override
		public void onComplete(Object response) {

			handleJsonResult((JSONObject) response);
		}

		protected void handleJsonResult(JSONObject json) {

			
		}

		@Override
		public void onCancel() {
			Logger.log("onCancel", "");
		}

		@Override
		public void onError(UiError e) {
			Logger.log("onError:", "code:" + e.errorCode + ", msg:"
					+ e.errorMessage + ", detail:" + e.errorDetail);
		}
	}
	
	/**
	 * 微信登录
	 */
	
	final void loginWeixin(){
		// Created lazily on the first tap and reused on later taps.
		if(wxApi == null) {
			wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false);
		}
		// When Weixin is not installed, only a toast is shown and no authorization request is
		// sent.
		if(!wxApi.isWXAppInstalled()) {
			ToastUtil.showToast(context, "请安装微信。");
		}else {
			// sendReq does not return the authorization result; this class receives Weixin tokens
			// only through WeixinResultReceiver.
			wxApi.registerApp("YOUR_WEIXIN_APP_ID");
			final SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "com.qualazo.ask";
			wxApi.sendReq(req);	
		}
	}
	
	/** 
	 * QQ登录
	 */
	final void loginQq() {
		
			// With no valid session, a tap starts QQ authorization with LoginQqAuthListener and
			// the scope list; with a valid session, the same tap logs out, so repeated taps
			// alternate between the two.
			if (!tencentApi.isSessionValid()) {
				LoginQqAuthListener listener = new LoginQqAuthListener(this);
				tencentApi.login(
						this,
						"get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,"
								+ "upload_photo,add_share,add_topic,list_album,"
								+ "upload_pic,add_album,set_user_face,get_vip_info,get_vip_rich_info,get_intimate_friends_weibo,match_nick_tips_weibo",
						listener);
				// Written as soon as authorization starts, before its outcome is known.
				preferencesUtils.commitString("user_login_weibo","qq");
			} else {
				tencentApi.logout(this);
			}
	}
	
	/**
	 * 新浪微博登录监听器
	 *
	 */
	class WeiboLoginListener implements WeiboAuthListener {

		/**
		 * Both SDK error callbacks show the same network toast, and onCancel does nothing.
		 */
		@Override
		public void onWeiboException(WeiboException arg0) {

			Toast.makeText(getApplicationContext(), "请检测网络.",
					Toast.LENGTH_LONG).show();
		}

		@Override
		public void onError(WeiboDialogError arg0) {
	
			Toast.makeText(getApplicationContext(), "请检测网络.",
					Toast.LENGTH_LONG).show();
		}

		/**
		 * Builds sinaToken from the bundle; only a valid session goes on to loginThirdParty with
		 * type "sina", which sends action code 2 and caches the credentials.
		 */
		@Override
		public void onComplete(Bundle values) {
			String token = values.getString("access_token");
			String expires_in = values.getString("expires_in");
			String uid = values.getString("uid");
			sinaToken = new Oauth2AccessToken(token, expires_in);
			if (sinaToken.isSessionValid()) {
				loginThirdParty(uid, token, expires_in, "sina");
			}
		}

		@Override
		public void onCancel() {

		}
	}

	/**
	 * Writes userInfo as JSON under user_info_vo, the string tryAutoLogin parses back, and makes
	 * it AppConfig.currentUser, which MoreSettingActivity reads.
	 */
	private void persistUserInfo() {
		String str = JsonUtils.toJson(userInfo);
		preferencesUtils.commitString("user_info_vo",str);
		preferencesUtils.commitBoolean("user_info_status",true);
		preferencesUtils.commitString("user_info_name",userInfo.getUname());
		AppConfig.currentUser = userInfo;
	}
	
	/**
	 * Also creates tencentApi and weiboApi, so it must run before loginQq or onActivityResult use
	 * them; onCreate calls it before tryAutoLogin.
	 */
	void initViews() {
		
		query.id(R.id.top_title).text(R.string.login);
		
		query.id(R.id.btn_left).visibility(View.INVISIBLE).clicked(new LoginBackListener(this));
		
		query.id(R.id.btn_right_btn).visibility(View.VISIBLE).text(R.string.zhuce).clicked(new LoginRegisterClickListener(this));
		/**
		 * done_btn
		 */
		query.id(R.id.Done_btn).clicked(new LoginSubmitListener(this));	
		
		/**
		 * 查找密码
		 */
		query.id(R.id.found_password_tv).clicked(new LoginFindPasswordListener(this));
		
		/**初始化由于QQ登录用到的api**/
		tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", context);
		
	    weiboApi = Weibo.getInstance("YOUR_WEIBO_APP_KEY",
				"http://sns.whalecloud.com/sina2/callback");
		
		
	    /**
	     * 新浪微博登录
	     */
		sinaLoginButton = (Button)findViewById(R.id.login_sina);
		sinaLoginButton.setOnClickListener(new LoginWeiboListener(this));
		
		/**
		 * qq登录
		 */
		
		
		qqLoginButton = (Button) findViewById(R.id.login_qq);
		qqLoginButton.setOnClickListener(new LoginNetworkCheckListener(this));
		
        /**
         * 微信登录
         */
		query.id(R.id.login_wx).clicked(new LoginWeixinListener(this));
	}
	
	/**
	 * Hold the credentials of the pending phone request so that case 1 of onCallBackFromThread can
	 * store them once the server accepts them.
	 */
	String phone;
	String password;
	
	/**
	 * Posts the mobile number and password with action code 1; the reply is handled in case 1 of
	 * onCallBackFromThread.
	 */
	void loginByPhone(String phone,String password){
		this.phone = phone;
		this.password = password;
		List<StringPair> params = new ArrayList<StringPair>();
		params.add(new StringPair("mobile", phone));
		params.add(new StringPair("password", password));
		String url = "https://mqa.example/user/auth";
		startHttpRequest("POST", url,
				params, true, "登录中...", true,
				30000, 60000, 1);
	}
	
	/**
	 * Uses action code 0, and caches the credentials right after starting the request, before any
	 * reply. The fourth saveLoginPrefs argument is stored as user_info_type. WeixinResultReceiver
	 * passes "weixin" as expires, so user_info_type becomes "weixin" and the expiration date is
	 * stored as null.
	 */
	void loginWeixinServer(final String accessToken,final String openId,final String expires){
		List<StringPair> params = new ArrayList<StringPair>();
		params.add(new StringPair("access_token", accessToken));
		params.add(new StringPair("openid", openId));
		params.add(new StringPair("channel",getChannel()));
		
		String url = "https://mqa.example/user/weixinlogin";
		startHttpRequest("GET", url,
				params, true, "登录中...", true,
				30000, 60000, 0);
		
		saveLoginPrefs(openId, accessToken, null, expires);
	}
	
	/**
	 * Uses action code 2, and caches the same values right after starting the request, whatever
	 * the server later replies.
	 */
	void loginThirdParty(String openId, String token,
			String expirationdate, String type) {
		List<StringPair> params = new ArrayList<StringPair>();
		params.add(new StringPair("channel", getChannel()));
		params.add(new StringPair("openid", openId));
		params.add(new StringPair("token", token));
		params.add(new StringPair("expirationDate", expirationdate));
		params.add(new StringPair("type", type));
		params.add(new StringPair("qq_api","new"));
		
		String url = "https://mqa.example/user/login";
		startHttpRequest("GET", url,
				params, true, "登录中...", true,
				30000, 60000, 2);
		
		saveLoginPrefs(openId, token, expirationdate, type);
	}
	
	/**
	 * Reads the UMENG_CHANNEL value from the application's manifest meta-data; every server login
	 * sends this value as its channel.
	 */
	String getChannel() {
		ApplicationInfo ai = null;
		try {
			ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return ai.metaData.get("UMENG_CHANNEL").toString();
	}
	
	/**
	 * Set to true by tryAutoLogin and never reset in this class; it is forwarded as the "auto"
	 * extra when RegisterBindAccountActivity is opened.
	 */
	boolean autoLogin = false;
	
	/**
	 * Sets autoLogin even if no branch fires. Every branch requires a non-empty cached
	 * user_info_vo whose mobile_is_bind is "1". A qq or sina type is replayed only if the cached
	 * openid is non-empty, and a phone type only if both the cached phone and password are
	 * non-null. The weixin branch replays without those checks.
	 */
	public void tryAutoLogin() {
		autoLogin = true;
		// to handle auto authorize
		 String loginType = preferencesUtils.getString(
				"user_info_type", null);
		if (loginType != null
				&& (loginType.equals("qq") || loginType.equals("sina"))) {
			String strUserInfo = preferencesUtils.getString(
					"user_info_vo", null);
			if (strUserInfo != null && !"".equals(strUserInfo)) {
				UserInfo userInfo = (UserInfo) JsonUtils
						.fromJson(
								new TypeToken<UserInfo>() {
								}, strUserInfo);
				// A cached user whose mobile_is_bind is anything other than "1" is not replayed,
				// so the login form stays on screen.
				if (userInfo.getMobile_is_bind().equals("1")) {
					String openId = preferencesUtils.getString(
							"user_info_id", null);
					String cacheToken = preferencesUtils
							.getString("user_info_token", null);
					String cacheExpires = preferencesUtils
							.getString(
									"user_info_expirationdate",
									null);
					
					if (openId != null 
							&& !"".equals(openId)) {
						loginThirdParty(openId, cacheToken,
								cacheExpires, loginType);
					}
				}
			}
		} else if (loginType != null && loginType.equals("phone")) {
			String strUserInfo = preferencesUtils.getString(
					"user_info_vo", null);
			if (strUserInfo != null && !"".equals(strUserInfo)) {
				UserInfo userInfo = (UserInfo) JsonUtils.fromJson(
						new TypeToken<UserInfo>() {
						}, strUserInfo);
				if (userInfo.getMobile_is_bind().equals("1")) {
					String phone = preferencesUtils.getString(
							"user_phone", null);
					String password = preferencesUtils
							.getString("user_phone_password",
									null);
					if (phone != null && password != null) {
						loginByPhone(phone, password);
					}
				}
			}
		} else if (loginType != null && loginType.equals("weixin")) {
			String strUserInfo = preferencesUtils.getString(
					"user_info_vo", null);
			if (strUserInfo != null && !"".equals(strUserInfo)) {
				UserInfo userInfo = (UserInfo) JsonUtils.fromJson(
						new TypeToken<UserInfo>() {
						}, strUserInfo);
				if (userInfo.getMobile_is_bind().equals("1")) {
					String cacheToken = preferencesUtils
							.getString("user_info_token", null);
					String openId = preferencesUtils.getString(
							"user_info_id", null);
					// loginType is passed in the expires slot; it is always "weixin" here, and
					// loginWeixinServer writes it back as user_info_type, so the next replay takes
					// this branch again.
					loginWeixinServer(cacheToken, openId, loginType);
				}
			}
		}
	}
	
	/**
	 * Hands the result to the SSO handler registered for this request code, if there is one, and
	 * also passes every result to tencentApi.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
 
		tencentApi.onActivityResult(requestCode, resultCode, data);
		
	}
	
	/**
	 * Acts only on the weixin_result_filter action with a non-null result extra. The result is
	 * parsed as JSON, and a missing field makes toString throw, which the catch turns into a 登录失败
	 * toast. refresh_token and scope are read but only logged; access_token and openid go to
	 * loginWeixinServer.
	 */
	class WeixinResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("weixin_result_filter".equals(action)) {
				String result = intent.getStringExtra("result");
				
				// Logs only whether a result exists, not its contents.
				Log.e("JSON", "我是广播里面的result："+(result != null ? "[hidden]" : null));
					
				if(result != null){
					/** 解析微信返回的数据  **/
					org.a.a.a.b parser = new org.a.a.a.b();
					
					try {
						Log.e("JSON","翻译前");
						org.json.simple.JSONObject wx_parcel = (org.json.simple.JSONObject) parser.a(result);
						Log.e("JSON","翻译后");
						String access_token = wx_parcel.get("access_token").toString();
						Log.e("JSON", "access_token：[hidden]");
						String expires_in = wx_parcel.get("expires_in").toString();
						Log.e("JSON", "expires_in："+expires_in);
						String refresh_token = wx_parcel.get("refresh_token").toString();
						Log.e("JSON", "refresh_token：[hidden]");
						String openid = wx_parcel.get("openid").toString();
						Log.e("JSON", "openid："+openid);
						String scope = wx_parcel.get("scope").toString();
						Log.e("JSON", "scope："+scope);
						
						//去登录后台
						loginWeixinServer(access_token, openid, "weixin");

						
					} catch (Exception e) {
						Log.e("JSON","出错了。"+e.toString());
						showToast("登录失败");
						e.printStackTrace();
					}
					
					
				}
			}
		}
		
	}

	/**
	 * The receiver is registered before tryAutoLogin can run. MoreSettingActivity.logout sets
	 * AppConfig.isLoggedIn to true before opening this screen, so right after a logout auto-login
	 * is skipped once and the flag is cleared.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		query = new AQuery(this);
		
		weixinResultReceiver = new WeixinResultReceiver();
		LocalBroadcastManager.getInstance(this).registerReceiver(weixinResultReceiver, new IntentFilter("weixin_result_filter"));
		
		initViews();
		if(!AppConfig.isLoggedIn) {
			tryAutoLogin();
		}else {
			AppConfig.isLoggedIn = false;
		}
	}
	
	/**
	 * Dispatches on the action code given to startHttpRequest. On success every case routes in the
	 * same order: mobile_is_bind "0" opens RegisterBindAccountActivity without finishing, so this
	 * screen stays underneath; has_baby "0" opens RegisterUserInfoActivity; otherwise the user
	 * goes to MainActivity or LastGuideActivity.
	 */
	@Override
	public void onCallBackFromThread(String result,final int action) {
		super.onCallBackFromThread(result,action);
		switch (action) {
		
		case 0:
			try {
				Log.e("JSON", "我是请求回来的数据："+result);
				UserResponse userResponse = new UserResponse();
				userResponse.parse(result);
				if (userResponse != null && userResponse.getStatus() == 0) {
					showToast("登录成功");
					
					User2 user = userResponse.getUser();
					saveUser(user);
					persistUserInfo();
					
					if (user != null
							&& user.getMobile_is_bind().equals("0")) {
						Intent intent = new Intent(LoginActivity.this,RegisterBindAccountActivity.class);
						intent.putExtra("flag", "bind");
						intent.putExtra("auto", this.autoLogin);
						intent.putExtra("data", JsonUtils.toJson(userResponse.getUser()));
						startActivity(intent);
					} else if (user != null
							&& user.getHas_baby().equals("0")) {
						startActivity(new Intent(LoginActivity.this,RegisterUserInfoActivity.class));
						finish();
					} else if(!preferencesUtils.getBoolean("is_first_install",true)&&!"1".equals(userInfo.getIs_reg())){
							startActivity(new Intent(LoginActivity.this,MainActivity.class));	
							Intent intent  = new Intent("reback_window_refersh_filter");
							intent.putExtra("select",3);
							sendBroadcast(intent);
							finish();
					}else{
						preferencesUtils.commitBoolean("user_seting_baby_info", true);
						startActivity(new Intent(LoginActivity.this,LastGuideActivity.class));
						finish();
					} 	
				} else {
					// A non-zero status shows the server's error message under the password field.
					query.id(R.id.password_alert_tv).visibility(View.VISIBLE).text(userResponse.getErrorMessage());
				}
			} catch (Exception e) {
				e.printStackTrace();
				showToast("登录失败");
			}
			break;
		case 1:
			try{
				// An empty reply is ignored without any message.
				if(StringUtils.isNotEmpty(result)) {
					UserResponse userResponse = new UserResponse();
					userResponse.parse(result);
					if (userResponse != null && userResponse.getStatus() == 0) {
						
						showToast("登录成功");
						// Storing the type "phone" together with the credentials is what lets
						// tryAutoLogin's phone branch replay this login next time.
						preferencesUtils.commitString("user_phone",phone);
						preferencesUtils.commitString("user_phone_password", password);
						preferencesUtils.commitString("user_info_type", "phone");
						
						saveUser(userResponse.getUser());
						persistUserInfo();
						if (userResponse.getUser().getMobile_is_bind().equals("0")) {
							Intent intent = new Intent(LoginActivity.this,RegisterBindAccountActivity.class);
							intent.putExtra("flag", "bind");
							intent.putExtra("auto", this.autoLogin);
							intent.putExtra("data", JsonUtils.toJson(userResponse.getUser()));
							startActivity(intent);
						} else if (userResponse.getUser().getHas_baby().equals("0")) {
							startActivity(new Intent(LoginActivity.this,RegisterUserInfoActivity.class));
							finish();
						} else{
							// Phone logins skip the first-install check and always open
							// MainActivity here, broadcasting select 2 rather than 3.
							startActivity(new Intent(LoginActivity.this,MainActivity.class));
							Intent intent  = new Intent("reback_window_refersh_filter");
							intent.putExtra("select",2);
							sendBroadcast(intent);
							finish();
						}
					}else{
						query.id(R.id.password_alert_tv).visibility(View.VISIBLE).text(userResponse.getErrorMessage());
					}
				}
			}catch(Exception e){
				e.printStackTrace();
				showToast("登录失败");
			}
		
			break;
			
		case 2:
			try {
				// Same routing as case 0, except that an empty reply is ignored and the error
				// message is shown only when the response is non-null.
				if(StringUtils.isNotEmpty(result)) {
					UserResponse loginResponse = new UserResponse();
					loginResponse.parse(result);
					if (loginResponse != null && loginResponse.getStatus() == 0) {
						showToast("登录成功");
						
						User2 user = loginResponse.getUser();
						saveUser(user);
						
						persistUserInfo();
						
						if (user != null
								&& user.getMobile_is_bind().equals("0")) {
							Intent intent = new Intent(LoginActivity.this,RegisterBindAccountActivity.class);
							intent.putExtra("flag", "bind");
							intent.putExtra("auto", this.autoLogin);
							intent.putExtra("data", JsonUtils.toJson(loginResponse.getUser()));
							startActivity(intent);
						} else if (user != null
								&& user.getHas_baby().equals("0")) {
							startActivity(new Intent(LoginActivity.this,RegisterUserInfoActivity.class));
							finish();
						} else if(!preferencesUtils.getBoolean("is_first_install",true)&&!"1".equals(userInfo.getIs_reg())){
							    startActivity(new Intent(LoginActivity.this,MainActivity.class));
							    Intent intent  = new Intent("reback_window_refersh_filter");
								intent.putExtra("select",3);
								sendBroadcast(intent);
								finish();
						}else{
							preferencesUtils.commitBoolean("user_seting_baby_info", true);
							startActivity(new Intent(LoginActivity.this,LastGuideActivity.class));
							finish();
						}
					} else  if(loginResponse != null){
						query.id(R.id.password_alert_tv).visibility(View.VISIBLE).text(loginResponse.getErrorMessage());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				showToast("登录失败");
			}
			
			break;

		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate, so the receiver does not outlive the activity.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(weixinResultReceiver);
	}
}
