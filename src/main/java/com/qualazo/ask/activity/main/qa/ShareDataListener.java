/*
 * Logs platform data delivered by the social library under the tag "TestData". A status other than
 * 200, or null data, logs an error with that status. Otherwise each entry is written as key=value
 * on its own line.
 */
package com.qualazo.ask.activity.main.qa;

import android.util.Log;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

class ShareDataListener implements SocializeListeners.UMDataListener {
    final QuestionDetailActivity activity;
    ShareDataListener(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(int status, Map<String, Object> data) {
        if (status != 200 || data == null) {
            Log.d("TestData", "发生错误：" + status);
            return;
        }
        StringBuilder temp = new StringBuilder();
        // For example, a map {uid: 5} produces the single line "uid=5\r\n".
        for (String key : data.keySet()) {
            // A null value is logged as "null".
            temp.append(key + "=" + String.valueOf(data.get(key)) + "\r\n");
        }
        Log.d("TestData", temp.toString());
    }
}
