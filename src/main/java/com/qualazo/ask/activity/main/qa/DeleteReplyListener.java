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
        // The Weibo button of the share sheet: shares the question through the server.
        activity.shareQuestion(activity.question.getQid());
        popup.dismiss();
    }
}
