/*
 * Popup button handler whose click only dismisses the PopupWindow it was built with, taking no
 * photo and opening no gallery.
 */
package com.qualazo.ask.activity.main;

import android.view.View;
import android.widget.PopupWindow;

class SpecialSubmitPopupDismissListener implements View.OnClickListener {

    final SpecialSubmitActivity activity;
    final PopupWindow window;

    SpecialSubmitPopupDismissListener(SpecialSubmitActivity activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        window.dismiss();
    }

}
