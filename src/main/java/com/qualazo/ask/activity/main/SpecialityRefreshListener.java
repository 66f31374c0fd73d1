package com.qualazo.ask.activity.main;

import com.qualazo.ask.widget.view.RefreshListView.view.CustomListView;

class SpecialityRefreshListener implements CustomListView.OnRefreshListener {

    final SpeciallyActivity activity;

    SpecialityRefreshListener(SpeciallyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // direction is set before the empty check, so it changes even when nothing loads.
        activity.direction = "down";
        // With no adapter or no rows, the refresh spinner stops at once and no request is made.
        if (activity.listAdapter == null || activity.listAdapter.getCount() <= 0) {
            activity.listView.onRefreshComplete();
            return;
        }
        activity.loadArticles("0", "up");
    }

}
