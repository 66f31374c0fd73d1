/*
 * Handles the choice made in the reply delete dialog. Option 1 deletes the reply passed as the
 * dialog's data through the detail activity, using the current platform.
 */
package com.qualazo.ask.activity.parenting.adapter;

import com.qualazo.ask.activity.parenting.ParentingDetailActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.model.ParentingReply;
import com.qualazo.ask.util.DialogFactory;

class ReplyShareListener implements DialogFactory.ItemSelectListener {
	final ParentingDetailAdapter detailAdapter;

	ReplyShareListener(ParentingDetailAdapter parentingDetailAdapter) {
		this.detailAdapter = parentingDetailAdapter;
	}

	@Override
	public void onItemSelected(int position, Object data) {
		if (position == 1) {
			// This works only when the adapter's context is the detail activity; any other choice
			// or context does nothing.
			if (detailAdapter.context instanceof ParentingDetailActivity) {
				ParentingDetailActivity parentingDetailActivity = (ParentingDetailActivity) detailAdapter.context;
				ParentingReply reply = (ParentingReply) data;
				parentingDetailActivity.deleteComment(reply.getComment_id(),AppConfig.platform);
			}
		}
	}
}
