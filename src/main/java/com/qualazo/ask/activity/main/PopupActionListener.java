/*
 * Shares the owner's current article by its articleId through the activity's shareArticle, then
 * dismisses the popup once that call returns.
 */
package com.qualazo.ask.activity.main;

import android.view.View;
import android.widget.PopupWindow;

class PopupActionListener implements View.OnClickListener {
    final SpecialDetailShareClickListener owner;
    final PopupWindow popup;

    PopupActionListener(SpecialDetailShareClickListener listener, PopupWindow window) {
        super();
        this.owner = listener;
        this.popup = window;

    }

    public void onClick(View v) {
        this.owner.activity.shareArticle(this.owner.activity.articleId);
        this.popup.dismiss();
    }
}
