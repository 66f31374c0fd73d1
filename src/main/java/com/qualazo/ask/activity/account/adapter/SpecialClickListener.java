/*
 * Row click handler for specials: starts SpeciallyDetailActivity with the item's article id as an
 * extra, passing an id where other rows pass JSON.
 */
package com.qualazo.ask.activity.account.adapter;

import android.content.Intent;
import android.view.View;

import com.qualazo.ask.activity.main.SpeciallyDetailActivity;
import com.qualazo.ask.model.Special;

class SpecialClickListener implements View.OnClickListener{
	
	final SpecialAdapter adapter;
	final Special special;
	SpecialClickListener(SpecialAdapter adapter,Special special){
		this.adapter = adapter;
		this.special = special;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context,SpeciallyDetailActivity.class);
		// The detail screen has to read the extra under this exact "id" key.
		intent.putExtra("id", special.getArticle_id());
		adapter.context.startActivity(intent);
	}
}
