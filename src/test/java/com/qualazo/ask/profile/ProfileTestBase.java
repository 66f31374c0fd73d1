package com.qualazo.ask.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qualazo.ask.AppTestBase;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.ItemListAdapter;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.common.MyApplication;
import com.qualazo.ask.model.UserInfo;
import com.qualazo.ask.server.ProfileApi;
import com.qualazo.ask.server.QaApi;
import com.qualazo.ask.server.User;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the tests of user pages, follows, the blacklist, my lists and favourites share. */
abstract class ProfileTestBase extends AppTestBase {

    ProfileApi profiles() {
        return server.part(ProfileApi.class);
    }

    QaApi qa() {
        return server.part(QaApi.class);
    }

    /** A user of the server named so, with a baby born in 2022. */
    User user(String name) {
        User u = server.newUser();
        u.uname = name;
        u.babyGender = "1";
        u.babyBirthday = "2022-01-01";
        return u;
    }

    /** The app signed in as the user, as it keeps a login: the session cookie and the stored user. */
    UserInfo signIn(User u) {
        MyApplication.prefs.putString("cookie", "sid=" + server.newSession(u));
        UserInfo info = new UserInfo();
        info.setUid(String.valueOf(u.uid));
        info.setUname(u.uname);
        info.setCity(u.city);
        AppConfig.currentUser = info;
        return info;
    }

    /** A call another user's app makes to the API server (form pairs name, value …); the reply's text. */
    String as(User u, String url, String... form) throws IOException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(body.length() > 0 ? "&" : "").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setRequestProperty("Cookie", "sid=" + server.newSession(u));
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
            return new String(bytes.toByteArray(), "UTF-8");
        }
    }

    void follow(User from, User to) throws IOException {
        as(from, "http://api.example/user/follow", "uid", String.valueOf(to.uid));
    }

    void block(User owner, User other) throws IOException {
        as(owner, "http://api.example/black/add", "uid", String.valueOf(other.uid));
    }

    /** Opens a screen with the user's id as its "uid" extra. */
    static <T extends Activity> T open(Class<T> screen, User u) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("uid", String.valueOf(u.uid));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.listview);
    }

    /** How many rows a list shows (headers and the hint of an empty list left out). */
    static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        if (adapter == null) return 0;
        if (adapter instanceof ItemListAdapter && ((ItemListAdapter) adapter).state == ItemListAdapter.STATE_EMPTY) return 0;
        return adapter.getCount();
    }

    /** The view of a row (headers left out) as the list draws it. */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    /** The header a user's page puts above its list. */
    static View header(ListView list) {
        return list.getAdapter().getView(0, null, list);
    }

    /** Lays the list out on a 480×800 screen, as a frame would, so the rows it shows are its children. */
    static void layOut(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /** The row the list shows at the position (headers left out), after laying the list out. */
    static View shownRow(ListView list, int position) {
        layOut(list);
        return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    /** The text of a view in a row. */
    static String rowText(ListView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Picks a row of the menu dialog a screen has just shown. */
    static void pickMenuItem(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ListView) dialog.findViewById(R.id.content_list)).performItemClick(null, position, 0);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
