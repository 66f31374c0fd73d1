/*
 * Click handler that jumps special_ListView back to its first row by setting its selection to
 * position 0.
 */
package com.qualazo.ask.activity.main;

import android.view.View;

import com.qualazo.ask.R;

class SpecialityScrollTopClickListener implements View.OnClickListener {

    final SpeciallyActivity activity;

    SpecialityScrollTopClickListener(SpeciallyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.query.id(R.id.special_ListView).setSelection(0);
    }

}
