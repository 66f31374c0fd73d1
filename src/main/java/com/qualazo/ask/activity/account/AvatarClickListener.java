/*
 * On click, shows a picture dialog for the user's avatar at full size and shares the activity's
 * handler with that dialog.
 */
package com.qualazo.ask.activity.account;

import android.view.View;

import com.qualazo.ask.model.UserInfo;
import com.qualazo.ask.util.DialogFactory;

class AvatarClickListener implements View.OnClickListener {
    final AccountOtherActivity activity;
    final UserInfo userInfo;

    AvatarClickListener(AccountOtherActivity account, UserInfo info) {
        this.activity = account;
        this.userInfo = info;
    }

    @Override
    public void onClick(View view) {
        // drop the thumbnail size suffix to show the full avatar
        String avatar = userInfo.getAvatar().replaceAll("_140", "");
        // The URL passed here has had every "_140" removed by the regex-based replaceAll. For
        // example, "pic_140.jpg" becomes "pic.jpg".
        DialogFactory.createPicDialog(activity.context, avatar, activity.handler).show();
    }
}
