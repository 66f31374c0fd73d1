/*
 * Collects profile details after registration or binding. The rows open menu and date dialogs
 * whose selections go to the three listener objects, and the Done button's listener calls
 * submitUserInfo (tag 11122). On a "0" status3 the callback stores the current user as JSON and a
 * baby-info flag, fires startDo, opens MainActivity, broadcasts select 3 and finishes. The
 * birthday dialog title depends on the state row's current text.
 */
package com.qualazo.ask.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.main.MainActivity;
import com.qualazo.ask.json.JsonUtils;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.model.StatusInfo;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.StatusResponse2;
import com.qualazo.ask.util.DialogFactory;
import com.qualazo.ask.util.StringUtils;
import com.qualazo.ask.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装用户信息页面
 */
public class RegisterUserInfoActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Read by the birthday click to choose a dialog title, so initViews must set it before any
	 * click.
	 */
	private TextView stateText;

	private String resetText;  // 重置

	/**
	 * Loaded from R.array.state_item in initData; its first entry is compared with the state text
	 * when the birthday row is clicked.
	 */
	private String[] stateItems;
	private String phone;

	private DialogFactory.ItemSelectListener stateListener = new RegisterUserInfoStateListener(this);

	private DialogFactory.ItemSelectListener sexListener = new RegisterUserInfoSexListener(this);

	private DialogFactory.DateSelectListener birthdayListener = new RegisterUserInfoBirthdayListener(this);
	
	AQuery aq;

	private void initData() {
		resetText = getString(R.string.btn_reset);
		stateItems = getResources().getStringArray(R.array.state_item);
		this.phone =  preferencesUtils.getString("user_phone",null);
	}

	private void initViews() {
		stateText = aq.id(R.id.user_state).getTextView();
		aq.id(R.id.top_title).text("个人资料");
		aq.id(R.id.btn_left).clicked(this);
		aq.id(R.id.user_identity_layout).clicked(this);
		aq.id(R.id.user_state_layout).clicked(this);
		aq.id(R.id.user_sex_layout).clicked(this);
		aq.id(R.id.user_birthday_layout).clicked(this);
		aq.id(R.id.Done_btn).clicked(new RegisterUserInfoSubmitListener(this));
	}
	
	/**
	 * Posts follow and share flags and a source with tag 1; the callback has no case for 1, so the
	 * reply is ignored here.
	 */
	public void startDo(String isFollow,String isShare,String source) {
		List<StringPair> data = new ArrayList<StringPair>();
		data.add(new StringPair("is_follow",isFollow));
		data.add(new StringPair("is_share", isShare));
		data.add(new StringPair("source", source));
		
		this.startHttpRequest("POST", 
				"http://api.app.example/account/start_do", data,
				false, AppConfig.loadingMessage,
				false, 30000, 60000, 1);
	}

	/**
	 * invite_code is added only when non-empty; tag 11122 routes the reply to
	 * onCallBackFromThread.
	 */
	public void submitUserInfo( String uname,String baby_gender,String baby_birthday,String  inviteCode) {
		List<StringPair> data = new ArrayList<StringPair>();
		data.add(new StringPair("uname", uname));
		data.add(new StringPair("baby_gender", baby_gender));
		data.add(new StringPair("baby_birthday", baby_birthday));
		if(StringUtils.isNotEmpty(inviteCode)){

			data.add(new StringPair("invite_code", inviteCode));
		}
		this.startHttpRequest("POST", 		"http://api.app.example/user/setinfo",
				data, true, AppConfig.loadingMessage, true, 30000, 60000, 11122);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCallBackFromThread(String result, int tag) {
		super.onCallBackFromThread(result, tag);

		switch (tag) {
		case 11122:
			try {
				// An empty result skips everything and shows no toast.
				if (StringUtils.isNotEmpty(result)) {

					StatusResponse2 reponseStatus = new StatusResponse2();
					reponseStatus.parse(result);
					StatusInfo status3 = reponseStatus.getStatus3();
					// Success needs status3 present with status number "0"; anything else shows
					// the parsed error message.
					if (status3 != null
							&& status3.getStatus_no().equals("0")) {
						ToastUtil.showToast(context, "保存成功");

						// Saves the current user as JSON and marks baby info as set before leaving
						// the screen.
						preferencesUtils.putString("user_info_vo", JsonUtils.toJson(AppConfig.currentUser));
						preferencesUtils.putBoolean( "user_seting_baby_info",true);

						// startDo is sent with "0", "0" and the platform value, and navigation
						// continues without waiting for its reply.
						startDo("0", "0", AppConfig.platform);

						startActivity(new Intent(context, MainActivity.class));
						Intent intent = new Intent("reback_window_refersh_filter");
						intent.putExtra("select",3);
						sendBroadcast(intent);
						finish();

					} else {
						ToastUtil.showToast(context, reponseStatus.getErrorMessage());
					}

				}

			} catch (org.a.a.a.c e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// user_identity_layout is registered in initViews but has no case here, so its click
		// reaches default.
		switch (v.getId()) {

		case R.id.btn_left:
			onBack();
			break;

		case R.id.user_state_layout:
			// show_user_status
			DialogFactory.createMenuDialog(context, null, null,
					resetText, 
					stateListener,
					null,
					R.array.state_item);
			break;

		case R.id.user_birthday_layout:

			String _title = "";
			// If the state text equals the first state item, the dialog uses the baby_birthday
			// title; otherwise it uses baby_birthday2.
			if (stateItems[0].equals(this.stateText.getText())) {
				_title = this.getString(R.string.baby_birthday);
			} else {
				_title = this.getString(R.string.baby_birthday2);
			}

			DialogFactory.createDateDialog(context,
				birthdayListener, _title);
			break;
		case R.id.user_sex_layout:
			DialogFactory.createMenuDialog(context, null, null,
					resetText, 
					sexListener, 
					null,
					R.array.sex_item);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_info_layout);
		aq = new AQuery(this);
		this.initData();
		this.initViews();
	}

}
