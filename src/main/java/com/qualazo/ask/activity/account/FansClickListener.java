/*
 * Opens AccountFansActivity through its open method for the signed-in user's uid, which is read
 * from AppConfig.currentUser when clicked.
 */
package com.qualazo.ask.activity.account;

import android.view.View;

import com.qualazo.ask.common.AppConfig;

class FansClickListener implements View.OnClickListener {
    final AccountActivity activity;

    FansClickListener(AccountActivity account) {
        this.activity = account;
    }

    @Override
    public void onClick(View view) {
        AccountFansActivity.open(activity.context, AppConfig.currentUser.getUid());
    }
}
