/*
 * Popup button handler whose click just dismisses the PopupWindow it was built with, closing the
 * popup without opening the camera.
 */
package com.qualazo.ask.activity.main;

import android.view.View;
import android.widget.PopupWindow;

class SameAgePopupDismissListener implements View.OnClickListener {

    final SameAgePostAnswerActivity activity;
    final PopupWindow window;

    SameAgePopupDismissListener(SameAgePostAnswerActivity activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        window.dismiss();
    }

}
