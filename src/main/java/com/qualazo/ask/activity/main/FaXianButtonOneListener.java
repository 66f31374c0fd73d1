/*
 * A click handler that uses its FaXianActivity only for the context from which the category screen
 * is opened.
 */
package com.qualazo.ask.activity.main;

import android.view.View;

import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.category.CategoryActivity;

/**
 * A button of 发现: opens CategoryActivity.
 */
class FaXianButtonOneListener implements View.OnClickListener {
    final FaXianActivity activity;

    FaXianButtonOneListener(FaXianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The screen is started from the owning activity's context through BaseActivity's helper,
        // not from the clicked view.
        BaseActivity.showActivity(activity.context, CategoryActivity.class);
    }
}
