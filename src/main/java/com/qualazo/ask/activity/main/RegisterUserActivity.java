/*
 * Registration form that collects the user's identity, baby state, sex, birthday and city, submits
 * them, and then moves on to the final guide screen. bindViews wires each row either to a
 * selection dialog or to CityActivity. The save button turns the displayed texts into codes and
 * calls submitUserInfo. That request carries action 3, so onResponse handles its reply; on status
 * "0" it persists AppState.user as user_info_vo and finishes. The chosen city arrives through
 * onNewIntent, which stores its pid and cid in preferences for submitUserInfo to read later, and
 * loadResources must run before bindViews because the handlers index the item arrays.
 */
package com.qualazo.ask.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.setting.CityActivity;
import com.qualazo.ask.common.AppState;
import com.qualazo.ask.json.JsonUtils;
import com.qualazo.ask.model.StatusInfo;
import com.qualazo.ask.model.UserInfo;
import com.qualazo.ask.net.http.NameValuePair;
import com.qualazo.ask.parser.StatusInfoParser;
import com.qualazo.ask.util.DialogFactory;
import com.qualazo.ask.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RegisterUserActivity extends BaseActivity {
	AQuery query;
	DialogFactory.ItemSelectListener identityListener;
	DialogFactory.DateSelectListener birthdayListener;
	DialogFactory.ItemSelectListener sexListener;
	DialogFactory.ItemSelectListener stateListener;
	String[] identityItems;
	String resetText;
	String[] stateItems;
	String[] sexItems;

	/**
	 * The four listeners are built before onCreate and each holds this activity; the dialogs
	 * opened in bindViews are given these listeners for the user's choices.
	 */
	public RegisterUserActivity() {
		identityListener = new IdentityListenerMain(RegisterUserActivity.this);
		birthdayListener = new BirthdayListenerMain(RegisterUserActivity.this);
		sexListener = new SexListenerMain(RegisterUserActivity.this);
		stateListener = new StateListenerMain(RegisterUserActivity.this);
	}

	private void loadResources() {
		identityItems = getResources().getStringArray(R.array.identity_item);
		resetText = getString(R.string.btn_reset);
		stateItems = getResources().getStringArray(R.array.state_item);
		sexItems = getResources().getStringArray(R.array.sex_item);
	}

	private void bindViews() {
		query.id(R.id.address_btn_layout).clicked(new View.OnClickListener() {
			public void onClick(View paramView) {
				Intent intent = new Intent(RegisterUserActivity.this,CityActivity.class);
				RegisterUserActivity.this.startActivity(intent);
			}
		});
		query.id(R.id.btn_left).visibility(View.GONE);
		// The save handler requires a non-empty identity text and creates AppState.user if it is
		// absent. It submits only when the identity matches one of the first two identityItems;
		// any other text submits nothing.
		query.id(R.id.btn_right_btn).text("保存").visibility(View.VISIBLE).clicked(new View.OnClickListener() {
			public void onClick(View paramView) {
				String str2 = query.id(R.id.user_gender).getText().toString().trim();
				if (StringUtils.isEmpty(str2)) {
					showToast("请选择你的身份");
					return;
				}
				String str3 = query.id(R.id.user_gender).getText().toString().trim();
				String str4 = query.id(R.id.user_birthday_tv).getText().toString().trim();
				String str5 = query.id(R.id.user_address_tv).getText().toString().trim();
				// AppState.user is what onResponse stores as user_info_vo after a successful
				// submit.
				if (AppState.user == null) {
					AppState.user = new UserInfo();
				}
				String str6 = null;
				// str6 is "0" only for the one state text compared here, and "1" for every other
				// text, including an empty one.
				if (RegisterUserActivity.this.query.id(R.id.user_state).getText().toString().trim().equals("正在备孕")) {
					str6 = "0";
				} else {
					str6 = "1";
				}
				
				if (str2.equals(identityItems[0])) {
					AppState.user.setGender(identityItems[0]);
					// The baby gender code is "0" when str6 is "0". Otherwise it is "1" if str3
					// equals sexItems[0] and "2" if not; for example, any other state text with
					// str3 equal to sexItems[0] gives "1". The address text goes out as the code
					// parameter.
					submitUserInfo(AppState.user.getUname(), "1", str6.equals("0") ? "0" : str3.equals(sexItems[0]) ? "1" : "2", str4, str5);
				} else if (str2.equals(identityItems[1])) {
					AppState.user.setGender(identityItems[1]);
					// The second identity sends identity "2" with an empty baby gender and an
					// empty code, and keeps only the birthday.
					submitUserInfo(AppState.user.getUname(), "2", "", str4, "");
				}
			}
		});

		// Restores the identity row from an existing AppState.user and tags it "1" or "2", the
		// same codes the save handler sends.
		if ((AppState.user != null) && (AppState.user.getGender().equals(identityItems[0]))) {
			query.id(R.id.user_gender).text(identityItems[0]).tag("1");
		} else if ((AppState.user != null) && (AppState.user.getGender().equals(identityItems[1]))) {
			query.id(R.id.user_gender).text(identityItems[1]).tag("2");
		}
		query.id(R.id.top_title).text(R.string.setting_zhsz);
		query.id(R.id.user_identity_layout).clicked(new View.OnClickListener() {
			public void onClick(View view) {
				DialogFactory.createMenuDialog(RegisterUserActivity.this.context, null, null, resetText, identityListener, null, R.array.identity_item);
			}
		});
		query.id(R.id.user_birthday_layout).clicked(new View.OnClickListener() {
			public void onClick(View view) {
				String str = RegisterUserActivity.this.query.id(R.id.user_gender).getText().toString();
				// The birthday text is cleared each time the row is tapped, so an earlier date is
				// dropped. The dialog title depends on the identity, and with no identity chosen
				// only a toast appears.
				query.id(R.id.user_birthday_tv).text("");
				if (str.equals(RegisterUserActivity.this.identityItems[0])) {
					DialogFactory.createDateDialog(RegisterUserActivity.this.context, RegisterUserActivity.this.birthdayListener, RegisterUserActivity.this.getString(R.string.baby_birthday));
				} else if (str.equals(RegisterUserActivity.this.identityItems[1])) {
					DialogFactory.createDateDialog(RegisterUserActivity.this.context, RegisterUserActivity.this.birthdayListener, RegisterUserActivity.this.getString(R.string.user_birthday));
				} else {
					showToast("预产期或者宝宝生日必须选");
				}
			}
		});
		query.id(R.id.user_sex_layout).clicked(new View.OnClickListener() {
			public void onClick(View paramView) {
				DialogFactory.createMenuDialog(RegisterUserActivity.this.context, null, null, RegisterUserActivity.this.resetText, RegisterUserActivity.this.sexListener, null, R.array.sex_item);
			}
		});
		query.id(R.id.user_state_layout).clicked(new View.OnClickListener() {
			public void onClick(View paramView) {
				// Clears the birthday before the state menu opens, so a new state never keeps a
				// date chosen under the old one.
				query.id(R.id.user_birthday_tv).text("");
				DialogFactory.createMenuDialog(RegisterUserActivity.this.context, null, null, RegisterUserActivity.this.resetText, RegisterUserActivity.this.stateListener, null, R.array.state_item);
			}
		});
	}

	@Override
	public synchronized void onResponse(String s, int action) {
		super.onResponse(s, action);
		// Only action 3, the code submitUserInfo passes to sendRequest, is handled. An empty reply
		// is ignored and any exception goes to handleError.
		switch (action) {
		case 3: {
			try {
				if (StringUtils.isNotEmpty(s)) {
					StatusInfoParser parser = new StatusInfoParser();
					parser.parse(s, true);
					StatusInfo info = parser.getResult();
					if (info.getStatus_no().equals("0")) {
						// On status "0" the user JSON is saved, LastGuideActivity is started, the
						// user_seting_baby_info flag is set, and this screen finishes. Any other
						// status shows the reply's error text.
						RegisterUserActivity.this.preferences.put("user_info_vo", JsonUtils.toJson(AppState.user));
						RegisterUserActivity.this.startActivity(new Intent(RegisterUserActivity.this.context, LastGuideActivity.class));
						RegisterUserActivity.this.preferences.put("user_seting_baby_info", true);
						RegisterUserActivity.this.finish();
					} else if (info != null) {
						RegisterUserActivity.this.showToast(info.getError());
					}
				}
			} catch (Exception e) {
				handleError(e);
			}
			break;
		}
		}
	}

	public void submitUserInfo(String uName, String identity, String babyGender, String babyBirthday, String source) {
		// Province and city ids come from preferences written by onNewIntent; if no city was
		// chosen, both are sent as empty strings.
		String pid = RegisterUserActivity.this.preferences.getString("user_city_pid", "");
		String cid = RegisterUserActivity.this.preferences.getString("user_city_cid", "");
		List<NameValuePair> localArrayList = new ArrayList<>();
		localArrayList.add(new NameValuePair("uname", uName));
		localArrayList.add(new NameValuePair("identity", identity));
		localArrayList.add(new NameValuePair("province_id", pid));
		localArrayList.add(new NameValuePair("city_id", cid));
		localArrayList.add(new NameValuePair("code", source));
		localArrayList.add(new NameValuePair("baby_gender", babyGender));
		localArrayList.add(new NameValuePair("baby_birthday", babyBirthday));
		// The last argument, 3, routes the reply to the matching case in onResponse, and
		// AppState.token goes along with the request.
		sendRequest("POST", "https://api.parenting.example/account/info_submit", localArrayList, true, AppState.token, true, 30000, 60000, 3);
	}
	
	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.register_user_layout);
		query = new AQuery(this);
		loadResources();
		bindViews();
	}

	@Override
	protected void onNewIntent(Intent paramIntent) {
		super.onNewIntent(paramIntent);
		// A chosen city comes back through the intent extras
		if ((paramIntent != null) && (paramIntent.getExtras() != null) && (StringUtils.isNotEmpty(paramIntent.getExtras().getString("city")))) {
			// Updates AppState.user's city, the stored ids and the persisted user JSON, then shows
			// the city in the address row.
			AppState.user.setCity(paramIntent.getExtras().getString("city"));
			preferences.put("user_city_pid", paramIntent.getExtras().getString("pid"));
			preferences.put("user_city_cid", paramIntent.getExtras().getString("cid"));
			preferences.put("user_info_vo", JsonUtils.toJson(AppState.user));
			query.id(R.id.user_address_tv).text(AppState.user.getCity());
		}
	}
}
