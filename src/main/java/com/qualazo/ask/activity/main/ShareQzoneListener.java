/*
 * Qzone share option that hands the captured title, content and URL to the activity's shareToQzone
 * with null as the fourth argument, then dismisses the popup.
 */
package com.qualazo.ask.activity.main;

import android.view.View;
import android.widget.PopupWindow;

class ShareQzoneListener implements View.OnClickListener {
    final SpecialDetailShareClickListener owner;
    /**
     * Captured once in the constructor; later changes to the article do not reach this listener.
     */
    final String title, content, url;
    final PopupWindow popup;

    ShareQzoneListener(SpecialDetailShareClickListener listener, String title, String content, String url, PopupWindow window) {
        super();
        this.owner = listener;
        this.title = title;
        this.content = content;
        this.url = url;
        this.popup = window;
    }

    /* 委托方法 */
    public void onClick(View v) {
        this.owner.activity.shareToQzone(this.title, this.content, this.url, null);
        this.popup.dismiss();
    }
}
