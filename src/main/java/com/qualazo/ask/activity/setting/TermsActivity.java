/*
 * Shows a fixed terms-of-use text from resources under a titled bar, with this activity wired as
 * the left button's click handler.
 */
package com.qualazo.ask.activity.setting;

import android.os.Bundle;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;

/**
 * 使用条款: the terms of use, opened from the about page.
 */
public class TermsActivity extends BaseActivity {
	private AQuery query;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.terms);
		query = new AQuery(this);
		query.id(R.id.top_title).text(R.string.setting_terms);
		query.id(R.id.btn_left).clicked(this);
		// The text is a string resource, so it is bundled with the app.
		query.id(R.id.terms_content).text(R.string.terms_content);
	}
}
