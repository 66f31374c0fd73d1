/*
 * Opens the detail screen for a tapped question, passing the JSON form of a new Question that
 * carries only the qid, so no other field of the row's question is sent.
 */
package com.qualazo.ask.activity.account.adapter;

import android.view.View;

import com.qualazo.ask.activity.main.qa.QuestionDetailActivity;
import com.qualazo.ask.json.JsonUtils;
import com.qualazo.ask.model.Question;

class QuestionClickListener2 implements View.OnClickListener {
	
	final QuestionListAdapter owner;
	final Question question;
	
	QuestionClickListener2(QuestionListAdapter owner, Question question){
		this.owner = owner;
		this.question = question;
	}

	@Override
	public void onClick(View v) {
		Question question2 = new Question();
		question2.setQid(question.getQid());
		QuestionDetailActivity.start(owner.context,
				JsonUtils.toJson(question2));
	}

}
