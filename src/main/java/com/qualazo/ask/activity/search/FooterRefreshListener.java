/*
 * Pulling up at the footer requests the next page for the stored keyword, without a loading
 * dialog. SearchActivity advances pageNo only after a successful response.
 */
package com.qualazo.ask.activity.search;

import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.widget.view.PullToRefreshView;

class FooterRefreshListener implements PullToRefreshView.OnFooterRefreshListener {

    final SearchActivity activity;

    FooterRefreshListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        activity.search(activity.keyword, String.valueOf(activity.pageNo), AppConfig.platform, false);
    }
}
