/*
 * Click handler that opens AskGoldActivity when a user is signed in. When nobody is signed in, it
 * shows a login popup anchored to the activity's main_layout view.
 */
package com.qualazo.ask.activity.main.qa;

import android.view.View;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.main.AskGoldActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.util.DialogFactory;

class AskGoldClickListener implements View.OnClickListener {
    /**
     * Supplies the context to launch from and the query used to find the popup's anchor view.
     */
    final QaFramentActivity activity;
    AskGoldClickListener(QaFramentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 先判断有没有登录用户
        if (AppConfig.currentUser != null) {
            AskGoldActivity.launch(activity.context,-1);
        } else {
            // 用户还没有登录, 提示去登陆
            DialogFactory.showLoginPopup(
                    (activity.query.id(R.id.main_layout)).getView(),
                    activity.context);
        }
    }
}
