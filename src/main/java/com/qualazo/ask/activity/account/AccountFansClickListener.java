/*
 * Opens AccountFollowActivity for the signed-in user when clicked, reading the uid from
 * AppConfig.currentUser at click time rather than at construction.
 */
package com.qualazo.ask.activity.account;

import android.view.View;

import com.qualazo.ask.common.AppConfig;

class AccountFansClickListener implements View.OnClickListener {
    final AccountActivity activity;

    AccountFansClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AccountFollowActivity.launch(activity.context, AppConfig.currentUser.getUid());
    }
}
