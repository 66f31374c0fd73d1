package com.qualazo.ask.shop;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualazo.ask.AppTestBase;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.common.MyApplication;
import com.qualazo.ask.model.UserInfo;
import com.qualazo.ask.server.ShopApi;
import com.qualazo.ask.server.User;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the shop's tests share: a signed-in user, the shop's state, toasts, started screens, popups and pages. */
abstract class ShopTestBase extends AppTestBase {

    /** A new user of the server with a mobile number. */
    User newUser() {
        User u = server.newUser();
        u.mobile = "1380000" + u.uid;
        return u;
    }

    /** A new user, signed in as the app keeps a login: the session cookie and the current user. */
    User signIn() {
        User u = newUser();
        MyApplication.prefs.putString("cookie", "sid=" + server.newSession(u));
        UserInfo info = new UserInfo();
        info.setUid(String.valueOf(u.uid));
        info.setUname(u.uname);
        info.setGender(u.gender());
        info.setAvatar(u.avatar);
        AppConfig.currentUser = info;
        return u;
    }

    ShopApi shop() {
        return server.part(ShopApi.class);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row of an adapter view at the position, as the adapter makes it. */
    static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** A page of the server as a browser gets it (its HTTP status, then its text). */
    static String fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return c.getResponseCode() + " " + new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
