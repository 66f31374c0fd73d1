/*
 * Click handler for a new comment: a signed-in user gets PostAnswerActivity with the article id as
 * sid and type 3, started for result with code 123, and anyone else gets the login popup.
 */
package com.qualazo.ask.activity.main;

import android.content.Intent;
import android.view.View;

import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.util.DialogFactory;

class SpecialCommentSubmitClickListener implements View.OnClickListener {

    final SpeciallyCommentActivity activity;

    SpecialCommentSubmitClickListener(SpeciallyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        if (AppConfig.currentUser != null) {
            Intent intent = new Intent(activity.context, PostAnswerActivity.class);
            // Unlike the dialog path, no srid extra is added here.
            intent.putExtra("sid", activity.articleId);
            intent.putExtra("type", 3);
            activity.startActivityForResult(intent, 123);
        } else {
            DialogFactory.showLoginPopup(view, activity.context);
        }

    }

}
