/*
 * Opens a confirmation dialog about the blacklist state of the user shown in AccountOtherActivity,
 * choosing the message and callback by the user's is_black flag.
 */
package com.qualazo.ask.activity.account;

import android.view.View;

import com.qualazo.ask.util.DialogFactory;

class BlackToggleClickListener implements View.OnClickListener {
    final AccountOtherActivity activity;

    BlackToggleClickListener(AccountOtherActivity account) {
        this.activity = account;
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored until userInfo has been set.
        if (activity.userInfo != null) {
            // is_black 0 pairs the dialog with UnblackCallback, which calls addBlack; any other
            // value uses BlackCallback, which calls removeBlack.
            if (activity.userInfo.getIs_black() == 0) {
                DialogFactory.createCustomConfirmDialog("", "\u60a8\u548c\u4ed6\u5c06\u81ea\u52a8\u89e3\u9664\u5173\u6ce8\u5173\u7cfb\uff0c\u5e76\u4e14\u4ed6\u4e0d\u80fd\u5728\u5173\u6ce8\u60a8\uff0c\u4e0d\u80fd\u518d\u7ed9\u60a8\u56de\u7b54\u3001\u8bc4\u8bba\u3001\u79c1\u4fe1\u3002", activity.context, null, "取消", "确定", new UnblackCallback(this)).show();
            } else {
                DialogFactory.createCustomConfirmDialog("", "确定将他移出黑名单吗？", activity.context, null, "取消", "确定", new BlackCallback(this)).show();
            }
        }
    }
}
