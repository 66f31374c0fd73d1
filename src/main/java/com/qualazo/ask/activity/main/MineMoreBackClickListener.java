/*
 * Click handler that forwards any click to MineMoreActivity.onBack, whichever view was clicked.
 */
package com.qualazo.ask.activity.main;

import android.view.View;

class MineMoreBackClickListener implements View.OnClickListener {

    final MineMoreActivity activity;

    MineMoreBackClickListener(MineMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBack();
    }

}
