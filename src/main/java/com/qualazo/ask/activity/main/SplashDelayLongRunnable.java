/*
 * Sleeps 3000 ms, then sends message 0 to the owner's uiHandler; because it blocks its thread, it
 * belongs off the main thread.
 */
package com.qualazo.ask.activity.main;

class SplashDelayLongRunnable implements Runnable {

    final StartActivity owner;

    SplashDelayLongRunnable(StartActivity sa) {
        super();
        this.owner = sa;
    }

    public void run() {
        try {
            Thread.sleep(3000L);
        } catch (Exception e) {}
        owner.uiHandler.sendEmptyMessage(0);
    }
}
