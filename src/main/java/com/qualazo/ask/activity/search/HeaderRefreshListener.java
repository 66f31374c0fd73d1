/*
 * Pulling down at the top does not search again. It only ends the header refresh animation
 * straight away.
 */
package com.qualazo.ask.activity.search;

import com.qualazo.ask.widget.view.PullToRefreshView;

class HeaderRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {

    final SearchActivity activity;

    HeaderRefreshListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        activity.refreshView.onHeaderRefreshComplete();
    }
}
