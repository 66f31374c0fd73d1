/*
 * Product detail screen: it wires the back, filter and buy buttons, then sets up an auto-advancing
 * image banner. initBanner links a ViewFlow to a FlowImageAdapter and a CircleFlowIndicator, sets
 * its buffer, time span and starting selection, and only then starts the automatic flow.
 */
package com.qualazo.ask.activity.shop;

import android.os.Bundle;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.weiget.CircleFlowIndicator;
import com.qualazo.ask.weiget.ViewFlow;
import com.qualazo.ask.weiget.adapter.FlowImageAdapter;

public class ProductDetailActivity extends BaseActivity {

	private ViewFlow viewFlow;
	private AQuery aq;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.naifen_detail_layout);
		aq = new AQuery(this);
		initData();
		initViews();
	}

	private void initData() {

	}

	private void initViews() {

		aq.id(R.id.btn_left).clicked(new ProductDetailBackClickListener(this));
		aq.id(R.id.top_title).text("奶粉专场");
		aq.id(R.id.btn_right).image(R.drawable.btn_shaixuan_topbar_selector)
				.clicked(new ProductDetailFilterClickListener(this));
		aq.id(R.id.btn_buy).clicked(new ProductDetailWebClickListener(this));

		initBanner();
	}

	private void initBanner() {
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		viewFlow.setAdapter(new FlowImageAdapter(this));
		viewFlow.setSideBuffer(5);

		CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		viewFlow.setFlowIndicator(indic);
		viewFlow.setTimeSpan(4500);
		viewFlow.setSelection(3000);
		viewFlow.startAutoFlow();

	}

}
