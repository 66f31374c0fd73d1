/*
 * View-question button of the message options popup: it reads the adapter's selectedMsg when
 * clicked, puts its question id into a Question, opens QuestionDetailActivity with that as JSON,
 * then dismisses the popup.
 */
package com.qualazo.ask.activity.message.adapters;

import android.view.View;
import android.widget.PopupWindow;

import com.qualazo.ask.activity.main.qa.QuestionDetailActivity;
import com.qualazo.ask.json.JsonUtils;
import com.qualazo.ask.model.Question;

class ViewQuestionListener implements View.OnClickListener {
    final MessageListAdapter owner;
    final PopupWindow window;
    ViewQuestionListener(MessageListAdapter owner, PopupWindow window){
        this.owner = owner;
        this.window = window;
    }
    @Override
    public void onClick(View view) {
        Question q = new Question();
        q.setQid(owner.selectedMsg.getQuestion_id());
        QuestionDetailActivity.start(owner.context, JsonUtils.toJson(q));
        window.dismiss();
    }
}
