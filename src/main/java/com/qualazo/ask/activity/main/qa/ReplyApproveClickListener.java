/*
 * Handles the approve button on a reply. Logged-out users get the login popup, and a user
 * approving their own reply gets a centered toast. Otherwise, and only inside
 * QuestionDetailActivity, the approval request is sent and the reply id is added to the adapter's
 * pendingApproveIds.
 */
package com.qualazo.ask.activity.main.qa;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.qualazo.ask.R;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.model.Reply;
import com.qualazo.ask.util.DialogFactory;

class ReplyApproveClickListener implements View.OnClickListener {
	final ReplyListAdapter owner;
	final Reply reply;
	
	ReplyApproveClickListener(ReplyListAdapter a, Reply r){
		this.owner = a;
		this.reply = r;
	}

	@Override
	public void onClick(View v) {
		if (AppConfig.currentUser != null) {
			if (reply.getUser_id().equals(
					AppConfig.currentUser.getUid())) {
				Toast toast = Toast.makeText(owner.context,
						R.string.not_approve_me,
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				if (owner.context instanceof QuestionDetailActivity) {
					// The stored "googd_is_sync" flag, true by default, becomes "1" or "0" in
					// AppConfig.balance before it is sent.
					AppConfig.balance = owner.configStore
							.getBoolean("googd_is_sync", true) ? "1"
							: "0";
					((QuestionDetailActivity) owner.context).approveReply(
							reply.getReply_id(),
							AppConfig.balance, AppConfig.platform);
					owner.pendingApproveIds.add(reply
							.getReply_id());
				}
			}
		} else {
			DialogFactory.showLoginPopup(v,
					owner.context);
		}

		
	}

}
