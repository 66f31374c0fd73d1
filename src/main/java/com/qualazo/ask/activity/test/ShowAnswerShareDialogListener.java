/*
 * Opens a new share dialog on every click and passes the answer screen's own callback as the
 * handler for the picked item.
 */
package com.qualazo.ask.activity.test;

import android.view.View;

import com.qualazo.ask.util.DialogFactory;

class ShowAnswerShareDialogListener implements View.OnClickListener {

    final ShowAnswerActivity activity;

    ShowAnswerShareDialogListener(ShowAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogFactory.createShareDialog(activity.activity, activity.callback, 0).show();
    }
}
