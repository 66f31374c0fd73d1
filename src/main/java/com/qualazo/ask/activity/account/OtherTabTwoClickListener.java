/*
 * Switches AccountOtherActivity to its second tab. It highlights the middle of three tab views,
 * stores tab "2" and loadDirection "down", clears the adapters, and loads replies for the uid of
 * the UserInfo captured at construction.
 */
package com.qualazo.ask.activity.account;

import android.view.View;

import com.qualazo.ask.R;
import com.qualazo.ask.model.UserInfo;

class OtherTabTwoClickListener implements View.OnClickListener {
    final AccountOtherActivity activity;
    final View tabOneView;
    final View tabTwoView;
    final View tabThreeView;
    final UserInfo userInfo;

    OtherTabTwoClickListener(AccountOtherActivity activity, View view, View view1, View view2, UserInfo info) {
        this.activity = activity;
        this.tabOneView = view;
        this.tabTwoView = view1;
        this.tabThreeView = view2;
        this.userInfo = info;
    }

    @Override
    public void onClick(View view) {
        tabOneView.setBackgroundResource(R.drawable.bg_view_pager_scroll_unselect);
        tabTwoView.setBackgroundResource(R.drawable.bg_view_pager_scroll_selected);
        tabThreeView.setBackgroundResource(R.drawable.bg_view_pager_scroll_unselect);
        // These fields are written before resetAdapters and loadReplies run, so both calls see the
        // new tab and direction.
        activity.currentTab = "2";
        activity.loadDirection = "down";
        activity.resetAdapters();
        activity.loadReplies(userInfo.getUid(), null, true);
    }
}
