/*
 * Row click handler that serializes its captured Question to JSON and opens the question detail
 * screen with it, using the home adapter's context.
 */
package com.qualazo.ask.activity.main.adapter;

import android.view.View;

import com.qualazo.ask.activity.main.qa.QuestionDetailActivity;
import com.qualazo.ask.json.JsonUtils;
import com.qualazo.ask.model.Question;

class QuestionClickListener implements View.OnClickListener {
	final HomeQuestionAdapter owner;

	/**
	 * Fixed when the row is bound; getView makes a new listener on each bind.
	 */
	final Question question;

	QuestionClickListener(HomeQuestionAdapter owner, Question question) {
		this.owner = owner;
		this.question = question;
	}

	@Override
	public void onClick(View view) {
		QuestionDetailActivity.start(this.owner.context, JsonUtils.toJson(this.question));
		return;
	}
}
