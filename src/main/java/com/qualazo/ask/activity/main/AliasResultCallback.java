/*
 * Retries a failed alias registration: on any nonzero result code it queues message 1001, carrying
 * the same alias, on the owner's callbackHandler to run 60000 ms later, which is the code
 * AliasHandler turns into another alias request. Code 0 ends the cycle.
 */
package com.qualazo.ask.activity.main;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

/**
 * 设置别名失败时，60秒后重试
 */
class AliasResultCallback implements TagAliasCallback {

    final StartActivity owner;

    AliasResultCallback(StartActivity sa) {
        super();
        this.owner = sa;
    }

    /**
     * 本方法中，还用到了StartActivity的另一个成员：callbackHandler
     */
    public void gotResult(int code, String alias, Set<String> tags) {
        switch (code) {
            case 0:
                break;
            default:
                this.owner.callbackHandler.sendMessageDelayed(
                        owner.callbackHandler.obtainMessage(1001, alias),
                        60000L);
        }
    }
}
