/*
 * On click, opens FoundPasswordActivity from the hosting ChangeCheckPhoneActivity's context and
 * leaves that activity running, so back returns to it.
 */
package com.qualazo.ask.activity.setting;

import android.view.View;

import com.qualazo.ask.activity.base.BaseActivity;

class ChangeCheckPhoneFoundPasswordListener implements View.OnClickListener {

    final ChangeCheckPhoneActivity activity;

    ChangeCheckPhoneFoundPasswordListener(ChangeCheckPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BaseActivity.showActivity(activity.context, FoundPasswordActivity.class);
    }
}
