/*
 * Click handler whose only step is calling SpecialSubmitActivity.onBack, whichever view was
 * clicked.
 */
package com.qualazo.ask.activity.main;

import android.view.View;

class SpecialSubmitBackClickListener implements View.OnClickListener {

    final SpecialSubmitActivity activity;

    SpecialSubmitBackClickListener(SpecialSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBack();
    }

}
