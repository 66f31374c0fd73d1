/*
 * Touch handler on a SharePopup's root layout that closes the popup on any touch it receives.
 */
package com.qualazo.ask.util;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {
    final SharePopup popup;

    PopupTouchListener(SharePopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        popup.dismiss();
        // Returning false leaves the event unconsumed, so normal touch handling still proceeds.
        return false;
    }
}
