package com.qualazo.ask.activity.main;

import android.view.View;

import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.test.TestHomeActivity;

/**
 * A button of 发现: opens TestHomeActivity.
 */
class FaXianButtonThreeListener implements View.OnClickListener {
    final FaXianActivity activity;

    FaXianButtonThreeListener(FaXianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        BaseActivity.showActivity(activity.context, TestHomeActivity.class);
    }
}
