/*
 * Row click handler for favourite parenting articles: serialises the whole Parenting item to JSON
 * and opens its detail screen with it.
 */
package com.qualazo.ask.activity.account.adapter;

import android.view.View;

import com.qualazo.ask.activity.parenting.ParentingDetailActivity;
import com.qualazo.ask.json.JsonUtils;
import com.qualazo.ask.model.Parenting;

class ParentingClickListener implements View.OnClickListener{
	
	final FavoriteParentAdapter adapter;
	final Parenting parenting;
	ParentingClickListener(FavoriteParentAdapter adapter,Parenting parenting){
		this.adapter = adapter;
		this.parenting = parenting;
	}
	
	@Override
	public void onClick(View v) {
		ParentingDetailActivity.start(adapter.context, JsonUtils.toJson(parenting));
	}
}
