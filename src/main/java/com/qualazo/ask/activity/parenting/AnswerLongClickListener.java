/*
 * Long-press handler for the answer screen that asks the activity to toggle the face panel, but
 * only while the face button carries a tag.
 */
package com.qualazo.ask.activity.parenting;

import android.view.View;

class AnswerLongClickListener implements View.OnLongClickListener {
	final ParentingPostAnswerActivity activity;

	AnswerLongClickListener(
			ParentingPostAnswerActivity parentingPostAnswerActivity) {
		this.activity =parentingPostAnswerActivity;
	}

	@Override
	public boolean onLongClick(View v) {
		if (activity.faceButton.getTag() != null) {
			activity.toggleFaces();
			// The method returns false in both branches, so the long press is never consumed.
			return false;
		}
		return false;
	}
}
