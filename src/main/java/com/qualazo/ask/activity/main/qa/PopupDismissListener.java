/*
 * Closes the PopupWindow it was built with on any click and does nothing else, the same behaviour
 * as PopupCancelListener.
 */
package com.qualazo.ask.activity.main.qa;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements View.OnClickListener {
    final QuestionDetailActivity activity;
    final PopupWindow popup;
    PopupDismissListener(QuestionDetailActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
