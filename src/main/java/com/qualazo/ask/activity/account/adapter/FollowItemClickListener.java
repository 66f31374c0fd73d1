/*
 * Follow button handler for the follow and fans lists. It takes a one-request lock on the adapter
 * and records the target user id. It then asks whichever of the two activities hosts the adapter
 * to follow or unfollow. FollowListAdapter.toggleFollowState later uses that id and releases the
 * lock.
 */
package com.qualazo.ask.activity.account.adapter;

import android.view.View;
import android.widget.Toast;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.account.AccountFansActivity;
import com.qualazo.ask.activity.account.AccountFollowActivity;
import com.qualazo.ask.model.Follow;

class FollowItemClickListener implements View.OnClickListener {

	final FollowListAdapter adapter;
	final Follow follow;

	FollowItemClickListener(FollowListAdapter adapter,Follow follow) {
		this.adapter = adapter;
		this.follow = follow;
	}
	@Override
	public void onClick(View v) {
		if(!adapter.pending) {
			//状态锁
			adapter.pending = true;
			// Stored so that toggleFollowState can find the matching row once the answer arrives.
			adapter.pendingUserId = follow.getUser_id();
			// If the context is neither activity, no request is sent, yet pending stays true, so
			// later taps only show the toast.
			if(adapter.context instanceof AccountFollowActivity) {
				((AccountFollowActivity)adapter.context).followUser(adapter.pendingUserId);
			}else if(adapter.context instanceof AccountFansActivity) {
				((AccountFansActivity)adapter.context).followUser(adapter.pendingUserId);
			}
		}else {
			// While a request is in flight, taps only show a message.
			Toast.makeText(adapter.context, R.string.del_ing, Toast.LENGTH_SHORT).show();
		}
	}

}
