/*
 * Reads the last stored push for the signed-in user once, when the screen is created, and shows
 * either its reply and private-message counts or a nothing-new line. The text is not refreshed
 * while the screen stays open.
 */
package com.qualazo.ask.activity.main;

import android.os.Bundle;

import com.androidquery.AQuery;
import com.google.gson.reflect.TypeToken;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.json.JsonUtils;
import com.qualazo.ask.model.Push;
import com.qualazo.ask.util.StringUtils;

/**
 * 通知: the unread counts of the latest push kept for the signed-in user (new replies and
 * private messages), or that there is nothing new.
 */
public class NotifyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notify_layout);
        AQuery aQuery = new AQuery(this);
        aQuery.id(R.id.top_title).text(R.string.notify_title);
        aQuery.id(R.id.btn_left).clicked(new NotifyBackClickListener(this));
        // The key is the user's uid followed by "push_last_number", the same key
        // MainActivity.unreadCounts reads. With no user, json stays null and the nothing-new text
        // shows.
        String json = AppConfig.currentUser == null ? null
                : preferencesUtils.getString(AppConfig.currentUser.getUid() + "push_last_number", "");
        Push push = StringUtils.isNotEmpty(json) ? JsonUtils.fromJson(new TypeToken<Push>() { }, json) : null;
        // Only the total count decides. For example, a stored count of 0 with a reply count of 2
        // still shows notify_none.
        if (push == null || push.getCount() <= 0) {
            aQuery.id(R.id.notice_text).text(R.string.notify_none);
        } else {
            // The reply count fills notify_counts' first format argument and the unread
            // private-message count fills its second.
            aQuery.id(R.id.notice_text).text(getString(R.string.notify_counts, push.getCount_reply(), push.getCount_pm_unread()));
        }
    }
}
