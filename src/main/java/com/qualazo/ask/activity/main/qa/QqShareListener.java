/*
 * Share-sheet button that passes the title, content and URL captured when the sheet was built to
 * shareToQQ on the detail activity, then closes the popup.
 */
package com.qualazo.ask.activity.main.qa;

import android.view.View;
import android.widget.PopupWindow;

class QqShareListener implements View.OnClickListener {
    final QuestionDetailActivity activity;
    final String title;
    final String content;
    final String url;
    final PopupWindow popup;
    QqShareListener(QuestionDetailActivity activity, String title, String content, String url, PopupWindow popup) {
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.url = url;
        this.popup = popup;
    }
    @Override
    public void onClick(View v) {
        activity.shareToQQ(title, content, url);
        popup.dismiss();
    }
}
