/*
 * Shows the signed-in user's nickname, identity, state, baby sex and birthday, taken from the
 * shared AppConfig.currentUser, and posts the edited values to the account info endpoint. onCreate
 * loads the string arrays first, because bindViews indexes stateItems and sexItems to fill the
 * labels. Pressing the right button writes the form back into currentUser, turns labels into codes
 * and calls submitBabyInfo. The reply arrives in onCallBackFromThread, which saves the user and
 * moves on to LastGuideActivity. A chosen city arrives through onActivityResult or onNewIntent and
 * is stored in preferences.
 */
package com.qualazo.ask.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.json.JsonUtils;
import com.qualazo.ask.model.StatusInfo;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.StatusResponse;
import com.qualazo.ask.util.DialogFactory;
import com.qualazo.ask.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BabyInfoActivity extends BaseActivity {
	AQuery queryHelper;
	/**
	 * Tags the submit request so the callback can match its reply; it is a compile-time constant,
	 * so it can serve as a switch case label.
	 */
	private final int requestType = 1;
	private String resetLabel;
	private String[] stateItems = null;
	private String[] sexItems = null;
	private String[] identityItems = null;
	private TextView alertText;
	private StatusInfo statusInfo;
	TextView genderText, stateText, sexText, birthdayText, birthdayTitle;
	ImageView sexLine, stateLine;
	private EditText inviteCodeEdit, nickEdit;

	/**
	 * 获取资源
	 */
	private void loadResources() {
		// Must run before bindViews, which reads stateItems and sexItems by index.
		resetLabel = getString(R.string.btn_reset);
		stateItems = getResources().getStringArray(R.array.state_item);
		sexItems = getResources().getStringArray(R.array.sex_item);
		identityItems = getResources().getStringArray(R.array.identity_item);
	}

	/**
	 * 绑定元素
	 */
	private void bindViews() {
		queryHelper.id(R.id.user_nice_layout).clicked(this);
		queryHelper.id(R.id.user_identity_layout).clicked(this);
		queryHelper.id(R.id.user_state_layout).clicked(this);
		queryHelper.id(R.id.user_sex_layout).clicked(this);
		queryHelper.id(R.id.user_birthday_layout).clicked(this);
		inviteCodeEdit = queryHelper.id(R.id.invite_code_edit).getEditText();
		nickEdit = queryHelper.id(R.id.user_nice).getEditText();
		genderText = queryHelper.id(R.id.user_gender).getTextView();
		stateText = queryHelper.id(R.id.user_state).getTextView();
		sexText = queryHelper.id(R.id.user_sex).getTextView();
		birthdayText = queryHelper.id(R.id.user_birthday).getTextView();
		birthdayTitle = queryHelper.id(R.id.birthday_title).getTextView();
		sexLine = queryHelper.id(R.id.sex_line).getImageView();
		stateLine = queryHelper.id(R.id.user_state_line).getImageView();
		nickEdit.setText(AppConfig.currentUser.getUname());
		genderText.setText(AppConfig.currentUser.getGender());
		// A baby_gender of "0" shows stateItems[1]; any other value, such as "2", shows
		// stateItems[0].
		stateText.setText(stateItems[("0".equals(AppConfig.currentUser
				.getBaby_gender()) ? 1 : 0)]);
		// A baby_gender of "1" shows sexItems[0]; anything else, including "0", shows sexItems[1].
		sexText.setText(sexItems[("1".equals(AppConfig.currentUser
				.getBaby_gender()) ? 0 : 1)]);
		birthdayText.setText(AppConfig.currentUser.getBaby_birthday());
		
		// 选择第二种状态时 隐藏性别项
		if (stateText.getText().toString().equals(stateItems[1])) {
			queryHelper.id(R.id.user_sex_layout).visibility(View.GONE);
			sexLine.setVisibility(View.GONE);
		}
		alertText = queryHelper.id(R.id.alert).getTextView();
	}

	/**
	 * Sends the fields as form pairs to the info endpoint, tagged with requestType so the reply
	 * comes back through onCallBackFromThread.
	 */
	public void submitBabyInfo(String uname, String identity, String imei, String baby_gender, String baby_birthday, String source, String code) {
		List<StringPair> data = new ArrayList<StringPair>();
		data.add(new StringPair("uname", uname));
		data.add(new StringPair("code", code));
		data.add(new StringPair("identity", identity));
		data.add(new StringPair("imei", imei));
		data.add(new StringPair("baby_gender", baby_gender));
		data.add(new StringPair("baby_birthday", baby_birthday));
		data.add(new StringPair("source", source));
		startHttpRequest(
				"POST",
				"http://mqa.askapp.example/account/info_submit",
				data,
				true,
				AppConfig.loadingMessageShort,
				true,
				30000,
				60000,
				requestType);
	}

	/**
	 * An empty response is ignored. A status_no of "0" counts as success, any other parsed status
	 * shows its error text, and a null status does nothing. Any exception thrown here is passed to
	 * uploadError.
	 */
	@Override
	public synchronized void onCallBackFromThread(String response, int type) {
		super.onCallBackFromThread(response, type);
		try {
			switch (type) {
			case requestType:
				if (StringUtils.isNotEmpty(response)) {
					StatusResponse homeResponse = new StatusResponse();
					homeResponse.parseChecked(response, true);
					this.statusInfo = homeResponse.getStatus2();
					if (statusInfo != null
							&& "0".equals(statusInfo
									.getStatus_no())) {
						// The user is saved as JSON and the setup flag is set before finish, so
						// the next screen and later launches see the submitted data.
						preferencesUtils.putString("user_info_vo",
								JsonUtils.toJson(AppConfig.currentUser));
						startActivity(new Intent(context,
								LastGuideActivity.class));
						preferencesUtils.putBoolean(
								"user_seting_baby_info",
								true);
						finish();
					} else if (statusInfo != null) {
						showToast(statusInfo.getError());
					}

				}
				break;
			}
		} catch (Exception e) {
			uploadError(e);
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		String state = null;
		String gender = null;
		switch (view.getId()) {
		case R.id.user_identity_layout:
			DialogFactory.createMenuDialog(context, null, null, resetLabel, identityListener, null, R.array.identity_item);
			break;
		case R.id.user_state_layout:
			DialogFactory.createMenuDialog(context, null, null, resetLabel, stateListener, null, R.array.state_item);
			break;
		case R.id.user_birthday_layout:
			// The date dialog title depends on whether the first state is selected.
			String title = stateItems[0].equals(stateText.getText().toString()) ? getString(R.string.baby_birthday) : getString(R.string.baby_birthday2);
			DialogFactory.createDateDialog(context, birthdayListener, title);
			break;
		case R.id.user_sex_layout:
			DialogFactory.createMenuDialog(context, null, null, resetLabel, sexListener, null, R.array.sex_item);
			break;
		case R.id.btn_left:
			onBack();
			break;
		case R.id.btn_right:
			AppConfig.currentUser.setUname(nickEdit.getText().toString());
			AppConfig.currentUser.setBaby_birthday(birthdayText.getText().toString());
			AppConfig.currentUser.setGender(genderText.getText().toString());
			// Maps the state label to codes: stateItems[1] gives baby_gender "0"; stateItems[2]
			// gives "0" and also overwrites the birthday with "1". Otherwise the sex label
			// decides: sexItems[0] gives "1" and any other label gives "2".
			if(stateItems[1].equals(stateText.getText().toString())){
				AppConfig.currentUser.setBaby_gender("0");
			}else if(stateItems[2].equals(stateText.getText().toString())){
				AppConfig.currentUser.setBaby_gender("0");
				AppConfig.currentUser.setBaby_birthday("1");
			}else{
				AppConfig.currentUser.setBaby_gender(sexItems[0].equals(sexText.getText().toString())?"1":"2");
			}
			state = AppConfig.currentUser.getBaby_gender();
			// Identity is sent as "1" when the gender text equals the first identity item, and as
			// "2" otherwise.
			gender = identityItems[0].equals(AppConfig.currentUser.getGender()) ? "1" : "2";
			// 邀请码
			String code = "";
			if(inviteCodeEdit.getText().toString().trim().equals(null)){
				code = "";
			}else{
				code = inviteCodeEdit.getText().toString().trim();
			}
			// An empty invite code is allowed, but one of 1 to 5 characters is rejected. For
			// example, "abc" shows the toast and returns before any request is sent, while
			// "abcdef" passes.
			if(code.length() > 0 && code.length() <6) {
				Toast.makeText(context, "请确认邀请码是否正确。", Toast.LENGTH_LONG).show();
				return;
			}
			// AppConfig.channelId is sent under the imei key, and AppConfig.platform under source.
			submitBabyInfo(AppConfig.currentUser.getUname(), gender, AppConfig.channelId, state, AppConfig.currentUser.getBaby_birthday(), AppConfig.platform, code);
			break;
		default:
			break;
		}
	}

	/**
	 * The left button is hidden and the right button submits. The city row gets its own listener,
	 * whose result comes back through onActivityResult.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baby_info);
		queryHelper = new AQuery(this);
		queryHelper.id(R.id.top_title).text(R.string.setting_user_info);
		queryHelper.id(R.id.btn_left).visibility(View.INVISIBLE);
		queryHelper.id(R.id.btn_right).clicked(this);
		queryHelper.id(R.id.user_current_address_layout).clicked(new BabyCityClickListener(this));
		loadResources();
		bindViews();
	}

	/** 选定事件监听处理事件 */
	private DialogFactory.ItemSelectListener identityListener = new IdentitySelectListener(this);

	/** 选定事件监听处理事件 */
	private DialogFactory.ItemSelectListener stateListener = new StateSelectListener(this);

	/** 性别选定事件监听处理事件 */
	private DialogFactory.ItemSelectListener sexListener = new SexSelectListener(this);

	/**
	 * These listener fields are created at construction with this activity, so each dialog
	 * callback can reach the activity's views.
	 */
	private DialogFactory.DateSelectListener birthdayListener = new BirthdaySelectListener(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Only RESULT_OK results are forwarded, so the city picker's reply goes through the same
	 * handling as a new intent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			onNewIntent(data);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Acts only when the extras hold a non-empty "city". It then stores pid and cid next to
		// it, re-saves the user JSON and refreshes the address label.
		if (intent != null && intent.getExtras() != null && StringUtils.isNotEmpty(intent.getExtras().getString("city"))) {
			AppConfig.currentUser.setCity(intent.getExtras().getString("city"));
			preferencesUtils.putString("user_city_pid", intent.getExtras().getString("pid"));
			preferencesUtils.putString("user_city_cid", intent.getExtras().getString("cid"));
			preferencesUtils.putString("user_info_vo", JsonUtils.toJson(AppConfig.currentUser));
			queryHelper.id(R.id.user_current_address_tv).text(AppConfig.currentUser.getCity());
		}
	}
}
