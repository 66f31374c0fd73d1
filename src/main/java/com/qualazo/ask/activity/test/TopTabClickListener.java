/*
 * Handles taps on the ranking screen's two tabs. Each tap makes sure the tab's adapter exists and
 * resets it if it already did. It then shows the adapter in the shared list and requests that
 * tab's ranking with a loading indicator. It works directly on TestTopActivity's package-visible
 * fields and leaves its has-more gates unchanged.
 */
package com.qualazo.ask.activity.test;

import android.view.View;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.test.ranking.TestTopAdapter;
import com.qualazo.ask.util.StringUtils;
import com.qualazo.ask.widget.view.TabView;

class TopTabClickListener implements TabView.OnTabItemClick {
    final TestTopActivity activity;

    TopTabClickListener(TestTopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int index, View v) {
        switch (index) {
            case 0:
                // The first tap builds the adapter. Later taps clear its rows and drop the stored
                // info, so each tap reloads from the start.
                if (activity.todayAdapter == null) {
                    activity.todayAdapter = new TestTopAdapter(activity.context, activity.listView,
                            activity.getString(R.string.test_top_title), activity.imageTagFactory, activity.imageManager);
                } else {
                    activity.todayAdapter.clearItems();
                    activity.todayInfo = null;
                }

                // Both tabs share one ListView, so switching tabs swaps the adapter.
                activity.listView.setAdapter(activity.todayAdapter);

                String typeA = "";
                String pageA = "1";
                // After a reset the info is null and the page stays "1". The parsed branch runs
                // only when the adapter was just created while info was already stored; a stored
                // page "2" then gives "3".
                if (activity.todayInfo != null && StringUtils.isValid(activity.todayInfo.getPage())) {
                    int pageNumA = Integer.parseInt(activity.todayInfo.getPage());
                    pageA = String.valueOf(pageNumA + 1);
                }
                // The type "" makes requestRanking use request code 0, which routes the answer to
                // the today adapter.
                activity.requestRanking(typeA, pageA, true);


                break;
            case 1:
                // Same steps for the all tab.
                if (activity.allAdapter == null) {
                    activity.allAdapter = new TestTopAdapter(activity.context, activity.listView,
                            activity.getString(R.string.test_top_title),
                            activity.imageTagFactory, activity.imageManager);
                } else {
                    activity.allAdapter.clearItems();
                    activity.allInfo = null;
                }

                activity.listView.setAdapter(activity.allAdapter);

                String typeB = "all";
                String pageB = "1";
                if (activity.allInfo != null && StringUtils.isValid(activity.allInfo.getPage())) {
                    int pageNumB = Integer.parseInt(activity.allInfo.getPage());
                    pageB = String.valueOf(pageNumB + 1);
                }
                // The type "all" makes requestRanking use request code 1, which routes the answer
                // to the all adapter.
                activity.requestRanking(typeB, pageB, true);


                break;
            default:
                break;
        }
    }
}
