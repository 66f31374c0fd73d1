/*
 * Opens AccountFollowActivity for the uid held by the AccountOtherActivity, reading activity.uid
 * on each click so any later change to it is picked up.
 */
package com.qualazo.ask.activity.account;

import android.view.View;

class AccountFollowClickListener implements View.OnClickListener {
    final AccountOtherActivity activity;

    AccountFollowClickListener(AccountOtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AccountFollowActivity.launch(activity.context, activity.uid);
    }
}
