package com.qualazo.ask.activity.main.qa;

import android.view.View;
import android.widget.PopupWindow;

class DeleteReplyListener implements View.OnClickListener {
    final QuestionDetailActivity activity;
    final PopupWindow popup;
    DeleteReplyListener(QuestionDetailActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // Calls deleteReply with activity.question's qid, then closes the popup once the call
        // returns.
        activity.deleteReply(activity.question.getQid());
        popup.dismiss();
    }
}
