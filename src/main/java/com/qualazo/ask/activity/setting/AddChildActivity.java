/*
 * Lets the user add a child profile or, when started with flag "change", edit one whose id, name,
 * birthday, gender and default marker arrive as intent extras. onCreate fills the form from the
 * intent, then binds views and listeners. The state, birthday and sex rows open DialogFactory
 * dialogs. submit checks the visible rows, maps the sex label to a code and posts the profile as
 * request 1. onCallBackFromThread handles that reply and, for a new child being made default,
 * chains request 2 to set it as the default.
 */
package com.qualazo.ask.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.model.StatusInfo;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.StatusResponse;
import com.qualazo.ask.response.StatusResponse2;
import com.qualazo.ask.util.DialogFactory;
import com.qualazo.ask.util.DialogFactory.DateSelectListener;
import com.qualazo.ask.util.DialogFactory.ItemSelectListener;
import com.qualazo.ask.util.StringUtils;
import com.qualazo.ask.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class AddChildActivity extends BaseActivity implements View.OnClickListener {
	AQuery query;
	EditText nameEdit;
	TextView birthdayText, stateText, sexText;
	ImageView stateLine, sexLine;
	private String[] sexItems;
	private String[] stateItems;
	/**
	 * birthday starts as epoch milliseconds from the intent and is replaced by its yyyy-MM-dd
	 * form; gender likewise starts as a numeric code and becomes a display label; isDefault "1"
	 * marks the child as the default one.
	 */
	private String birthday, isDefault, gender, userState, stateValue,
			babyName;
	/**
	 * flag "change" fills the form from the intent extras; onCallBackFromThread also compares it
	 * to "add" to decide whether a successful save is followed by the set-default request.
	 */
	String flag;
	String babyId;
	private String resetText;
	TextView birthdayTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_children_layout);

		query = new AQuery(this);
		initFromIntent();
		bindViews();
	}

	private void initFromIntent() {
		resetText = getString(R.string.btn_reset);
		sexItems = getResources().getStringArray(R.array.sex_item);
		stateItems = getResources().getStringArray(R.array.state_item);

		Intent intent = getIntent();
		this.flag = intent.getStringExtra("flag");
		if (flag != null && flag.equals("change")) {
			this.babyId = intent.getStringExtra("id");
			this.babyName = intent.getStringExtra("name");
			this.birthday = intent.getStringExtra("birthday");
			this.gender = intent.getStringExtra("gender");
			this.isDefault = intent.getStringExtra("is_default");
			this.userState = intent.getStringExtra("user_state");

			// 刷新页面
			switch (Integer.valueOf(gender)) {
			// In change mode gender must be a numeric string: 0 stores "0", shows the due-date
			// title and hides the sex row; 1 and 2 take the first or second sex label; any other
			// number keeps the raw string.
			case 0: // 胎儿
				gender = "0";
				query.id(R.id.birthday_title).text("预产期");
				query.id(R.id.user_sex_layout).visibility(View.GONE);
				break;
			case 1:
				gender = sexItems[0];
				break;
			case 2:
				gender = sexItems[1];
				break;
			}

			// birthday must be epoch milliseconds. A positive past value means the child is born,
			// a positive future value means pregnancy, and zero or less means preparing/other,
			// which hides both the birthday and sex rows. For example "0" selects the last state
			// and is still formatted as the epoch date in the device time zone.
			Long birthdayLong = Long.valueOf(birthday);
			if (birthdayLong > 0) {
				GregorianCalendar calendar = new GregorianCalendar();
				long todayDate = calendar.getTimeInMillis();
				if (todayDate - birthdayLong > 0) {
					stateValue = "已有小朋友";
				} else {
					stateValue = "怀孕中";
				}
			} else {
				stateValue = "准备怀孕/其他";
				query.id(R.id.user_birthday_layout)
						.visibility(View.GONE);
				query.id(R.id.user_sex_layout).visibility(View.GONE);
			}

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			birthday = sdf.format(new Date(birthdayLong));

			// submit later reads these texts back, so an edited child is resent with its loaded
			// values unless the user changes them.
			query.id(R.id.user_state).text(stateValue); // 处理状态
			query.id(R.id.user_name_et).text(babyName); // 处理名字
			query.id(R.id.user_birthday_tv).text(birthday); // 处理生日
			query.id(R.id.user_sex).text(gender); // 处理性别
		}
	}

	private void bindViews() {
		query.id(R.id.user_state);
		nameEdit = query.id(R.id.user_name_et).getEditText();
		birthdayTitle = query.id(R.id.birthday_title)
				.getTextView();
		birthdayText = query.id(R.id.user_birthday_tv)
				.getTextView();
		stateText = query.id(R.id.user_state).getTextView();
		sexText = query.id(R.id.user_sex).getTextView();
		sexLine = query.id(R.id.sex_line).getImageView();
		stateLine = query.id(R.id.user_state_line).getImageView();

		query.id(R.id.user_identity_layout).clicked(this);
		query.id(R.id.user_state_layout).clicked(this);
		query.id(R.id.user_sex_layout).clicked(this);
		query.id(R.id.user_birthday_layout).clicked(this);

		// The default button label follows isDefault: "1" shows the already-default text, and
		// anything else, null included, shows the set-default text.
		if (isDefault != null && isDefault.equals("1")) {
			query.id(R.id.set_default_btn)
					.text(R.string.setting_seted_default_btn);
		} else {
			query.id(R.id.set_default_btn)
					.text(R.string.setting_set_default_btn);
		}

		query.id(R.id.top_title).text(R.string.add_child_btn);
		query.id(R.id.btn_left).clicked(new AddChildDoneClickListener(this));
		query.id(R.id.btn_right_btn).text("保存").visibility(View.VISIBLE)
				.clicked(new AddChildSubmitClickListener(this));
		query.id(R.id.set_default_btn).clicked(new AddChildSaveClickListener(this))
				.visibility(View.VISIBLE);
	}

	/**
	 * Sends back to onBack and save to submit, and sets isSettingDefault before submit for
	 * set-default, so the reply to the save request chains the default request.
	 */
	class ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_left:
				onBack();
				break;
			case R.id.btn_right_btn:
				submit();
				break;
			case R.id.set_default_btn:
				isSettingDefault = true;
				submit();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Dialog callbacks built with this activity and handed to the state, birthday and sex dialogs
	 * opened in onClick.
	 */
	private ItemSelectListener stateListener = new AddChildStateListener(this);

	// 出生日期
	private DateSelectListener birthdayListener = new AddChildBirthdayListener(this);

	// 孩子性别选择
	private ItemSelectListener genderListener = new AddChildSexListener(this);

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_left:
			onBack();
			break;
		// 选择自己是谁
		case R.id.user_state_layout:
			DialogFactory.createMenuDialog(context, null, null, resetText,
					stateListener, null, R.array.state_item);
			break;
		case R.id.user_birthday_layout:
			String baby_birthday;
			String stateString = stateItems[0];
			// The birthday dialog title depends on the state row: when it shows the first state
			// label the baby_birthday string is used, otherwise baby_birthday2.
			if (stateString.equals(stateText.getText().toString())) {
				baby_birthday = getString(R.string.baby_birthday);
			} else {
				baby_birthday = getString(R.string.baby_birthday2);
			}
			DialogFactory.createDateDialog(context, birthdayListener,
					baby_birthday);
			break;
		case R.id.user_sex_layout:
			DialogFactory.createMenuDialog(context, null, null, resetText,
					genderListener, null, R.array.sex_item);
			break;
		default:
			break;
		}
	}

	/**
	 * Raised by the set-default path; onCallBackFromThread reads it to decide whether a successful
	 * add chains setDefaultBaby.
	 */
	boolean isSettingDefault = false;

	final void submit() {
		String gender = sexText.getText().toString();
		String birthdayText2 = birthdayText.getText().toString();
		String childName = this.nameEdit.getText().toString();
		
		// Only visible rows are required, so hidden rows (sex for a fetus, both sex and birthday
		// for preparing/other) can be left blank; the first missing field stops the submit with a
		// toast.
		if(query.id(R.id.user_sex_layout).getView().getVisibility() == View.VISIBLE && (gender == null || "".equals(gender))){
			ToastUtil.showToast(context, "请选择宝宝性别。");
			return;
		}else if(query.id(R.id.user_birthday_layout).getView().getVisibility() == View.VISIBLE && (birthdayText2 == null || "".equals(birthdayText2))){
			ToastUtil.showToast(context, "请选择宝宝生日。");
			return;
		}
		
		// The sex label maps to the server code: "男孩" (boy) to "1", "女孩" (girl) to "2", empty to
		// "0"; any other text, such as the "0" stored for a fetus, is sent unchanged.
		if (gender != null && !gender.equals("")) {
			if (gender.equals("男孩")) {
				gender = "1";
			} else if (gender.equals("女孩")) {
				gender = "2";
			}
		} else {
			gender = "0";
		}

		if (birthdayText2 == null || birthdayText2.equals("")) {
			birthdayText2 = "1";
		}

		// baby_id goes out as an empty string here, and the reply arrives as request code 1.
		this.submitBabyInfo("", gender, birthdayText2, childName);
	}

	/**
	 * Posts the given id as request code 2; its reply updates the default button in
	 * onCallBackFromThread.
	 */
	public void setDefaultBaby(String babyId) {
		List<StringPair> params = new ArrayList<StringPair>();
		params.add(new StringPair("baby_id", babyId));
		this.startHttpRequest("POST", "http://api.example/account/defaultbb", params,
				true, AppConfig.loadingMessageShort, true, 30000, 60000, 2);
	}

	public void submitBabyInfo(String babyId, String gender,
			String birthdayText, String childName) {
		List<StringPair> params = new ArrayList<StringPair>();
		params.add(new StringPair("baby_id", babyId));
		params.add(new StringPair("baby_gender", gender));
		params.add(new StringPair("baby_birthday", birthdayText));
		params.add(new StringPair("baby_name", childName));
		this.startHttpRequest("POST", "http://api.example/account/infobb_submit",
				params, true, AppConfig.loadingMessageShort, true, 30000,
				60000, 1);
	}

	@Override
	public void onBack() {
		super.onBack();
	}

	@Override
	public void onCallBackFromThread(String response, int requestCode) {
		super.onCallBackFromThread(response, requestCode);
		StatusResponse2 tr2;
		StatusResponse tr;
		try {
			switch (requestCode) {
			case 1:
				// 提交信息
				if (StringUtils.isNotEmpty(response)) {
					tr2 = new StatusResponse2();
					tr2.parse(response);
					StatusInfo status = tr2.getStatus3();
					// status_no "0" is success. An added child being made default chains
					// setDefaultBaby with the id from the reply; any other success shows a toast,
					// broadcasts "refersh_filter" so receivers refresh, and closes. Failures show
					// the server's error message.
					if (status != null
							&& status.getStatus_no().equals("0")) {
						if (flag.equals("add") && isSettingDefault) {
							if (tr2 != null && tr2.getId() != null) {
								setDefaultBaby(tr2.getId());
							} else {
								ToastUtil.showToast(context, "设置默认失败");
							}
						} else {
							ToastUtil.showToast(context, "保存成功");
							sendBroadcast(new Intent("refersh_filter"));
							finish();
						}
					} else {
						ToastUtil.showToast(context, tr2.getErrorMessage());
					}
				}
				break;

			case 2:
				// 设置默认
				if (StringUtils.isNotEmpty(response)) {
					tr = new StatusResponse();
					tr.parse(response);
					StatusInfo status = tr.getStatus2();
					if (status != null
							&& status.getStatus_no().equals("0")) {
						// Both branches end the same way: isDefault becomes "1" and the button
						// shows the already-default label.
						if (isDefault != null && isDefault.equals("1")) {
							query.id(R.id.set_default_btn)
									.text(R.string.setting_seted_default_btn);
							isDefault = "1";
							ToastUtil.showToast(context, "默认变更成功");
						} else {
							isDefault = "1";
							query.id(R.id.set_default_btn)
									.text(R.string.setting_seted_default_btn);
							ToastUtil.showToast(context, "默认变更成功");
						}
					} else {
						ToastUtil.showToast(context, "设置默认失败");
					}
				}
				break;
			}
		} catch (org.a.a.a.c e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// Back always broadcasts the refresh action before leaving and returns true to consume the
		// key; other keys go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			sendBroadcast(new Intent("refersh_filter"));
			onBack();
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}
