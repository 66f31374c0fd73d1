package com.qualazo.ask.message;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qualazo.ask.AppTestBase;
import com.qualazo.ask.R;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.common.MyApplication;
import com.qualazo.ask.model.UserInfo;
import com.qualazo.ask.server.MessageApi;
import com.qualazo.ask.server.QaApi;
import com.qualazo.ask.server.User;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the tests of notices, private messages and pushes share. */
abstract class MessageTestBase extends AppTestBase {

    MessageApi messages() {
        return server.part(MessageApi.class);
    }

    QaApi qa() {
        return server.part(QaApi.class);
    }

    /** A user of the server named so, signed in on the app (session cookie and current user). */
    User signIn(String name) {
        User u = user(name);
        MyApplication.prefs.putString("cookie", "sid=" + server.newSession(u));
        UserInfo info = new UserInfo();
        info.setUid(String.valueOf(u.uid));
        info.setUname(u.uname);
        AppConfig.currentUser = info;
        return u;
    }

    User user(String name) {
        User u = server.newUser();
        u.uname = name;
        return u;
    }

    /** Another user's call to the API server (what that user's own app would send); the reply's text. */
    String as(User u, String url, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setRequestProperty("Cookie", "sid=" + server.newSession(u));
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
            return new String(bytes.toByteArray(), "UTF-8");
        }
    }

    /** Sends a private message from one user to another, as the sender's app does. */
    String pm(User from, User to, String text) throws IOException {
        return as(from, "http://mqa.askservice.example/pm/send_submit",
                "user_id=" + to.uid + "&uname=" + to.uname + "&mcontent=" + URLEncoder.encode(text, "UTF-8"));
    }

    /** The push service's part: hands the user's waiting pushes to the app as JPush broadcasts them; the last one. */
    Map<String, Object> deliverPushes(User u) {
        Map<String, Object> last = null;
        for (Map<String, Object> push : messages().takePushes(u)) {
            broadcast(JPushInterface.ACTION_NOTIFICATION_RECEIVED, push);
            last = push;
        }
        return last;
    }

    /** A JPush broadcast with the push as its extra, taken up by the app's receiver. */
    static void broadcast(String action, Map<String, Object> push) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action)
                .putExtra(JPushInterface.EXTRA_ALERT, "新消息")
                .putExtra(JPushInterface.EXTRA_EXTRA, new Gson().toJson(push)));
        waitFor("the push", () -> true);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.listview);
    }

    /** The rows a list shows, laid out as the list would. */
    static List<View> rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<View>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) rows.add(adapter.getView(i, null, list));
        return rows;
    }

    /** All the text a view tree shows, joined by "|". */
    static String text(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }
}
