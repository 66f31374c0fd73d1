/*
 * Refresh handler that sets direction to "down" and calls loadArticles with "0" and "up", passing
 * both strings as given.
 */
package com.qualazo.ask.activity.main;

import com.qualazo.ask.widget.view.RefreshListView.view.CustomListView;

class SpecialityRefreshListener implements CustomListView.OnRefreshListener {

    final SpeciallyActivity activity;

    SpecialityRefreshListener(SpeciallyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.direction = "down";
        activity.loadArticles("0", "up");
    }

}
