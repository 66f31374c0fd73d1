/*
 * On a long press, records the question's id as the adapter's pending id and opens a menu built
 * from the delete array, whose choice goes to the adapter's shared callback.
 */
package com.qualazo.ask.activity.account.adapter;

import android.view.View;

import com.qualazo.ask.R;
import com.qualazo.ask.model.Question;
import com.qualazo.ask.util.DialogFactory;

class QuestionLongClickListener implements View.OnLongClickListener {
	final QuestionListAdapter owner;
	final Question question;
	
	QuestionLongClickListener(QuestionListAdapter owner, Question question){
		this.owner = owner;
		this.question = question;
	}

	@Override
	public boolean onLongClick(View v) {
		// Must be set before the menu shows, because the callback reads it later.
		owner.pendingQid = question.getQid();
		DialogFactory.createMenuDialog(owner.context, null, null, owner.context
				.getString(R.string.btn_reset), owner.callback, null,
				R.array.del_array);
		// Consumed, so the row's click does not also open the question under the menu.
		return true;
	}

}
