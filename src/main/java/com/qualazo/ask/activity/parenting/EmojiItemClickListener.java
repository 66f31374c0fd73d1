/*
 * Inserts the face picked from the grid into the answer editor at the cursor, after turning the
 * tapped cell's tag text into smiley spans.
 */
package com.qualazo.ask.activity.parenting;

import android.view.View;
import android.widget.AdapterView;

import com.qualazo.ask.common.smiley.SmileyParser;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {
	final ParentingPostAnswerActivity activity;

	EmojiItemClickListener(ParentingPostAnswerActivity answerActivity) {
		this.activity =answerActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tag of the tapped view, not the position, decides which face is inserted.
		activity.contentEdit.getText().insert(
				activity.contentEdit.getSelectionStart(),
				SmileyParser.getInstance(activity.context)
						.addSmileys(view.getTag().toString()));
	}

}
