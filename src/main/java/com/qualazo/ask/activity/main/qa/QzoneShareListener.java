/*
 * Share-sheet button that sends the stored title, content and URL to shareToQzone on the detail
 * activity, with null as the fourth argument, then closes the popup.
 */
package com.qualazo.ask.activity.main.qa;

import android.view.View;
import android.widget.PopupWindow;

class QzoneShareListener implements View.OnClickListener {
    final QuestionDetailActivity activity;
    final String title;
    final String content;
    final String url;
    final PopupWindow popup;
    QzoneShareListener(QuestionDetailActivity activity, String title, String content, String url, PopupWindow popup) {
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.url = url;
        this.popup = popup;
    }
    @Override
    public void onClick(View v) {
        activity.shareToQzone(title, content, url, null);
        popup.dismiss();
    }
}
