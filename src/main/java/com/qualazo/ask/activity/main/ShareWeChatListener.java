/*
 * WeChat share option that passes the captured title, content and URL to the activity's
 * addWXPlatform with true, then dismisses the popup.
 */
package com.qualazo.ask.activity.main;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 分享按钮 - 分享至微信
 */
class ShareWeChatListener implements View.OnClickListener {
    final SpecialDetailShareClickListener owner;
    final String title, content, url;
    final PopupWindow popup;

    ShareWeChatListener(SpecialDetailShareClickListener listener, String title, String content, String url, PopupWindow window) {
        super();
        this.owner = listener;
        this.title = title;
        this.content = content;
        this.url = url;
        this.popup = window;
    }

    /* 委托方法 addWXPlatform */
    public void onClick(View v) {
        // ShareWeChatMomentsListener makes the same call with false; that flag is the only
        // difference between the two WeChat options.
        this.owner.activity.addWXPlatform(this.title, this.content, this.url, true);
        this.popup.dismiss();
    }
}
