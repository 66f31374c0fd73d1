package com.qualazo.ask.activity.account;

import android.graphics.Color;
import android.view.View;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.model.UserInfo;
import com.qualazo.ask.util.DialogFactory;

/**
 * Follow button handler for another user's profile. It flips the follow state and fan count
 * locally, then sends the request.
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
		// This is parsed before the login check, so the fan count must be numeric even for
		// logged-out users.
		int fans = Integer.parseInt(userInfo.getCount_fans());
		if(AppConfig.currentUser!=null) {

			// Any value except "0" counts as followed, so this branch unfollows.
			if(!"0".equals(userInfo.getIs_follow())) {
				userInfo.setIs_follow("0");
				activity.aQuery.id(activity.followButton).textColor(Color.WHITE).text("关注").background(R.drawable.btn_add_follow);
				fans--;
				activity.fansCountView.setText(String.valueOf(fans));
				userInfo.setCount_fans(String.valueOf(fans));
			}else {
				userInfo.setIs_follow("1");
				activity.aQuery.id(activity.followButton).textColorId(R.color.gray2).text("已关注").background(R.drawable.btn_msg_selector);
				fans++;
				activity.fansCountView.setText(String.valueOf(fans));
				userInfo.setCount_fans(String.valueOf(fans));
			}

			// The request is sent only after the button and count have already changed.
			activity.followUser(activity.uid);
		}else {
			DialogFactory.showLoginPopup(activity.aQuery.id(R.id.main_layout).getView(), activity.context);
		}
	}
}
