/*
 * Forwards a click on the view it is attached to straight to the test home screen's back handling.
 */
package com.qualazo.ask.activity.test;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final TestHomeActivity activity;

    BackClickListener(TestHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBack();
    }
}
