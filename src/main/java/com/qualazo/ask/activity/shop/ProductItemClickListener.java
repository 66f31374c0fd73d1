/*
 * Opens the tapped product's buy page in the in-app web view, with a product-detail title.
 */
package com.qualazo.ask.activity.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.shop.coupons.WebKitActivity;

class ProductItemClickListener implements AdapterView.OnItemClickListener {

	final TemaiDetailActivity activity;

	ProductItemClickListener(TemaiDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle data = new Bundle();
		data.putString("title", "商品详情");
		// position indexes activity.products, the same list the grid adapter was built on, so grid
		// cells and items line up.
		data.putString("url", activity.products.get(position).getBuy_url());
		BaseActivity.showActivity(activity.context, WebKitActivity.class, data);
	}

}
