/*
 * Share-to-QQ option: on click it passes the title, content and URL captured at construction to
 * the activity's shareToQQ, then dismisses the popup.
 */
package com.qualazo.ask.activity.main;

import android.view.View;
import android.widget.PopupWindow;

class ShareQqListener implements View.OnClickListener {
    final SpecialDetailShareClickListener owner;
    /**
     * Fixed when the listener is built, so each share uses the values held at that moment.
     */
    final String title, content, url;
    final PopupWindow popup;

    ShareQqListener(SpecialDetailShareClickListener listener, String title, String content, String url, PopupWindow window) {
        super();
        this.owner = listener;
        this.title = title;
        this.content = content;
        this.url = url;
        this.popup = window;
    }

    /*
     * 委托方法
     */
    public void onClick(View v) {
        this.owner.activity.shareToQQ(this.title, this.content, this.url);
        this.popup.dismiss();
    }
}
