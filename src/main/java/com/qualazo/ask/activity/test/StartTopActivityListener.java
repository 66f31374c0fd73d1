/*
 * Click handler on the test home screen that opens the ranking screen.
 */
package com.qualazo.ask.activity.test;

import android.content.Intent;
import android.view.View;

class StartTopActivityListener implements View.OnClickListener {
    final TestHomeActivity activity;

    StartTopActivityListener(TestHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, TestTopActivity.class);
        // It is started for a result under request code 1001, which the home screen's result
        // handling must match.
        activity.startActivityForResult(intent, 1001);
    }
}
