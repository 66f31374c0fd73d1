/*
 * Shows three push-notification switches whose starting states come from stored preferences, each
 * defaulting to on, and gives each switch a listener that holds this activity. The set*Push
 * methods each send one setting field through updateSettings, and the reply, tagged 1, is shown as
 * a toast. onSettingsLoaded and afterInit are empty hooks that onCreate runs before and after
 * initViews.
 */
package com.qualazo.ask.activity.setting;

import android.os.Bundle;
import android.view.View;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.StatusResponse;
import com.qualazo.ask.widget.view.SwitchView;

import java.util.ArrayList;
import java.util.List;

public class SettingNewMsgActivity extends BaseActivity {

	private AQuery aq;

	private SwitchView autoMsgSwitch;
	private SwitchView autoPostSwitch;
	private SwitchView autoParentingSwitch;

	private final int type = 1;

	public void initViews() {
		autoMsgSwitch = (SwitchView) findViewById(R.id.auto_msg_switch);
		autoPostSwitch = (SwitchView) findViewById(R.id.auto_post_switch);
		autoParentingSwitch = (SwitchView) findViewById(R.id.auto_parenting_switch);
		
		
		// A missing preference counts as on.
		autoMsgSwitch.setChecked(preferencesUtils.getBoolean("push_last_is_sync", true));
		autoPostSwitch.setChecked(preferencesUtils.getBoolean("push_answer_is_sync", true));
		autoParentingSwitch.setChecked(preferencesUtils.getBoolean("push_parenting_is_sync", true));

		autoMsgSwitch.setOnSwitchOnChangedListener(new PushLastSyncSwitchListener(this));

		autoPostSwitch.setOnSwitchOnChangedListener(new PushAnswerSyncSwitchListener(this));
		autoParentingSwitch.setOnSwitchOnChangedListener(new PushParentingSyncSwitchListener(this));
	}


	/**
	 * The int is sent as decimal text, so 1 becomes "1"; only is_push_pm goes into this request.
	 */
	public void setPmPush(int val) {

		List<StringPair> data = new ArrayList<StringPair>();
		data.add(new StringPair("is_push_pm", String.valueOf(val)));
		updateSettings(data);
	}

	public void setArticlePush(int val) {
		List<StringPair> data = new ArrayList<StringPair>();
		data.add(new StringPair("is_push_article", String.valueOf(val)));
		updateSettings(data);
	}

	public void setReplyPush(int val) {
		List<StringPair> data = new ArrayList<StringPair>();
		data.add(new StringPair("is_push_reply", String.valueOf(val)));
		updateSettings(data);
	}

	/**
	 * All three setters share this endpoint and tag 1, so the callback cannot tell their replies
	 * apart.
	 */
	public void updateSettings(List<StringPair> data) {
		this.startHttpRequest("POST",
				"http://api.app.example/account/update", data, false, "",
				true, 30000, 60000, 1);
	}

	@Override
	public void onCallBackFromThread(String result, int tag) {
		super.onCallBackFromThread(result, tag);
		switch (tag) {

		case 1:

			StatusResponse info;
			try {
				info = new StatusResponse();
				info.parseChecked(result, true);
				// A present status2 shows its res text; otherwise the parsed error message is
				// shown, and parse exceptions are only printed.
				if (info.getStatus2() != null) {
					this.showToast(info.getStatus2().getRes());
				} else {
					this.showToast(info.getErrorMessage());
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
			break;
		}
	}

	public void onSettingsLoaded() {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		v.getId();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_new_msg);
		aq = new AQuery(this);
		aq.id(R.id.top_title).text(R.string.setting_new_msg);
		aq.id(R.id.btn_left).clicked(this);
		aq.id(R.id.btn_right).clicked(this);

		// Runs before initViews, so the switches are not yet looked up when this hook is called.
		this.onSettingsLoaded();

		this.initViews();
		afterInit();
	}

	public void afterInit() {

	}
}
