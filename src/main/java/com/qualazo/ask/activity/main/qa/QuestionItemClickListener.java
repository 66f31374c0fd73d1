/*
 * Opens QuestionDetailActivity for the tapped list row. It passes the row's Question as a JSON
 * string made by JsonUtils rather than as the object itself.
 */
package com.qualazo.ask.activity.main.qa;

import android.view.View;

import com.qualazo.ask.json.JsonUtils;
import com.qualazo.ask.model.Question;

class QuestionItemClickListener implements View.OnClickListener {
    final QuestionListAdapter adapter;
    /**
     * Fixed when the row is bound; each bind creates a new listener for the row's current
     * question.
     */
    final Question question;
    QuestionItemClickListener(QuestionListAdapter adapter, Question question) {
        this.adapter = adapter;
        this.question = question;
    }

    @Override
    public void onClick(View v) {
        QuestionDetailActivity.start(adapter.context,JsonUtils.toJson(question));
    }
}
