/*
 * A single click handler bound to one answer-screen instance; it carries no data back to the
 * caller.
 */
package com.qualazo.ask.activity.test;

import android.app.Activity;
import android.view.View;

/**
 * Closes the answer screen with a canceled result.
 */
class CancelResultListener implements View.OnClickListener {

    final ShowAnswerActivity activity;

    CancelResultListener(ShowAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The result is set before finish so the caller's result callback receives
        // RESULT_CANCELED.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
