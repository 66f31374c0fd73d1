/*
 * Works like the long splash delay but waits 1500 ms before sending message 0 to uiHandler; if the
 * sleep is interrupted, the message is sent early.
 */
package com.qualazo.ask.activity.main;

class SplashDelayShortRunnable implements Runnable {

    final StartActivity owner; // 指向外部类的引用

    SplashDelayShortRunnable(StartActivity sa) {
        super();
        this.owner = sa; // 传入一个StartActivity引用
    }

    public void run() {
        try {
            Thread.sleep(1500L);
        } catch (Exception e) {}
        owner.uiHandler.sendEmptyMessage(0);
    }
}
