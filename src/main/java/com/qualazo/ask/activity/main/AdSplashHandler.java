/*
 * Handler that opens MainActivity and finishes the ad splash activity on any message, ignoring the
 * message's what and contents.
 */
package com.qualazo.ask.activity.main;

import android.os.Handler;
import android.os.Message;

import com.qualazo.ask.activity.base.BaseActivity;

class AdSplashHandler extends Handler {

    final AdSplashScreenActivity activity;

    AdSplashHandler(AdSplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        BaseActivity.showActivity(activity.context, MainActivity.class);
        activity.finish();
    }

}
