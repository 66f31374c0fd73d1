/*
 * Click handler that calls the owning MessageActivity's onBack for every tap, ignoring which view
 * was tapped.
 */
package com.qualazo.ask.activity.message;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final MessageActivity activity;

    BackClickListener(MessageActivity messageActivity) {
        activity = messageActivity;
    }

    @Override
    public void onClick(View v) {
        activity.onBack();
    }
}
