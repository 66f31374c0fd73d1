/*
 * Forwards a click on its view to the held AccountActivity's onBack method and does nothing else.
 */
package com.qualazo.ask.activity.account;

import android.view.View;

class AccountBackClickListener implements View.OnClickListener {
    final AccountActivity activity;

    AccountBackClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBack();
    }
}
