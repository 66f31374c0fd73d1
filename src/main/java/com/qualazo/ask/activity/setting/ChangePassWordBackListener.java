/*
 * Forwards a click to the hosting ChangePassWordActivity's onBack, so that activity decides how
 * leaving the screen is handled.
 */
package com.qualazo.ask.activity.setting;

import android.view.View;

class ChangePassWordBackListener implements View.OnClickListener {

    final ChangePassWordActivity activity;

    ChangePassWordBackListener(ChangePassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBack();
    }
}
