/*
 * Click handler for MineMoreActivity that opens AccountBlackActivity for a signed-in user, and
 * otherwise shows the login popup anchored to the activity's main_layout view.
 */
package com.qualazo.ask.activity.main;

import android.view.View;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.account.AccountBlackActivity;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.util.DialogFactory;

class AccountBlackClickListener implements View.OnClickListener {

    final MineMoreActivity activity;

    AccountBlackClickListener(MineMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A non-null AppConfig.currentUser is the only sign-in check made here.
        if (AppConfig.currentUser != null) {
            BaseActivity.showActivity(activity.context, AccountBlackActivity.class);
        } else {
            DialogFactory.showLoginPopup(activity.aQuery.id(R.id.main_layout).getView(), activity.context);
        }
    }

}
