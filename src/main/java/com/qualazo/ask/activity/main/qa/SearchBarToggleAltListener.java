/*
 * Each click flips the activity's initialized flag. The search bar and shadow view become VISIBLE
 * when the flag turns true and GONE when it turns false.
 */
package com.qualazo.ask.activity.main.qa;

import android.view.View;

import com.qualazo.ask.R;

class SearchBarToggleAltListener implements View.OnClickListener {
    /**
     * SearchBarToggleListener flips this same flag, so the two buttons stay in step.
     */
    final QaFramentActivity activity;
    SearchBarToggleAltListener(QaFramentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.initialized = !activity.initialized; //取反
        (activity.query.id(R.id.search_layout)).visibility(activity.initialized ? View.VISIBLE : View.GONE);
        (activity.query.id(R.id.shadowView)).visibility(!activity.initialized ? View.GONE : View.VISIBLE);
    }
}
