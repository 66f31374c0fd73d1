/*
 * Switches AccountActivity to its first tab. It highlights the first of three tab views, stores
 * tab "1" and direction "down" on the activity, clears the adapters, and reloads questions for the
 * uid of the UserInfo captured at construction.
 */
package com.qualazo.ask.activity.account;

import android.view.View;

import com.qualazo.ask.R;
import com.qualazo.ask.model.UserInfo;

class AccountTabOneClickListener implements View.OnClickListener {
    final AccountActivity activity;
    final View tabOneView;
    final View tabTwoView;
    final View tabThreeView;
    final UserInfo userInfo;

    AccountTabOneClickListener(AccountActivity activity, View view, View view1, View view2, UserInfo info) {
        this.activity = activity;
        this.tabOneView = view;
        this.tabTwoView = view1;
        this.tabThreeView = view2;
        userInfo = info;
    }

    @Override
    public void onClick(View view) {
        tabOneView.setBackgroundResource(R.drawable.bg_view_pager_scroll_selected);
        tabTwoView.setBackgroundResource(R.drawable.bg_view_pager_scroll_unselect);
        tabThreeView.setBackgroundResource(R.drawable.bg_view_pager_scroll_unselect);
        // These fields are written before resetAdapters and loadQuestions run, so both calls see
        // the new tab and direction.
        activity.currentTab = "1";
        activity.refreshDirection = "down";
        activity.resetAdapters();
        activity.loadQuestions(userInfo.getUid(), null, true);
    }
}
