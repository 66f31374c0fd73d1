/*
 * Handles the choice made in the reply menu dialog: picking the first entry deletes the reply
 * whose id the adapter stored when the menu was opened.
 */
package com.qualazo.ask.activity.account.adapter;

import com.qualazo.ask.activity.account.AccountAnswerActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.util.DialogFactory;

class AnswerDeleteCallback implements DialogFactory.ItemSelectListener{

	final AnswerListAdapter answerAdapter;

	AnswerDeleteCallback(AnswerListAdapter answerAdapter){
		this.answerAdapter = answerAdapter;
	}

	@Override
	public void onItemSelected(int position, Object data) {
		// Only entry 0 acts; any other position does nothing.
		if(position == 0) {
			// Deletion goes through the host activity, so nothing happens when the adapter was
			// built with any other context.
			if (answerAdapter.context instanceof AccountAnswerActivity) {
				((AccountAnswerActivity)answerAdapter.context).deleteReply(answerAdapter.replyId,AppConfig.platform);
			}
		}
	}
}
