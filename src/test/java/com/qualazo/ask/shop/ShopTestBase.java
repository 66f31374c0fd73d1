package com.qualazo.ask.shop;

import com.qualazo.ask.AppTestBase;
import com.qualazo.ask.model.UserInfo;
import com.qualazo.ask.server.ShopApi;
import com.qualazo.ask.server.User;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** What the shop's tests share: a signed-in user, the shop's state, toasts, started screens, popups and pages. */
abstract class ShopTestBase extends AppTestBase {

    /** The app signed in as the user, its stored user with the user's gender and avatar. */
    @Override
    protected UserInfo signIn(User u) {
        UserInfo info = super.signIn(u);
        info.setGender(u.gender());
        info.setAvatar(u.avatar);
        return info;
    }

    ShopApi shop() {
        return server.part(ShopApi.class);
    }

    /** A page of the server as a browser gets it (its HTTP status, then its text). */
    static String fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        return c.getResponseCode() + " " + readText(in);
    }
}
