/*
 * Click handler that sends any click to SpeciallyCommentActivity.onBack, whichever view was
 * clicked.
 */
package com.qualazo.ask.activity.main;

import android.view.View;

class SpecialCommentBackClickListener implements View.OnClickListener {

    final SpeciallyCommentActivity activity;

    SpecialCommentBackClickListener(SpeciallyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBack();
    }

}
