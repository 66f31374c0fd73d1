/*
 * Row click handler for the user's replies: builds a Question carrying only the reply's question
 * id and opens that question's detail screen with it as JSON.
 */
package com.qualazo.ask.activity.account.adapter;

import android.view.View;

import com.qualazo.ask.activity.main.qa.QuestionDetailActivity;
import com.qualazo.ask.json.JsonUtils;
import com.qualazo.ask.model.Question;
import com.qualazo.ask.model.UserReply;

class ReplyClickListener implements View.OnClickListener{
	final AnswerListAdapter adapter;
	final UserReply reply;

	ReplyClickListener(AnswerListAdapter adapter,UserReply reply){
		this.adapter = adapter;
		this.reply = reply;
	}

	@Override
	public void onClick(View v) {
		Question question = new Question();
		question.setQid(reply.getQuestion_id());
		QuestionDetailActivity.start(adapter.context, JsonUtils.toJson(question));
	}
}
