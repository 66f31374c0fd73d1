/*
 * Opens the delete dialog for this reply through DialogFactory.createDeleteDialog and passes the
 * adapter's detailListener as its listener.
 */
package com.qualazo.ask.activity.main.qa;

import android.view.View;

import com.qualazo.ask.model.Reply;
import com.qualazo.ask.util.DialogFactory;

class ReplyReportClickListener implements View.OnClickListener {
	final ReplyListAdapter owner;
	final Reply reply;
	
	ReplyReportClickListener(ReplyListAdapter a, Reply r){
		this.owner = a;
		this.reply = r;
	}

	@Override
	public void onClick(View v) {
		DialogFactory.createDeleteDialog(
				owner.context, reply, owner.detailListener).show();
	}

}
