/*
 * Click handler for a share entry. The title, content and URL captured at construction are passed
 * to the activity's shareToQzone with null as the fourth argument, and the popup is dismissed
 * after that call returns.
 */
package com.qualazo.ask.activity.shop;

import android.view.View;
import android.widget.PopupWindow;

class QzoneShareClickListener implements View.OnClickListener {
    final TemaiDetailActivity activity;
    final String title;
    final String content;
    final String url;
    final PopupWindow popupWindow;

    QzoneShareClickListener(TemaiDetailActivity temaiDetailActivity, String str, String str2, String str3, PopupWindow popupWindow) {
        this.activity = temaiDetailActivity;
        this.title = str;
        this.content = str2;
        this.url = str3;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        this.activity.shareToQzone(this.title, this.content, this.url, null);
        this.popupWindow.dismiss();
    }
}
