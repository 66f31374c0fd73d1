/*
 * Opens a chat with the user shown in AccountOtherActivity when someone is signed in; otherwise it
 * shows the login popup.
 */
package com.qualazo.ask.activity.account;

import android.view.View;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.message.TalkActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.model.UserInfo;
import com.qualazo.ask.util.DialogFactory;

class TalkClickListener implements View.OnClickListener {
    final AccountOtherActivity activity;
    final UserInfo userInfo;

    TalkClickListener(AccountOtherActivity accountOtherActivity, UserInfo info) {
        this.activity = accountOtherActivity;
        this.userInfo = info;
    }

    @Override
    public void onClick(View view) {
        if (AppConfig.currentUser != null) {
            // The chat target is activity.uid, while the displayed name comes from the UserInfo
            // captured at construction.
            TalkActivity.start(activity.context, activity.uid, userInfo.getUname());
        } else {
            // The popup is anchored to the view found under R.id.main_layout.
            DialogFactory.showLoginPopup(activity.aQuery.id(R.id.main_layout).getView(), activity.context);
        }
    }
}
