/*
 * Shows the options dialog for a reply. The question's asker gets reply_option_array2 and everyone
 * else gets reply_option_array. ReplyMenuItemListener handles the chosen item, given both ids and
 * the clicked view.
 */
package com.qualazo.ask.activity.main.qa;

import android.app.AlertDialog;
import android.view.View;

import com.qualazo.ask.R;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.model.Reply;

class ReplyMenuClickListener implements View.OnClickListener {
	final ReplyListAdapter owner;
	final Reply reply;
	
	ReplyMenuClickListener(ReplyListAdapter owner, Reply r){
		this.owner = owner;
		this.reply = r;
	}

	@Override
	public void onClick(final View v) {
		String questionerId = String.valueOf(this.owner.question.getUser_id());
		// A logged-out user gets "" as selfId.
		String selfId = String.valueOf(AppConfig.currentUser != null ? AppConfig.currentUser.getUid() : "");
		int menuType = R.array.reply_option_array;
		if (questionerId.equals(selfId)) {
			menuType = R.array.reply_option_array2;
		}
		
		new AlertDialog.Builder(owner.context)
		.setItems(menuType, new ReplyMenuItemListener(this, questionerId, selfId, v))
		.show();
	}

}
