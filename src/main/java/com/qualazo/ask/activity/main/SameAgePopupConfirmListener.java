/*
 * Popup button handler that asks SameAgePostAnswerActivity to open the camera, then dismisses the
 * PopupWindow that was passed in when the handler was built.
 */
package com.qualazo.ask.activity.main;

import android.view.View;
import android.widget.PopupWindow;

class SameAgePopupConfirmListener implements View.OnClickListener {

    final SameAgePostAnswerActivity activity;
    final PopupWindow window;

    SameAgePopupConfirmListener(SameAgePostAnswerActivity activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        activity.openCamera();
        window.dismiss();
    }

}
