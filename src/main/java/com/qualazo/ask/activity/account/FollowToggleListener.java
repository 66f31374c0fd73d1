package com.qualazo.ask.activity.account;

import android.view.View;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.model.UserInfo;
import com.qualazo.ask.util.DialogFactory;

/**
 * Follow button handler for another user's profile: sends the follow (or unfollow) request of a
 * signed-in user, or offers the sign-in.
 */
class FollowToggleListener implements View.OnClickListener{

	final AccountOtherActivity activity;
	final UserInfo userInfo;

	FollowToggleListener(AccountOtherActivity activity,UserInfo userInfo) {
		this.activity = activity;
		this.userInfo = userInfo;
	}
	@Override
	public void onClick(View v) {
		if(AppConfig.currentUser!=null) {
			// The button and the fan count change once the server has answered (AccountOtherActivity).
			activity.followUser(activity.uid);
		}else {
			DialogFactory.showLoginPopup(activity.aQuery.id(R.id.main_layout).getView(), activity.context);
		}
	}
}
