/*
 * Cancel handler for the share popup that dismisses the PopupWindow given at construction and does
 * nothing else.
 */
package com.qualazo.ask.activity.main;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 分享按钮 - 取消
 */
class DismissPopupListener implements View.OnClickListener {
    final SpecialDetailShareClickListener owner; // 相当于外部类的引用
    /**
     * Set once in the constructor; each click dismisses this same window.
     */
    final PopupWindow popup;

    DismissPopupListener(SpecialDetailShareClickListener listener, PopupWindow window) {
        super();
        this.owner = listener;
        this.popup = window;
    }

    public void onClick(View v) {
        this.popup.dismiss();

    }
}
