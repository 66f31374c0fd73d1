/*
 * Runnable that shows the soft keyboard for contentEdit and then calls hideFaces on the
 * SameAgePostAnswerActivity it holds.
 */
package com.qualazo.ask.activity.main;

import com.qualazo.ask.util.AppUtils;

class SameAgeSaveRunnable implements Runnable {

    final SameAgePostAnswerActivity activity;

    SameAgeSaveRunnable(SameAgePostAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppUtils.showKeyboard(activity.context, activity.contentEdit);
        activity.hideFaces();
    }

}
