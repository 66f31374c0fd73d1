/*
 * On click, opens ChangeBindPhoneActivity from the hosting ChangeCheckPhoneActivity's context,
 * then finishes that activity so going back does not return to it.
 */
package com.qualazo.ask.activity.setting;

import android.view.View;

import com.qualazo.ask.activity.base.BaseActivity;

class ChangeCheckPhoneBindListener implements View.OnClickListener {

    final ChangeCheckPhoneActivity activity;

    ChangeCheckPhoneBindListener(ChangeCheckPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BaseActivity.showActivity(activity.context, ChangeBindPhoneActivity.class);
        activity.finish();
    }
}
