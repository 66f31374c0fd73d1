/*
 * Handles a tap on a row's follow button, and uses the adapter's shared busy flag and pending user
 * id so that only one follow request runs at a time.
 */
package com.qualazo.ask.activity.account.adapter;

import android.view.View;
import android.widget.Toast;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.account.AccountFansActivity;
import com.qualazo.ask.activity.account.AccountFollowActivity;
import com.qualazo.ask.model.Follow;

class FollowClickListener implements View.OnClickListener {
	
	final FollowListAdapter2 owner;
	final Follow follow;
	
	FollowClickListener(FollowListAdapter2 owner, Follow follow){
		this.owner = owner;
		this.follow = follow;
	}

	@Override
	public void onClick(View v) {
		// busy stays set until applyFollowChange clears it, so taps made during a request only
		// show the toast.
		if (!owner.busy) {
			owner.busy = true;
			owner.pendingUserId = follow.getUser_id();
			// Only these two host screens are asked to send the request.
			if(owner.context instanceof AccountFollowActivity){
				((AccountFollowActivity)owner.context).followUser(owner.pendingUserId);
			}else if(owner.context instanceof AccountFansActivity){
				((AccountFansActivity)owner.context).followUser(owner.pendingUserId);
			}
		} else {
			Toast.makeText(owner.context, R.string.del_ing, Toast.LENGTH_SHORT)
					.show();
		}
	}

}
