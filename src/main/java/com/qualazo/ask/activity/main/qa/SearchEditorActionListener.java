/*
 * When the Done action fires in the search box, broadcasts "search_refersh_filter" with the
 * trimmed text under "keywords" and hides the keyboard; other actions are ignored.
 */
package com.qualazo.ask.activity.main.qa;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.qualazo.ask.util.AppUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final QaFramentActivity activity;
    SearchEditorActionListener(QaFramentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            Intent intent = new Intent("search_refersh_filter");
            intent.putExtra("keywords", v.getText().toString().trim());
            activity.sendBroadcast(intent);
            //关闭软键盘
            AppUtils.hideSoftInput(activity.context,v);
        }
        // Returning false leaves the action unconsumed, so the editor still runs its default
        // handling, even after a Done broadcast.
        return false;
    }
}
