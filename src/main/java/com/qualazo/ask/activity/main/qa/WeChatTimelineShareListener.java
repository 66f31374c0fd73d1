/*
 * Share-sheet button that calls addWXPlatform with the stored title, content and URL and false as
 * the last argument, then dismisses the popup; WeChatSessionShareListener passes true instead.
 */
package com.qualazo.ask.activity.main.qa;

import android.view.View;
import android.widget.PopupWindow;

class WeChatTimelineShareListener implements View.OnClickListener {
    final QuestionDetailActivity activity;
    final String title;
    final String content;
    final String url;
    final PopupWindow popup;
    WeChatTimelineShareListener(QuestionDetailActivity activity, String title, String content, String url, PopupWindow popup) {
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.url = url;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        activity.addWXPlatform(title, content, url,false);
        popup.dismiss();
    }
}
