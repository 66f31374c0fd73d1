/*
 * Static screen with a fixed title and a back button whose listener receives this activity; it
 * sends no requests and holds no other state.
 */
package com.qualazo.ask.activity.setting;

import android.os.Bundle;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;

public class HaiwaiActivity extends BaseActivity {
	private AQuery query;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.haiwai_layout);
		query = new AQuery(this);
		query.id(R.id.top_title).text("海外用户");
		query.id(R.id.btn_left).clicked(new HaiwaiCloseListener(this));
	}
}
