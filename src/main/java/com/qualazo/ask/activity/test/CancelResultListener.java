package com.qualazo.ask.activity.test;

import android.app.Activity;
import android.view.View;

/**
 * Sets a canceled result but does not finish the activity, so the screen stays open.
 */
class CancelResultListener implements View.OnClickListener {

    final ShowAnswerActivity activity;

    CancelResultListener(ShowAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
    }
}
