/*
 * Handles message 1001, whose obj is the alias string, by passing that alias to JPush
 * setAliasAndTags with null tags, so the outcome reaches the owner's tagAliasCallback.
 */
package com.qualazo.ask.activity.main;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

/**
 * 设置JPush别名
 */
class AliasHandler extends Handler {

    final StartActivity owner; // 指向外部类引用

    AliasHandler(StartActivity sa) {
        super();
        this.owner = sa; // 传入外部类引用
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001:
                JPushInterface.setAliasAndTags(this.owner.getApplicationContext(), ((String) msg.obj), null,
                        owner.tagAliasCallback);
                break;
            // Any other message code is ignored.
            default:
        }
    }
}
