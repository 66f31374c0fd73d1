/*
 * Click handler for a popup entry: it reads the detail activity's topicId when the click happens,
 * not when the listener is built, passes it to requestShare, then dismisses the popup it was
 * given.
 */
package com.qualazo.ask.activity.shop;

import android.view.View;
import android.widget.PopupWindow;

class PopupActionClickListener implements View.OnClickListener {
    final TemaiDetailActivity activity;
    final PopupWindow popupWindow;

    PopupActionClickListener(TemaiDetailActivity temaiDetailActivity, PopupWindow popupWindow) {
        this.activity = temaiDetailActivity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        this.activity.requestShare(this.activity.topicId);
        this.popupWindow.dismiss();
    }
}
