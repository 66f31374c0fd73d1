/*
 * Runnable that first shows the soft keyboard for contentEdit and then hides the faces panel of
 * PostAnswerActivity, in that order.
 */
package com.qualazo.ask.activity.main;

import com.qualazo.ask.util.AppUtils;

class PostAnswerSaveRunnable implements Runnable {

    final PostAnswerActivity activity;

    PostAnswerSaveRunnable(PostAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppUtils.showKeyboard(activity.context, activity.contentEdit);
        activity.hideFaces();
    }

}
