/*
 * Handles a password reset by mobile number: one request sends a verification code, and another
 * submits the mobile, the code and the new password. Click listeners built with this activity
 * trigger the requests, and replies come back through onCallBackFromThread tagged 2 and 3. Only
 * the reset reply is handled: status 0 closes the screen, and otherwise per-field error messages
 * are shown under the inputs.
 */
package com.qualazo.ask.activity.setting;

import android.os.Bundle;
import android.os.Handler;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.net.param.StringPair;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

import java.util.ArrayList;
import java.util.List;

public class FoundPasswordActivity extends BaseActivity {

	/**
	 * Set in onCreate before bindViews; the response handler reaches views through it.
	 */
	AQuery query;

	int countdown;
	/**
	 * Created while the activity is constructed on the main thread, so tasks posted to it run on
	 * that thread.
	 */
	Handler handler =new Handler();
	Runnable countdownTask = new FoundPasswordCountdown(this);

	private void initState() {

	}

	private void bindViews() {		
		query.id(R.id.top_title).text(R.string.zhaohuimima);

		query.id(R.id.btn_left).clicked(new FoundPasswordBackListener(this));
		query.id(R.id.get_code_btn).clicked(new FoundPasswordSendCodeListener(this));
		query.id(R.id.Done_btn).clicked(new FoundPasswordSubmitListener(this));
	}
	
	/**
	 * Tagged 2; onCallBackFromThread has no case for it, so only the base class sees its reply.
	 */
	void sendVerifyCode(String mobile) {
		List<StringPair> params = new ArrayList<StringPair>();
		params.add(new StringPair("mobile", mobile));

		startHttpRequest("POST", "http://api.example/sms/verify_code", params, false,AppConfig.loadingMessageShort, true, 30000, 60000, 2);
	}

	/**
	 * Tagged 3 so that its reply reaches the handled case in onCallBackFromThread.
	 */
	void resetPassword(String mobile, String verifyCode, String newPassword) {
		
		List<StringPair> params = new ArrayList<StringPair>();
		params.add(new StringPair("mobile", mobile));
		params.add(new StringPair("new_password", newPassword));
		params.add(new StringPair("verify_code", verifyCode));
		
		startHttpRequest("POST", "http://api.example/user/setpass", params, false,
				AppConfig.loadingMessageShort, true, 30000, 60000,
				3);
	}

	@Override
	public void onCallBackFromThread(String data, int state) {
		super.onCallBackFromThread(data, state);
		switch (state) {		
		case 3:
			try {
				JSONObject convertedToUser = (JSONObject) new JSONParser().parse(data);
		        // Status is compared as text, so a numeric 0 and the string "0" both count as
		        // success; for example {"status":0} yields "0".
		        if(String.valueOf(convertedToUser.get("status")).equals("0")){
		        	showToast(getString(R.string.taost_success));
					this.finish();
				}else if(convertedToUser.containsKey("error")){
					JSONObject objerror = (JSONObject)convertedToUser.get("error");
					if(objerror.containsKey("verify_code")){
						JSONArray codeArray  = (JSONArray) objerror.get("verify_code");
						String codeerr = "";
						if(codeArray.size() > 0){
							codeerr = String.valueOf(codeArray.get(0));
							query.id(R.id.code_aler_tv).visible().text(codeerr);
						}
					}
					// Uses the same code_aler_tv view as verify_code, so when both fields fail the
					// mobile message replaces the code message.
					if(objerror.containsKey("mobile")){
						JSONArray mobileArray  = (JSONArray) objerror.get("mobile");
						String moberror = "";
						if(mobileArray.size() > 0){
							moberror = String.valueOf(mobileArray.get(0));
							query.id(R.id.code_aler_tv).visible().text(moberror);
						}
					}
					
					if(objerror.containsKey("password")){
						JSONArray passwordArray  = (JSONArray) objerror.get("password");
						String passerror = "";
						if(passwordArray.size() > 0){
							passerror = String.valueOf(passwordArray.get(0));
							query.id(R.id.password_alert_tv).visible().text(passerror);
						}
					}
				}
			} catch (ParseException e) {
				// An unparseable reply is only logged, and the screen stays open.
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.found_password_layout);

		// Must exist before bindViews, which registers all three click listeners through it.
		query = new AQuery(this);

		initState();
		bindViews();
	}
}
