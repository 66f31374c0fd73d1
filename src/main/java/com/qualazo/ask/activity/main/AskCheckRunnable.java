/*
 * Opens the soft keyboard on the owner's contentEdit only if it is not already shown, then hides
 * the face panel in either case.
 */
package com.qualazo.ask.activity.main;

import com.qualazo.ask.util.AppUtils;

class AskCheckRunnable implements Runnable {

    final AskActivity owner;

    AskCheckRunnable(AskActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    public void run() {
        if (!AppUtils.isKeyboardShown(owner.context)) {
            AppUtils.showKeyboard(owner.context, owner.contentEdit);
        }
        owner.hideFaces();
    }
}
