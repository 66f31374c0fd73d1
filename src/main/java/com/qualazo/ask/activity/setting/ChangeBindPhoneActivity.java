/*
 * Changes the phone number bound to the account. onCreate asks for the base user info as request 4
 * and shows the current number. The done button runs verifyAndSubmit, which checks the form and
 * posts the new number, code and password as request 3. onCallBackFromThread parses each reply as
 * a JSON object with a status field: success on request 3 stores the new number under "user_phone"
 * in preferences and closes, while field errors appear under the form.
 */
package com.qualazo.ask.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.net.param.StringPair;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.util.ArrayList;
import java.util.List;

/**
 * @file 修改绑定手机
 * @category 设置中心
 */
public class ChangeBindPhoneActivity extends BaseActivity {
	AQuery query;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_bind_layout);

		query = new AQuery(this);
		loadUserInfo(); // 获得手机号
		bindViews(); // 绑定
	}

	int countdown;
	Handler handler = new Handler();
	Runnable codeTimer = new VerifyCodeCountdownRunnable(this);

	private void bindViews() {
		// toptitle按钮
		query.id(R.id.top_title).text("修改绑定手机号");
		query.id(R.id.btn_left).clicked(new ClickListener()); // 返回键
		query.id(R.id.get_code_btn).clicked(new GetVerifyCodeClickListener(this)); // 验证码按钮
		query.id(R.id.found_password_tv).clicked(new ClickListener()); // 忘记密码
		query.id(R.id.Done_btn).clicked(new ClickListener()); // 完成按钮
	}

	private void loadUserInfo() {
		requestBaseInfo();
	}

	class ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_left:
				onBack();
				break;
			case R.id.get_code_btn:
				// String.valueOf turns the field text into a string, so the empty check is what
				// blocks the request; an empty field shows the alert instead of sending request 2.
				String phoneValue = String.valueOf(query
						.id(R.id.phoneNum_et).getText());
				if (phoneValue == null || "".equals(phoneValue)) {
					query.id(R.id.code_aler_tv)
							.visibility(View.VISIBLE).text("电话号码不能为空。");
				} else {
					requestVerifyCode(phoneValue);
				}
				break;
			case R.id.found_password_tv:
				Intent intent = new Intent(ChangeBindPhoneActivity.this,
						FoundPasswordActivity.class);
				startActivity(intent);
				break;
			case R.id.Done_btn:
				verifyAndSubmit();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Checks run in order: a missing code stops everything. Then a non-empty password with an
	 * exactly 11-character number sends request 3, a non-empty password with any other length
	 * shows a format alert, and an empty password shows the password alert. For example, a
	 * 10-character number with a password set gives the format alert and no request.
	 */
	final void verifyAndSubmit() {
		String mobile = String.valueOf(query
				.id(R.id.phoneNum_et).getText());
		String password = String.valueOf(
				query.id(R.id.password_et).getText());
		String vcode = String.valueOf(query.id(R.id.code_et)
				.getText());

		if (vcode == null || vcode.equals("")) {
			query.id(R.id.code_aler_tv).visibility(View.VISIBLE).text("请输入验证码.");
			return;
		} else {
			query.id(R.id.code_aler_tv).visibility(View.INVISIBLE);
		}

		if (!password.equals("") && mobile.length() == 11) {
			requestRebind(mobile, vcode, password);
			query.id(R.id.password_alert_tv)
					.visibility(View.INVISIBLE);
		} else if (!password.equals("") && mobile.length() != 11) {
			query.id(R.id.code_aler_tv).visibility(View.VISIBLE)
					.text("电话号格式不正确。");
		} else {
			query.id(R.id.password_alert_tv).visibility(View.VISIBLE)
					.text("密码不能为空");
		}
	}

	void requestBaseInfo() {
		startHttpRequest("POST", "http://api.example/user/baseinfo",
				new ArrayList<StringPair>(), false,
				AppConfig.loadingMessageShort, true, 30000, 60000, 4);
	}

	void requestVerifyCode(String mobile) {
		List<StringPair> params = new ArrayList<StringPair>();
		params.add(new StringPair("mobile", mobile));

		this.startHttpRequest("POST", "http://api.example/sms/verify_code", params,
				false, AppConfig.loadingMessageShort, true, 30000, 60000, 2);
	}

	void requestRebind(String mobile, String vcode, String password) {
		List<StringPair> params = new ArrayList<StringPair>();
		params.add(new StringPair("mobile", mobile));
		params.add(new StringPair("verify_code", vcode));
		params.add(new StringPair("password", password));

		this.startHttpRequest("POST", "http://api.example/user/rebindmobile", params, false,
				AppConfig.loadingMessageShort, true, 30000, 60000, 3);
	}

	@Override
	public void onCallBackFromThread(String response, int requestCode) {
		super.onCallBackFromThread(response, requestCode);

		try {
			System.out.println(response);
			// Each reply must parse to a JSON object; the status is compared as text, so a numeric
			// 0 and the string "0" both count as success, and any exception is printed and the
			// reply dropped.
			JSONParser jsonParser = new JSONParser();
			JSONObject result = (JSONObject) jsonParser
					.parse(response);
			String statusVal = String.valueOf(result.get("status"));

			switch (requestCode) {
			case 1:
			case 2:
				break;
			case 3:
				if (statusVal.equals("0")) {
					// The stored number is read back from the input field, not from the reply.
					preferencesUtils.putString("user_phone",
							String.valueOf(query.id(R.id.phoneNum_et)
									.getText()));
					showToast(getString(R.string.taost_success));
					finish();
				} else if (result.containsKey("error")) {
					String message;
					JSONArray messages;
					// The error object maps a field name to an array of messages, and only the
					// first message is shown; mobile errors share the code alert with verify_code
					// and, being checked later, replace its text when both occur.
					JSONObject error = (JSONObject) result
							.get("error");

					// 验证码流程
					if (error.containsKey("verify_code")) {
						messages = (JSONArray) error
								.get("verify_code");
						if (messages.size() > 0) {
							message = String.valueOf(messages.get(0));
							query.id(R.id.code_aler_tv).visibility(
									View.VISIBLE).text(message);
						}
					}

					// 手机号验证
					if (error.containsKey("mobile")) {
						messages = (JSONArray) error.get("mobile");
						if (messages.size() > 0) {
							message = String.valueOf(messages.get(0));
							query.id(R.id.code_aler_tv).visibility(
									View.VISIBLE).text(message);
						}
					}

					// 现有密码
					if (error.containsKey("password")) {
						messages = (JSONArray) error.get("password");
						if (messages.size() > 0) {
							message = String.valueOf(messages.get(0));
							query.id(R.id.password_alert_tv)
									.visibility(View.VISIBLE).text(message);
						}
					}
				}
				break;
			case 4:
				System.out.println(response);
				if (statusVal.equals("0")) {
					// The base info sits under "res"; the current-number line is filled only when
					// it has a mobile key.
					JSONObject baseinfoResult = (JSONObject) result
							.get("res");
					if (baseinfoResult.containsKey("mobile")) {
						final String mobile = String
								.valueOf(baseinfoResult.get("mobile"));
						query.id(R.id.current_phoneNum).text("当前手机号："
								+ mobile);
					}
				} else {
					showToast("获取手机号失败。");
				}
				break;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
