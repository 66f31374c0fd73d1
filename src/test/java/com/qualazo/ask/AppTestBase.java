package com.qualazo.ask;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.common.MyApplication;
import com.qualazo.ask.model.UserInfo;
import com.qualazo.ask.net.DefaultThreadPool;
import com.qualazo.ask.server.ApiServer;
import com.qualazo.ask.server.QaApi;
import com.qualazo.ask.server.Store;
import com.qualazo.ask.server.User;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Tests of the app against the API server of stubs/server, started once and emptied before each test. */
public abstract class AppTestBase {
    protected Store server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.reset();
        AppConfig.currentUser = null;
        // Robolectric ends each test's Application with onTerminate, which shuts the app's pool down.
        DefaultThreadPool.executor = new ThreadPoolExecutor(10, 20, 15, TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(15), new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    /** Runs the main looper until the condition holds (the app's requests answer on other threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long until = System.currentTimeMillis() + 10000;
        while (true) {
            idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > until) fail("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- users and signing in

    protected QaApi qa() {
        return server.part(QaApi.class);
    }

    /** A user of the server named so. */
    protected User user(String name) {
        User u = server.newUser();
        u.uname = name;
        return u;
    }

    /** A new user of the server with a mobile number. */
    protected User newUserWithMobile() {
        User u = server.newUser();
        u.mobile = "1380000" + u.uid;
        return u;
    }

    /** The app signed in as the user, as it keeps a login: the session cookie and the current user. */
    protected UserInfo signIn(User u) {
        MyApplication.prefs.putString("cookie", "sid=" + server.newSession(u));
        UserInfo info = new UserInfo();
        info.setUid(String.valueOf(u.uid));
        info.setUname(u.uname);
        AppConfig.currentUser = info;
        return info;
    }

    /** A new user of the server, signed in on the app. */
    protected User signIn() {
        User u = server.newUser();
        signIn(u);
        return u;
    }

    /** A new user of the server with a mobile number, signed in on the app. */
    protected User signInWithMobile() {
        User u = newUserWithMobile();
        signIn(u);
        return u;
    }

    // ---- calls to the API server that no screen of the test makes

    /** A call another user's app makes to the API server (form pairs name, value …); the reply's text. */
    protected String as(User u, String url, String... form) throws IOException {
        return postForm(url, "sid=" + server.newSession(u), form(form));
    }

    /** A form of name, value pairs, its values URL-encoded. */
    protected static String form(String... namesAndValues) throws IOException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(namesAndValues[i]).append('=')
                    .append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
        }
        return body.toString();
    }

    /** Posts a form to the API server with this cookie; the reply's text. */
    protected static String postForm(String url, String cookie, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setRequestProperty("Cookie", cookie);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream()) {
            return readText(in);
        }
    }

    protected static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
        return new String(bytes.toByteArray(), "UTF-8");
    }

    /** Writes the smallest JPEG there, as the picture a crop made. */
    protected static void writeTinyJpeg(String path) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(new byte[] {(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xe0, 0, 16, 'J', 'F', 'I', 'F', 0, (byte) 0xff, (byte) 0xd9});
        }
    }

    // ---- what the app shows

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The class name of the screen an intent opens. */
    protected static String screenOf(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** The class name of the next screen the activity started. */
    protected static String nextScreenOf(Activity activity) {
        return screenOf(shadowOf(activity).getNextStartedActivity());
    }

    protected static PopupWindow latestPopupWindow() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Picks a row of the menu dialog a screen has just shown. */
    protected static void pickMenuItem(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ListView) dialog.findViewById(R.id.content_list)).performItemClick(null, position, 0);
    }

    /** Lays a view tree out on a 480×800 screen, as a frame would. */
    protected static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /** The screen's list (R.id.listview). */
    protected static ListView list(Activity screen) {
        return (ListView) screen.findViewById(R.id.listview);
    }

    /** The lists (R.id.listview) in a view tree, in order. */
    protected static List<ListView> listViewsIn(View root) {
        List<ListView> found = new ArrayList<ListView>();
        if (root instanceof ListView && root.getId() == R.id.listview) found.add((ListView) root);
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) found.addAll(listViewsIn(g.getChildAt(i)));
        }
        return found;
    }

    /** The rows a list shows (header and footer rows left out), laid out as the list would. */
    protected static List<View> rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<View>();
        if (adapter == null) return rows;
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            rows.add(adapter.getView(i, null, list));
        }
        return rows;
    }

    /** The row of an adapter view at the position (header rows counted), as the adapter makes it. */
    protected static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The text of the view with this id in each row. */
    protected static List<String> column(ListView list, int id) {
        List<String> texts = new ArrayList<String>();
        for (View row : rows(list)) {
            View v = row.findViewById(id);
            texts.add(v instanceof TextView ? ((TextView) v).getText().toString() : null);
        }
        return texts;
    }

    /** The text of the TextView with this id. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** All the text a view tree shows, joined by "|". */
    protected static String allText(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) sb.append(allText(g.getChildAt(i)));
        }
        return sb.toString();
    }
}
