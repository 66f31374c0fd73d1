/*
 * Switches AccountOtherActivity to its third tab. It highlights the third of three tab views,
 * stores tab "3" and loadDirection "down", clears the adapters, and loads articles for the
 * activity's uid.
 */
package com.qualazo.ask.activity.account;

import android.view.View;

import com.qualazo.ask.R;

class OtherTabThreeClickListener implements View.OnClickListener {
    final AccountOtherActivity activity;
    final View tabOneView;
    final View tabTwoView;
    final View tabThreeView;

    OtherTabThreeClickListener(AccountOtherActivity account, View view, View view1, View view2) {
        this.activity = account;
        this.tabOneView = view;
        this.tabTwoView = view1;
        this.tabThreeView = view2;
    }

    @Override
    public void onClick(View view) {
        tabOneView.setBackgroundResource(R.drawable.bg_view_pager_scroll_unselect);
        tabTwoView.setBackgroundResource(R.drawable.bg_view_pager_scroll_unselect);
        tabThreeView.setBackgroundResource(R.drawable.bg_view_pager_scroll_selected);
        // These fields are written before resetAdapters and loadMyArticles run, so both calls see
        // the new tab and direction.
        activity.currentTab = "3";
        activity.loadDirection = "down";
        activity.resetAdapters();
        activity.loadMyArticles(activity.uid, null, "", null, true);
    }
}
