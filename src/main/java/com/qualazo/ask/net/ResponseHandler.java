/*
 * Delivers a GetRequest's result string, taken from msg.obj, to the ThreadCallback stored under
 * "callback" in the message data. With no current user the result is passed to the callback. With
 * a user set, a result whose status is 1001 clears the login; an Activity callback then shows
 * LoginActivity, sends a broadcast with select 3 and finishes, and the result is not delivered.
 * Any other result is delivered as usual.
 */
package com.qualazo.ask.net;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.setting.LoginActivity;
import com.qualazo.ask.common.AppConfig;

class ResponseHandler extends Handler {
    final GetRequest owner;

    ResponseHandler(GetRequest owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        String result = (String)msg.obj;
        if (AppConfig.currentUser == null) {
            ThreadCallback callback = (ThreadCallback) msg.getData().getSerializable("callback");
            // For id -1 both methods run: the one-argument form first, then the two-argument form
            // with -1.
            if (owner.callbackId == -1) {
                callback.onCallbackFromThread(result);
            }
            callback.onCallBackFromThread(result, owner.callbackId);
        }else {
            if (owner.isSuccess(result)) {
                owner.clearLoginInfo();

                ThreadCallback callback = (ThreadCallback) msg.getData().getSerializable("callback");
                if(callback!=null && callback instanceof Activity){
                    BaseActivity.showActivity((Activity)callback, LoginActivity.class);
                    Intent myIntent = new Intent("reback_window_refersh_filter");
                    myIntent.putExtra("select", 3);
                    ((Activity)callback).sendBroadcast(myIntent);
                    ((Activity)callback).finish();
                }
            } else {
                ThreadCallback callback = (ThreadCallback) msg.getData().getSerializable("callback");
                if (owner.callbackId == -1) {
                    callback.onCallbackFromThread(result);
                }
                callback.onCallBackFromThread(result, owner.callbackId);
            }
        }
    }
}
