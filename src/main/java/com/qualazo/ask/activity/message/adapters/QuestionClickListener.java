/*
 * Default tap handler for message rows whose object_type matches none of the handled codes: it
 * puts the message's question id into a Question's qid, serialises it to JSON and opens
 * QuestionDetailActivity with it.
 */
package com.qualazo.ask.activity.message.adapters;

import android.view.View;

import com.qualazo.ask.activity.main.qa.QuestionDetailActivity;
import com.qualazo.ask.json.JsonUtils;
import com.qualazo.ask.model.Msg;
import com.qualazo.ask.model.Question;

class QuestionClickListener implements View.OnClickListener {
    final MessageListAdapter owner;
    final Msg msg;

    QuestionClickListener(MessageListAdapter owner, Msg msg) {
        this.owner = owner;
        this.msg = msg;
    }

    @Override
    public void onClick(View v) {
        Question q = new Question();
        q.setQid(msg.getQuestion_id());
        QuestionDetailActivity.start(owner.context, JsonUtils.toJson(q));
    }
}
