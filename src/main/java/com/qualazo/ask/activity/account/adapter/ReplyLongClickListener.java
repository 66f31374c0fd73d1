/*
 * Long-press handler for the user's answers. It stores the reply id on the adapter, then opens a
 * menu built from R.array.del_array. The chosen entry goes to the adapter's shared
 * AnswerDeleteCallback.
 */
package com.qualazo.ask.activity.account.adapter;

import android.view.View;

import com.qualazo.ask.R;
import com.qualazo.ask.model.UserReply;
import com.qualazo.ask.util.DialogFactory;

class ReplyLongClickListener implements View.OnLongClickListener{
	final AnswerListAdapter adapter;
	final UserReply reply;

	ReplyLongClickListener(AnswerListAdapter adapter,UserReply reply){
		this.adapter = adapter;
		this.reply = reply;
	}

	@Override
	public boolean onLongClick(View v) {
		// This must be set before the dialog opens, because the callback reads adapter.replyId
		// when an entry is picked.
		adapter.replyId =reply.getReply_id();
		DialogFactory.createMenuDialog(adapter.context, null, null, adapter.context.getString(R.string.btn_reset), adapter.deleteCallback, null, R.array.del_array) ;
		// Consumed, so the row's click does not also open the question under the menu.
		return true;
	}
}
