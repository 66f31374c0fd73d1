/*
 * Opens the delete dialog for one reply. The reply goes to the dialog as its data, and the
 * adapter's shareListener receives the choice and deletes the comment on confirm.
 */
package com.qualazo.ask.activity.parenting.adapter;

import android.view.View;

import com.qualazo.ask.model.ParentingReply;
import com.qualazo.ask.util.DialogFactory;

class ReplyDeleteClickListener implements View.OnClickListener {
	final ParentingDetailAdapter adapter;
	final ParentingReply reply;

	ReplyDeleteClickListener(ParentingDetailAdapter parentingDetailAdapter,
			ParentingReply reply) {
		this.adapter = parentingDetailAdapter;
		this.reply = reply;
	}

	@Override
	public void onClick(View v) {
		DialogFactory
		.createDeleteDialog(adapter.context, reply, adapter.shareListener)
		.show();
	}
}
