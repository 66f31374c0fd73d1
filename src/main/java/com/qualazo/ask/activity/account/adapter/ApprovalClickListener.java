/*
 * Row click handler for the approval list: builds a Question carrying only the reply's question id
 * and opens the question detail screen with it as JSON.
 */
package com.qualazo.ask.activity.account.adapter;

import android.view.View;

import com.qualazo.ask.activity.main.qa.QuestionDetailActivity;
import com.qualazo.ask.json.JsonUtils;
import com.qualazo.ask.model.ApproveReply;
import com.qualazo.ask.model.Question;

class ApprovalClickListener implements View.OnClickListener{
	final ApprovalListAdapter adapter;
	final ApproveReply reply;

	ApprovalClickListener(ApprovalListAdapter adapter,ApproveReply reply){
		this.adapter = adapter;
		this.reply = reply;
	}

	@Override
	public void onClick(View v) {
		// Only the qid is set, so every other field of the question is left unset in the JSON.
		Question question = new Question();
		question.setQid(reply.getQuestion_id());
		QuestionDetailActivity.start(adapter.context, JsonUtils.toJson(question));
	}
}
