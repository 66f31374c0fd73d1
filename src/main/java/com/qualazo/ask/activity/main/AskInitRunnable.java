/*
 * Always opens the soft keyboard on contentEdit without first checking whether it is shown, then
 * hides the face panel.
 */
package com.qualazo.ask.activity.main;

import com.qualazo.ask.util.AppUtils;

class AskInitRunnable implements Runnable {

    final AskActivity owner;

    AskInitRunnable(AskActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    public void run() {
        AppUtils.showKeyboard(owner.context, owner.contentEdit);
        owner.hideFaces();
    }
}
