/*
 * Click handler that dismisses the PopupWindow passed to its constructor and takes no other
 * action.
 */
package com.qualazo.ask.activity.main;

import android.view.View;
import android.widget.PopupWindow;

class ClosePopupListener implements View.OnClickListener {
    final SpecialDetailShareClickListener owner;
    /**
     * The window is set once at construction, so every click closes this same popup.
     */
    final PopupWindow popup;

    ClosePopupListener(SpecialDetailShareClickListener listener, PopupWindow window) {
        super();
        this.owner = listener;
        this.popup = window;
    }

    /*
     * 关闭弹框，无参
     */
    public void onClick(View v) {
        this.popup.dismiss();
    }
}
