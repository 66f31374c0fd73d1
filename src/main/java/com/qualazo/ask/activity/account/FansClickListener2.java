/*
 * Click handler on another user's profile that opens the fans list for the user id held by the
 * profile activity.
 */
package com.qualazo.ask.activity.account;

import android.view.View;

class FansClickListener2 implements View.OnClickListener{

	final AccountOtherActivity activity;

	FansClickListener2(AccountOtherActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AccountFansActivity.open(activity.context,activity.uid);
	}
}
