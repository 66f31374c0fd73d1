/*
 * Share-sheet button that calls addWXPlatform with the stored title, content and URL and true as
 * the last argument, then dismisses the popup; WeChatTimelineShareListener makes the same call
 * with false.
 */
package com.qualazo.ask.activity.main.qa;

import android.view.View;
import android.widget.PopupWindow;

class WeChatSessionShareListener implements View.OnClickListener {
    final QuestionDetailActivity activity;
    final String title;
    final String content;
    final String url;
    final PopupWindow popup;
    WeChatSessionShareListener(QuestionDetailActivity activity, String title, String content, String url, PopupWindow popup) {
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.url = url;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        activity.addWXPlatform(title, content,url,true);
        popup.dismiss();
    }
}
