/*
 * Opens AccountOtherActivity for the tapped star, passing its user id under the key "uid" and
 * using the owning adapter's context to start it.
 */
package com.qualazo.ask.activity.vip.star;

import android.os.Bundle;
import android.view.View;

import com.qualazo.ask.activity.account.AccountOtherActivity;
import com.qualazo.ask.model.Star;

class StarClickListener implements View.OnClickListener {

	final StarAdapter adapter;
	final Star star;

	StarClickListener(StarAdapter adapter, Star star) {
		this.adapter = adapter;
		this.star = star;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("uid", this.star.getUser_id());
		AccountOtherActivity.showActivity(adapter.context,
				AccountOtherActivity.class, bundle);
	}
}
