/*
 * Forwards a click on the back control to the owning favorites activity's onBack.
 */
package com.qualazo.ask.activity.account.favorite;

import android.view.View;

class FavoriteBackClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        activity.onBack();
    }

    final FavoriteQaFramentActivity activity;

    FavoriteBackClickListener(FavoriteQaFramentActivity a) {
        activity = a;
    }
}
