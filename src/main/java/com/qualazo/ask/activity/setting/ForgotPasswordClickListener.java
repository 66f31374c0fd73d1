/*
 * Opens the password recovery screen through BaseActivity.showActivity with the change-bound-phone
 * screen's context. The current screen is left open.
 */
package com.qualazo.ask.activity.setting;

import android.view.View;

import com.qualazo.ask.activity.base.BaseActivity;

class ForgotPasswordClickListener implements View.OnClickListener {

    final ChangeBindPhoneActivity activity;

    ForgotPasswordClickListener(ChangeBindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BaseActivity.showActivity(activity.context, FoundPasswordActivity.class);

    }

}
