/*
 * Opens a user's profile from the question detail screen. The uid goes into a Bundle under "uid".
 * AccountActivity is shown when the uid matches the signed-in user, and AccountOtherActivity
 * otherwise, which includes the case where nobody is signed in.
 */
package com.qualazo.ask.activity.main.qa;

import android.os.Bundle;
import android.view.View;

import com.qualazo.ask.activity.account.AccountActivity;
import com.qualazo.ask.activity.account.AccountOtherActivity;
import com.qualazo.ask.common.AppConfig;

class DetailUserClickListener implements View.OnClickListener {
    final QuestionDetailActivity activity;
    /**
     * Compared through currentUser.getUid().equals(uid), so a null uid never matches and always
     * leads to AccountOtherActivity.
     */
    final String uid;
    DetailUserClickListener(QuestionDetailActivity activity, String uid) {
        this.activity = activity;
        this.uid = uid;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        // 判断是否是自己的账号
        if (AppConfig.currentUser != null && AppConfig.currentUser.getUid().equals(uid)) {
            // 此为用户中心
            AccountOtherActivity.showActivity(activity.context,
                    AccountActivity.class,
                    bundle);
        } else {
            // 此账号为其它人或没有登录时
            AccountOtherActivity.showActivity(activity.context,
                    AccountOtherActivity.class,
                    bundle);
        }
    }
}
