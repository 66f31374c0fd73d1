package com.qualazo.ask.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.qualazo.ask.AppTestBase;
import com.qualazo.ask.model.UserInfo;
import com.qualazo.ask.server.User;

/** What the account tests share: accounts made in the server, a signed-in app, and the screens' widgets. */
abstract class AccountTestBase extends AppTestBase {

    /** An account with a phone and password whose baby is set up. */
    User phoneUser(String mobile, String password) {
        User u = server.newUser();
        u.mobile = mobile;
        u.password = password;
        u.babyGender = "1";
        u.babyBirthday = "2020-05-01";
        return u;
    }

    /** The app signed in as the user, its stored user telling whether a phone is bound. */
    @Override
    protected UserInfo signIn(User u) {
        UserInfo info = super.signIn(u);
        info.setMobile_is_bind(u.mobile.isEmpty() ? "0" : "1");
        return info;
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Waits for the screen to open another one and answers which. */
    static Intent waitForNext(Activity a) {
        final Intent[] next = new Intent[1];
        waitFor("the next screen", () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }
}
