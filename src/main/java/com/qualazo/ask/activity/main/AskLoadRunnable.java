/*
 * Shows the owner's face panel when run; nothing else happens.
 */
package com.qualazo.ask.activity.main;

class AskLoadRunnable implements Runnable {

    final AskActivity owner;

    AskLoadRunnable(AskActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    public void run() {
        owner.showFaces();
    }
}
