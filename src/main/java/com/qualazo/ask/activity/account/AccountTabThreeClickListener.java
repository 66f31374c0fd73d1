/*
 * Switches AccountActivity to its third tab. It highlights the third of three tab views, stores
 * tab "3" and direction "down", clears the adapters, and loads articles with no uid argument.
 */
package com.qualazo.ask.activity.account;

import android.view.View;

import com.qualazo.ask.R;

class AccountTabThreeClickListener implements View.OnClickListener {
    final AccountActivity activity;
    final View tabOneView;
    final View tabTwoView;
    final View tabThreeView;

    AccountTabThreeClickListener(AccountActivity activity, View view, View view1, View view2) {
        this.activity = activity;
        tabOneView = view;
        tabTwoView = view1;
        tabThreeView = view2;
    }

    @Override
    public void onClick(View view) {
        tabOneView.setBackgroundResource(R.drawable.bg_view_pager_scroll_unselect);
        tabTwoView.setBackgroundResource(R.drawable.bg_view_pager_scroll_unselect);
        tabThreeView.setBackgroundResource(R.drawable.bg_view_pager_scroll_selected);
        // These fields are written before resetAdapters and loadMyArticles run, so both calls see
        // the new tab and direction.
        activity.currentTab = "3";
        activity.refreshDirection = "down";
        activity.resetAdapters();
        activity.loadMyArticles(null, "", null, true);
    }
}
