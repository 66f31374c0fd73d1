/*
 * Shows the gold help text with two phrases coloured red, found by searching the localized string
 * for fixed literals. The back button closes the screen; the right button is also wired to onClick
 * but falls to the default case.
 */
package com.qualazo.ask.activity.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;

public class GoldActivity extends BaseActivity {
	
	private AQuery query;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gold);
		
		query = new AQuery(this);
		
		query.id(R.id.top_title).text(R.string.setting_gold);
		query.id(R.id.btn_left).clicked(this);
		query.id(R.id.btn_right).clicked(this);
		
		TextView tvTxt = (TextView)this.findViewById(R.id.gold_content);
		String first = this.getString(R.string.gold_content);
		
		SpannableString spannable = new SpannableString(first);
		
		ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
		
		String content01 = "对于同一个问题，重复回答将不会获得金币。";
		
		// Both phrases must appear in gold_content; otherwise indexOf returns -1, giving a
		// negative start that setSpan rejects.
		int start01 = first.indexOf("对于同一个问题，重复回答将不会获得金币。");
		int end01 = content01.length()+first.indexOf("对于同一个问题，重复回答将不会获得金币。");
		
		spannable.setSpan(span, start01, end01, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		// A second span object is needed because attaching the same instance again would move it
		// rather than add a second range.
		ForegroundColorSpan redspan = new ForegroundColorSpan(Color.RED);
		String content02 = "礼品邮寄费用由妈妈问答承担";
		
		// Widens the match by three characters before and one after; a phrase at index 40 with
		// length 13 is coloured from 37 to 54.
		int start02 = first.indexOf("礼品邮寄费用由妈妈问答承担")-3;
		int end02 = content02.length()+first.indexOf("礼品邮寄费用由妈妈问答承担")+1;
		
		spannable.setSpan(redspan, start02, end02, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		tvTxt.setText(spannable);
	}
	
	@Override
	public void onClick(View v) {
		// The base handling runs first, and only btn_left is acted on here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_left:
			onBack();
			break;
		default:
			break;
		}
	}
	
}
