package com.qualazo.ask.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.qualazo.ask.AppTestBase;
import com.qualazo.ask.R;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.common.MyApplication;
import com.qualazo.ask.model.UserInfo;
import com.qualazo.ask.server.User;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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

    /** The app signed in as the user: its stored user and a live session cookie. */
    UserInfo signIn(User u) {
        MyApplication.prefs.putString("cookie", "sid=" + server.newSession(u));
        UserInfo info = new UserInfo();
        info.setUid(String.valueOf(u.uid));
        info.setUname(u.uname);
        info.setMobile_is_bind(u.mobile.isEmpty() ? "0" : "1");
        AppConfig.currentUser = info;
        return info;
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Picks a row of the menu dialog a screen has just shown. */
    static void pickMenuItem(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.content_list);
        list.performItemClick(null, position, 0);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the screen to open another one and answers which. */
    static Intent waitForNext(Activity a) {
        final Intent[] next = new Intent[1];
        waitFor("the next screen", () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    static String screenOf(Intent intent) {
        return intent.getComponent().getClassName();
    }
}
