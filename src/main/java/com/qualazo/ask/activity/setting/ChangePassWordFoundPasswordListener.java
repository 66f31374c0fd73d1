/*
 * On click, opens FoundPasswordActivity and then finishes the hosting ChangePassWordActivity, so
 * the password-change screen is not kept underneath the recovery screen.
 */
package com.qualazo.ask.activity.setting;

import android.view.View;

import com.qualazo.ask.activity.base.BaseActivity;

class ChangePassWordFoundPasswordListener implements View.OnClickListener {

    final ChangePassWordActivity activity;

    ChangePassWordFoundPasswordListener(ChangePassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BaseActivity.showActivity(activity.context, FoundPasswordActivity.class);
        activity.finish();
    }
}
