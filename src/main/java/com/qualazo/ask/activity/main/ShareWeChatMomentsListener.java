/*
 * WeChat Moments share option that passes the title, content and URL captured at construction to
 * the activity's addWXPlatform with false, then dismisses the popup.
 */
package com.qualazo.ask.activity.main;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 分享按钮 - 分享至朋友圈
 */
class ShareWeChatMomentsListener implements View.OnClickListener {
    final SpecialDetailShareClickListener owner; // 外部类的委托
    final String title, content, url;
    final PopupWindow popup;

    ShareWeChatMomentsListener(SpecialDetailShareClickListener listener, String title, String content, String url, PopupWindow window) {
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
        // The false flag is what separates this from ShareWeChatListener, which passes true with
        // otherwise identical arguments.
        this.owner.activity.addWXPlatform(this.title, this.content, this.url, false);
        this.popup.dismiss();
    }
}
