/*
 * Shows the screen for checking the current phone before changing the bound phone, titled and with
 * its done button and found-password link bound to listener objects that receive this activity; it
 * sends no requests of its own.
 */
package com.qualazo.ask.activity.setting;

import android.os.Bundle;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;

/**
 * @category 修改绑定手机
 */
public class ChangeCheckPhoneActivity extends BaseActivity {
	private AQuery query;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_current_phone_layout);

		query = new AQuery(this);
		bindViews();
		initData();
	}

	private void initData() {
	}

	private void bindViews() {
		query.id(R.id.top_title).text("修改绑定手机");
		query.id(R.id.Done_btn).clicked(new ChangeCheckPhoneBindListener(this));
		// 找回密码
		query.id(R.id.found_password_tv).clicked(new ChangeCheckPhoneFoundPasswordListener(this));
	}

}
