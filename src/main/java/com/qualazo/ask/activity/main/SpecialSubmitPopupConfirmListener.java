/*
 * Popup button handler that calls takePhoto on SpecialSubmitActivity and then dismisses the
 * PopupWindow supplied at construction, in that order.
 */
package com.qualazo.ask.activity.main;

import android.view.View;
import android.widget.PopupWindow;

class SpecialSubmitPopupConfirmListener implements View.OnClickListener {

    final SpecialSubmitActivity activity;
    final PopupWindow window;

    SpecialSubmitPopupConfirmListener(SpecialSubmitActivity activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        activity.takePhoto();
        window.dismiss();
    }

}
