/*
 * Click handler for a user in a comment row that opens a profile screen with the uid in a bundle:
 * AccountActivity when the uid is the signed-in user's own, otherwise AccountOtherActivity.
 */
package com.qualazo.ask.activity.main;

import android.os.Bundle;
import android.view.View;

import com.qualazo.ask.activity.account.AccountActivity;
import com.qualazo.ask.activity.account.AccountOtherActivity;
import com.qualazo.ask.common.AppConfig;

class SpecialCommentUserClickListener implements View.OnClickListener {

    final SpeciallyCommentActivity.CommentAdapter owner;
    final String uid;

    SpecialCommentUserClickListener(SpeciallyCommentActivity.CommentAdapter owner, String uid) {
        this.owner = owner;
        this.uid = uid;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        // The null check on currentUser comes first, which sends signed-out viewers to
        // AccountOtherActivity; equals is called on the current user's uid.
        if (AppConfig.currentUser != null && AppConfig.currentUser.getUid().equals(uid)) {
            AccountOtherActivity.showActivity(owner.activity.context, AccountActivity.class, bundle);
        } else {
            AccountOtherActivity.showActivity(owner.activity.context, AccountOtherActivity.class, bundle);
        }
    }

}
