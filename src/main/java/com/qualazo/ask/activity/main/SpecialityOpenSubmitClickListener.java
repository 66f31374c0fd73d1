/*
 * Click handler that opens SpecialSubmitActivity for a signed-in user; with no currentUser it
 * shows the login popup anchored to the clicked view rather than a layout root.
 */
package com.qualazo.ask.activity.main;

import android.view.View;

import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.util.DialogFactory;

class SpecialityOpenSubmitClickListener implements View.OnClickListener {

    final SpeciallyActivity activity;

    SpecialityOpenSubmitClickListener(SpeciallyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AppConfig.currentUser != null) {
            BaseActivity.showActivity(activity.context, SpecialSubmitActivity.class);
        } else {
            DialogFactory.showLoginPopup(view, activity.context);
        }
    }

}
