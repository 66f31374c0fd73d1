/*
 * Same routing as the GET handler, but for a PostRequest: the result in msg.obj reaches the
 * ThreadCallback from the message data unless a user is set and the result has status 1001. In
 * that case the login is cleared, and an Activity callback shows LoginActivity, sends a select 3
 * broadcast and finishes.
 */
package com.qualazo.ask.net;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.setting.LoginActivity;
import com.qualazo.ask.common.AppConfig;

class ResultHandler extends Handler {
    final PostRequest owner;

    ResultHandler(PostRequest owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        String result = (String)msg.obj;
        if (AppConfig.currentUser == null) {
            ThreadCallback callback = (ThreadCallback) msg.getData().getSerializable("callback");
            // A missing callback silently drops the result, here and in the other delivery branch.
            if(callback!=null){
                if (owner.callbackId == -1) {
                    callback.onCallbackFromThread(result);
                }
                callback.onCallBackFromThread(result, owner.callbackId);
            }
        }else {
            if (owner.isSuccess(result)) {
                owner.clearLoginInfo();
                ThreadCallback callback = (ThreadCallback) msg.getData().getSerializable("callback");
                // A non-Activity callback gets neither the result nor the redirect once the login
                // is cleared.
                if(callback!=null && callback instanceof Activity){
                    BaseActivity.showActivity((Activity)callback, LoginActivity.class);
                    Intent myIntent = new Intent("reback_window_refersh_filter");
                    myIntent.putExtra("select", 3);
                    ((Activity)callback).sendBroadcast(myIntent);
                    ((Activity)callback).finish();
                }
            } else {
                ThreadCallback callback = (ThreadCallback) msg.getData().getSerializable("callback");
                if(callback!=null){
                    if (owner.callbackId == -1) {
                        callback.onCallbackFromThread(result);
                    }
                    callback.onCallBackFromThread(result, owner.callbackId);
                }
            }
        }
    }
}
