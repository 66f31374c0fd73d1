/*
 * Load-more handler that sets direction to "up" and calls loadArticles with the id of the
 * adapter's last item and "down".
 */
package com.qualazo.ask.activity.main;

import com.qualazo.ask.widget.view.RefreshListView.view.CustomListView;

class SpecialityLoadMoreListener implements CustomListView.OnLoadMoreListener {

    final SpeciallyActivity activity;

    SpecialityLoadMoreListener(SpeciallyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.direction = "up";
        // With no adapter or no items it only ends the load-more state, though direction is
        // already "up" by then.
        if (activity.listAdapter == null || activity.listAdapter.getCount() <= 0) {
            activity.listView.onLoadMoreComplete();
            return;
        }
        activity.loadArticles(activity.listAdapter.getItemData(activity.listAdapter.getCount() - 1)
                .getId(), "down");
    }

}
