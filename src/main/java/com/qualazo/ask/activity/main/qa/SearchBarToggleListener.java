/*
 * Toggles the activity's initialized flag on each click and shows the search layout and shadow
 * view while it is true, hiding both with GONE otherwise.
 */
package com.qualazo.ask.activity.main.qa;

import android.view.View;

import com.qualazo.ask.R;

class SearchBarToggleListener implements View.OnClickListener {
    final QaFramentActivity activity;
    SearchBarToggleListener(QaFramentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.initialized = !activity.initialized; //取反
        (activity.query.id(R.id.search_layout)).visibility(activity.initialized ? View.VISIBLE : View.GONE);
        (activity.query.id(R.id.shadowView)).visibility(!activity.initialized ? View.GONE : View.VISIBLE);
    }
}
