/*
 * Click handler that passes any click straight to SpeciallyDetailActivity.onBack and does nothing
 * else.
 */
package com.qualazo.ask.activity.main;

import android.view.View;

class SpecialDetailBackClickListener implements View.OnClickListener {

    final SpeciallyDetailActivity activity;

    SpecialDetailBackClickListener(SpeciallyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBack();
    }

}
