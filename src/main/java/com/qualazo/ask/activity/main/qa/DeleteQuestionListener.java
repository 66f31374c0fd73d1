package com.qualazo.ask.activity.main.qa;

import android.view.View;
import android.widget.PopupWindow;

class DeleteQuestionListener implements View.OnClickListener {
    final QuestionDetailActivity activity;
    final PopupWindow popup;
    DeleteQuestionListener(QuestionDetailActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // The popup is dismissed only after deleteQuestion returns for the shown question.
        activity.deleteQuestion(activity.question.getQid());
        popup.dismiss();
    }
}
