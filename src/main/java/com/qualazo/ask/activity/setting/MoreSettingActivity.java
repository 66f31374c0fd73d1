/*
 * Shows the settings screen: rows are wired to listener classes, and three switches reflect stored
 * push-sync preferences. Account updates, logout and the version check go through startHttpRequest
 * with request codes 1, 4 and 3, and onCallBackFromThread dispatches replies on those codes. A
 * successful logout wipes the cached login data, cookies and the cache database, then reopens
 * LoginActivity.
 */
package com.qualazo.ask.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.model.Update;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.StatusResponse;
import com.qualazo.ask.response.UpdateResponse;
import com.qualazo.ask.util.AppUtils;
import com.qualazo.ask.util.DialogFactory;
import com.qualazo.ask.widget.view.SwitchView;

import java.util.ArrayList;
import java.util.List;

public class MoreSettingActivity extends BaseActivity{
	private AQuery query;
	private SwitchView autoMsgSwitch;
	private SwitchView autoPostSwitch;
	private SwitchView autoParentingSwitch;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_setting_layout);
		query = new AQuery(this);
		initViews();
	}
	
	public void initViews() {

		query.id(R.id.top_title).text(R.string.setting);
		query.id(R.id.btn_left).clicked(new MoreSettingBackListener(this));
		query.id(R.id.xgmm_btn_layout).clicked(new MoreSettingPasswordListener(this));
		query.id(R.id.xgbdsjh_btn_layout).clicked(new MoreSettingPhoneListener(this));
		query.id(R.id.qchc_btn_layout).clicked(new MoreSettingClearCacheListener(this));
		query.id(R.id.gywm_btn_layout).clicked(new MoreSettingAboutListener(this));
		query.id(R.id.yjfk_btn_layout).clicked(new MoreSettingMailListener(this));
		query.id(R.id.bbgx_btn_layout).clicked(new MoreSettingActionOneListener(this));
		// The exit button shows only while AppConfig.currentUser is set;
		// LoginActivity.persistUserInfo sets it and clearLoginData clears it.
		query.id(R.id.exit_account_btn).visibility(AppConfig.currentUser != null?
				View.VISIBLE:View.GONE).clicked(new MoreSettingActionTwoListener(this));
		
		autoMsgSwitch = (SwitchView) findViewById(R.id.auto_msg_switch);
		autoPostSwitch = (SwitchView) findViewById(R.id.auto_post_switch);
		autoParentingSwitch = (SwitchView) findViewById(R.id.auto_parenting_switch);
		
		// Each switch is on when its preference has never been stored.
		autoMsgSwitch.setChecked(preferencesUtils.getBoolean("push_last_is_sync", true));
		autoPostSwitch.setChecked(preferencesUtils.getBoolean("push_answer_is_sync", true));
		autoParentingSwitch.setChecked(preferencesUtils.getBoolean("push_parenting_is_sync", true));
		
		autoMsgSwitch.setOnSwitchOnChangedListener(new MoreSettingLastSyncListener(this));
		
		autoPostSwitch.setOnSwitchOnChangedListener(new MoreSettingSyncAnswerListener(this));
		
		autoParentingSwitch.setOnSwitchOnChangedListener(new MoreSettingSyncParentingListener(this));
	}

	
	/**
	 * Passed to startHttpRequest as the action and matched in onCallBackFromThread; they are
	 * constant final fields, which is what lets them serve as case labels, and they must stay
	 * distinct.
	 */
	private final int versionRequestCode = 3;
	private final int logoutRequestCode = 4;
	private final int updateRequestCode = 1;

	/**
	 * Sends the flag as a decimal string, so 1 is posted as is_push_article=1.
	 */
	public void updatePushArticle(int val) {
		List<StringPair> params = new ArrayList<StringPair>();
		params.add(new StringPair("is_push_article", String.valueOf(val)));
		postAccountUpdate(params);
	}

	/**
	 * All three push updates share updateRequestCode, so their replies cannot be told apart and
	 * each only produces a toast.
	 */
	public void postAccountUpdate(List<StringPair> params) {
		String url = "http://mqa.example/account/update";
		startHttpRequest("POST", url, params, false, "", true,
				30000, 60000, updateRequestCode);
	}
	
	/**
	 * Setting AppConfig.isLoggedIn makes the next LoginActivity.onCreate skip auto-login once.
	 * Local login data is cleared only after the server confirms the logout.
	 */
	public void logout() {
		AppConfig.isLoggedIn = true;
		AppConfig.isUpdating = true;
		List<StringPair> params = new ArrayList<StringPair>();
		params.add(new StringPair("source", AppConfig.platform));
		params.add(new StringPair("imei", AppConfig.channelId));
		String url = "http://mqa.example/user/logout";
		startHttpRequest("POST", url, params, true, "正在退出...", true,
				30000, 60000, logoutRequestCode);
	}
	
	/**
	 * Same pattern as updatePushArticle, for the is_push_pm flag.
	 */
	public void updatePushPm(int val) {
		List<StringPair> params = new ArrayList<StringPair>();
		params.add(new StringPair("is_push_pm", String.valueOf(val)));
		postAccountUpdate(params);
	}
	
	public void checkVersion() {
		List<StringPair> params = new ArrayList<StringPair>();
		params.add(new StringPair("source", AppConfig.platform));
		String url = "http://mqa.example/default/get_ver_android";
		startHttpRequest("POST", url, params, true, "正在获取获取最新版本",
				false, 30000, 60000, versionRequestCode);
	}
	
	/**
	 * Same pattern as updatePushArticle, for the is_push_reply flag.
	 */
	public void updatePushReply(int val) {
		List<StringPair> params = new ArrayList<StringPair>();
		params.add(new StringPair("is_push_reply", String.valueOf(val)));
		postAccountUpdate(params);
	}
	
	/**
	 * Nulls the keys LoginActivity writes, except that the cookie is set to an empty string.
	 * user_phone and user_phone_password are left in place, but with user_info_type null,
	 * tryAutoLogin replays nothing.
	 */
	public void clearLoginData() {
		preferencesUtils.commitString("cookie","");
		
		preferencesUtils.commitString("user_info_id",null);
		preferencesUtils.commitString("user_info_token",null);
		preferencesUtils.commitString("user_info_expirationdate",null);
		preferencesUtils.commitString("user_info_type",null);
		preferencesUtils.commitString("user_info_vo",null);
		preferencesUtils.commitBoolean("user_info_status", false);
		preferencesUtils.commitString("user_info_name",null);
		
		AppConfig.currentUser = null;

		// createInstance has to be called before CookieSyncManager.getInstance can be used.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeSessionCookie();
		CookieManager.getInstance().removeAllCookie();
	}
	
	
	@Override
	public void onCallBackFromThread(String result,final int action) {
		super.onCallBackFromThread(result,action);
		switch (action) {
		case updateRequestCode:
			try {
				StatusResponse statusResponse = new StatusResponse();
				statusResponse.parseChecked(result, true);
				// Shows the server's res text when a status object was parsed, otherwise its error
				// message.
				if(statusResponse.getStatus2() != null) {
				showToast(statusResponse.getStatus2().getRes());
				} else {
				showToast(statusResponse.getErrorMessage());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
			
		case logoutRequestCode:
			try {
				
				StatusResponse logoutResponse = new StatusResponse();
				logoutResponse.parse(result);
				// A non-zero status does nothing, and the user stays logged in on this screen.
				if (logoutResponse != null && logoutResponse.getStatus() == 0) {
					
					clearLoginData();
					Intent intent  = new Intent("reback_window_refersh_filter");
					intent.putExtra("select",3);
					sendBroadcast(intent); 
	
					// Clears the cache database and the activity stack before LoginActivity is
					// started, so that screen is left on top.
					cacheDB.clearAll(context);	
					((BaseActivity) context).clearActivity();
					Intent intent1 = new Intent(context, LoginActivity.class);
					startActivity(intent1);
					finish();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case versionRequestCode:
			try {
				UpdateResponse updateResponse = new UpdateResponse();
				updateResponse.parse(result);
				Update update = updateResponse.getUpdate();
				// The version is compared by dropping its dots: "2.1.3" becomes 213 and is tested
				// against the installed version code; a missing update shows the same up-to-date
				// toast.
				if (update != null) {
					// 转换服务器版本号和本地出安本号
					int versionCode = Integer.parseInt(update.getVersion()
							.replaceAll("\\.", ""));
					if (versionCode > AppUtils.getVersionCode(context)) {
						DialogFactory.createUpdateDialog(
								context, update.getUrl(),
								update.getDescription()).show();
					}else {
						showToast(getString(R.string.update_version_is_highest));
					}
				}else {
					showToast(getString(R.string.update_version_is_highest));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
