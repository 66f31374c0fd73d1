// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent). Nothing is sent anywhere:
// onEvent counts each event id in memory, per application.
package com.umeng.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class MobclickAgent {

    private static final Map<Context, Map<String, Integer>> COUNTS =
            new WeakHashMap<Context, Map<String, Integer>>();

    private MobclickAgent() {
    }

    public static synchronized void onEvent(Context context, String eventId) {
        if (context == null || eventId == null) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Map<String, Integer> counts = COUNTS.get(app);
        if (counts == null) {
            counts = new HashMap<String, Integer>();
            COUNTS.put(app, counts);
        }
        Integer n = counts.get(eventId);
        counts.put(eventId, n == null ? 1 : n + 1);
    }
}
