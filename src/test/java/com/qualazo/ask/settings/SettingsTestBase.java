package com.qualazo.ask.settings;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.qualazo.ask.AppTestBase;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.common.MyApplication;
import com.qualazo.ask.model.UserInfo;
import com.qualazo.ask.server.SettingsApi;
import com.qualazo.ask.server.User;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** What the tests of settings, update, experts, leaderboard, gold mall and apps share. */
abstract class SettingsTestBase extends AppTestBase {

    /** A new user of the server, signed in as the app keeps a login: the session cookie and the current user. */
    User signIn() {
        User u = server.newUser();
        u.mobile = "1380000" + u.uid;
        MyApplication.prefs.putString("cookie", "sid=" + server.newSession(u));
        UserInfo info = new UserInfo();
        info.setUid(String.valueOf(u.uid));
        info.setUname(u.uname);
        AppConfig.currentUser = info;
        return u;
    }

    SettingsApi api() {
        return server.part(SettingsApi.class);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Presses a button (AlertDialog.BUTTON_…) of the newest dialog. */
    static void press(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of a view in each row of the list. */
    static List<String> column(ListView list, int id) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }

    static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
