/*
 * Forwards a click on its view to the held AccountOtherActivity's onBack method and does nothing
 * else.
 */
package com.qualazo.ask.activity.account;

import android.view.View;

class OtherAccountBackClickListener implements View.OnClickListener {
    final AccountOtherActivity activity;

    OtherAccountBackClickListener(AccountOtherActivity account) {
        this.activity = account;
    }

    @Override
    public void onClick(View view) {
        activity.onBack();
    }
}
