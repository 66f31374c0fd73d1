/*
 * Row click handler for favourite questions: copies only the qid into a new Question and opens the
 * detail screen with that JSON, so no other field of the listed question is passed.
 */
package com.qualazo.ask.activity.account.adapter;

import android.view.View;

import com.qualazo.ask.activity.main.qa.QuestionDetailActivity;
import com.qualazo.ask.json.JsonUtils;
import com.qualazo.ask.model.Question;

class QuestionClickListener implements View.OnClickListener{
	final FavoriteQuestionAdapter adapter;
	final Question question;

	QuestionClickListener(FavoriteQuestionAdapter adapter,Question question){
		this.adapter = adapter;
		this.question = question;
	}

	@Override
	public void onClick(View v) {
		Question qq = new Question();
		qq.setQid(question.getQid());
		QuestionDetailActivity.start(adapter.context, JsonUtils.toJson(qq));
	}
	
}
