/*
 * Handles the result of a login dialog on the test home screen: on success it reads the stored
 * weibo login type and starts a share with it.
 */
package com.qualazo.ask.activity.test;

import com.qualazo.ask.util.DialogFactory;

class HomeLoginCallback implements DialogFactory.ItemSelectListener {

    final TestHomeActivity activity;

    HomeLoginCallback(TestHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position, Object params) {
        // params must be a Boolean; unboxing throws on null or on another type.
        boolean isSuccess = (Boolean) params;
        if (isSuccess) {
            String loginType = TestHomeActivity.preferencesUtils.getString("user_login_weibo", "");
            activity.shareToWeibo(loginType);
        }
    }
}
