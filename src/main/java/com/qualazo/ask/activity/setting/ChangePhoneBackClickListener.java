/*
 * When back is clicked, leaves the change-bound-phone screen through its onBack.
 */
package com.qualazo.ask.activity.setting;

import android.view.View;

class ChangePhoneBackClickListener implements View.OnClickListener {

    final ChangeBindPhoneActivity activity;

    ChangePhoneBackClickListener(ChangeBindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBack();
    }

}
