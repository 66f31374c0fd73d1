/*
 * Opens a poster's profile from a question list row. The uid goes into a Bundle under "uid".
 * AccountActivity opens when it equals the signed-in user's uid, and AccountOtherActivity
 * otherwise, which includes the case where nobody is signed in.
 */
package com.qualazo.ask.activity.main.qa;

import android.os.Bundle;
import android.view.View;

import com.qualazo.ask.activity.account.AccountActivity;
import com.qualazo.ask.activity.account.AccountOtherActivity;
import com.qualazo.ask.common.AppConfig;

class UserAvatarClickListener implements View.OnClickListener {
    /**
     * Only the adapter's context is used, as the context to launch from.
     */
    final QuestionListAdapter adapter;
    final String uid;
    UserAvatarClickListener(QuestionListAdapter adapter, String uid) {
        this.adapter = adapter;
        this.uid = uid;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        // 判断是否是自己的账号
        if (AppConfig.currentUser != null && AppConfig.currentUser.getUid().equals(uid)) {
            // 此为用户中心
            AccountOtherActivity.showActivity(adapter.context, AccountActivity.class,
                    bundle);
        } else {
            // 此账号为其它人或没有登录时
            AccountOtherActivity.showActivity(adapter.context,
                    AccountOtherActivity.class, bundle);
        }
    }
}
