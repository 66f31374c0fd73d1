/*
 * A click handler that uses its FaXianActivity only for the context from which the parenting
 * screen is opened.
 */
package com.qualazo.ask.activity.main;

import android.view.View;

import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.parenting.ParentingActivity;

/**
 * A button of 发现: opens ParentingActivity.
 */
class FaXianButtonTwoListener implements View.OnClickListener {
    final FaXianActivity activity;

    FaXianButtonTwoListener(FaXianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The screen is started from the owning activity's context through BaseActivity's helper,
        // not from the clicked view.
        BaseActivity.showActivity(activity.context, ParentingActivity.class);
    }
}
