/*
 * Click handler that forwards any click on its view to NotifyActivity.onBack and does no other
 * work.
 */
package com.qualazo.ask.activity.main;

import android.view.View;

class NotifyBackClickListener implements View.OnClickListener {

    final NotifyActivity activity;

    NotifyBackClickListener(NotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBack();
    }

}
