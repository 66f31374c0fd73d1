/*
 * Shows the change-password form and binds back, found-password and submit to listener objects
 * that receive this activity. requestResetPassword posts the current and new passwords as request
 * 1. onCallBackFromThread treats every reply the same way: status "0" shows a success toast and
 * closes; otherwise the first message for each error field is shown under its field.
 */
package com.qualazo.ask.activity.setting;

import android.os.Bundle;
import android.view.View;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.net.param.StringPair;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

import java.util.ArrayList;
import java.util.List;

/**
 * @category 修改密碼
 */
public class ChangePassWordActivity extends BaseActivity {
	AQuery query;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password_layout);

		query = new AQuery(this);
		initData();
		bindViews();
	}

	private void initData() {
	}

	private void bindViews() {
		query.id(R.id.top_title).text(R.string.xiugaimima);
		query.id(R.id.btn_left).clicked(new ChangePassWordBackListener(this)); // 返回键
		query.id(R.id.found_password_tv).clicked(new ChangePassWordFoundPasswordListener(this)); // 找回密码
		query.id(R.id.Done_btn).clicked(new ChangePassWordSubmitListener(this)); // 完成按钮
	}

	/**
	 * 重设密碼
	 * @param oldPw
	 * @param newPw
	 */
	void requestResetPassword(String oldPw, String newPw) {
		// Sends the current password as password and the new one as new_password, with request
		// code 1.
		List<StringPair> params = new ArrayList<StringPair>();
		params.add(new StringPair("password", oldPw));
		params.add(new StringPair("new_password", newPw));
		this.startHttpRequest("POST", "http://api.example/user/resetpass", params, true, "努力加载中...", true,
				30000, 60000, 1);
	}

	@Override
	public void onCallBackFromThread(String response, int requestCode) {
		super.onCallBackFromThread(response, requestCode);
		JSONParser jsonParser;
		jsonParser = new JSONParser();
		JSONObject result;
		try {
			result = (JSONObject) jsonParser
					.parse(response);
			String statusVal = String.valueOf(result.get("status"));
			// Status is compared as text, so a numeric 0 and the string "0" both mean success.
			if (statusVal.equals("0")) {
				showToast(getString(R.string.taost_success));
				finish();
			} else if (result.containsKey("error")) {
				String message;
				JSONArray messages;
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
					// Current-password errors go under their own field, while verify_code and
					// mobile messages share the code alert.
					messages = (JSONArray) error.get("password");
					if (messages.size() > 0) {
						message = String.valueOf(messages.get(0));
						query.id(R.id.current_password_alert_tv).visibility(
								View.VISIBLE).text(message);
					}
				}
			}
		} catch (ParseException e) {
			// Only ParseException is caught here; other runtime exceptions propagate to the
			// caller.
			e.printStackTrace();
		}
	}

}
