/*
 * Runnable that opens the soft keyboard on SameAgePostAnswerActivity's contentEdit, then hides its
 * faces panel; SameAgeSaveRunnable does the same two steps.
 */
package com.qualazo.ask.activity.main;

import com.qualazo.ask.util.AppUtils;

class SameAgeSaveRefreshRunnable implements Runnable {

    final SameAgePostAnswerActivity activity;

    SameAgeSaveRefreshRunnable(SameAgePostAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppUtils.showKeyboard(activity.context, activity.contentEdit);
        activity.hideFaces();
    }

}
