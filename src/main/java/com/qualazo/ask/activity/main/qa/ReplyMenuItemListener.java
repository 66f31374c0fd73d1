/*
 * Carries out the item picked in the reply options menu, comparing the ids again to know which
 * menu was shown, because the two menus number their items differently. Reply opens
 * PostAnswerActivity for result with request code 1100, the reply as JSON and type 1. Report opens
 * the list of report reasons, and the pick goes to the adapter's adListener. Both need a logged-in
 * user; otherwise the login popup is anchored at the clicked view.
 */
package com.qualazo.ask.activity.main.qa;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.main.PostAnswerActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.json.JsonUtils;
import com.qualazo.ask.util.DialogFactory;

class ReplyMenuItemListener implements DialogInterface.OnClickListener {
	final ReplyMenuClickListener parent;
	final String questionerId;
	final String selfId;
	final View anchorView;
	
	ReplyMenuItemListener(ReplyMenuClickListener parent, String questionerId, String selfId, View v){
		this.parent = parent;
		this.questionerId = questionerId;
		this.selfId = selfId;
		this.anchorView = v;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Asker's menu: 0 adopt, 1 reply, 2 report. Everyone else: 0 reply, 1 report.
		if(questionerId.equals(selfId)) {
			if (which == 0) {
				// Adopt acts only when the host is QuestionDetailActivity. Otherwise nothing
				// happens. The adapter marks the reply adopted once the server agrees.
				if (parent.owner.context instanceof QuestionDetailActivity) {
					// Only one adoption is held as pending, so a second pick before the answer
					// replaces this reference.
					parent.owner.pendingAdoptReply = parent.reply;
					((QuestionDetailActivity) parent.owner.context).adoptReply(parent.reply.getReply_id());
				}
			}else if (which == 1) {
				if (AppConfig.currentUser != null) {
					// The host context is cast to BaseActivity so that the screen can be started
					// for a result.
					Intent intent = new Intent(parent.owner.context, PostAnswerActivity.class);
					intent.putExtra("info", JsonUtils.toJson(parent.reply));
					intent.putExtra("type", 1);
					((BaseActivity) parent.owner.context).startActivityForResult(intent, 1100);
				} else {
					DialogFactory.showLoginPopup(anchorView, parent.owner.context);
				}
			} else if (which == 2) {
				if (AppConfig.currentUser != null) {
					// The reply is passed as the dialog value, so the selection listener gets it
					// back together with the chosen index.
					DialogFactory.createListDialog(parent.owner.context, 
							R.string.reply_report_title, R.array.reply_report_array, parent.reply, parent.owner.adListener)
							.show();
				} else {
					DialogFactory.showLoginPopup(anchorView, parent.owner.context);
				}
			}
		} else {
			if (which == 0) {
				if (AppConfig.currentUser != null) {
					Intent intent = new Intent(parent.owner.context, PostAnswerActivity.class);
					intent.putExtra("info", JsonUtils.toJson(parent.reply));
					intent.putExtra("type", 1);
					((BaseActivity) parent.owner.context).startActivityForResult(intent, 1100);
				} else {
					DialogFactory.showLoginPopup(anchorView, parent.owner.context);
				}
			} else if (which == 1) {
				if (AppConfig.currentUser != null) {
					DialogFactory.createListDialog(parent.owner.context, 
							R.string.reply_report_title, R.array.reply_report_array, parent.reply, parent.owner.adListener)
							.show();
				} else {
					DialogFactory.showLoginPopup(anchorView, parent.owner.context);
				}
			}
		}
		
	}

}
