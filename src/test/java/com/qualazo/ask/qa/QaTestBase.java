package com.qualazo.ask.qa;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qualazo.ask.AppTestBase;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.common.MyApplication;
import com.qualazo.ask.model.UserInfo;
import com.qualazo.ask.server.QaApi;
import com.qualazo.ask.server.User;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the tests of questions and answers share. */
abstract class QaTestBase extends AppTestBase {

    QaApi qa() {
        return server.part(QaApi.class);
    }

    /** A new user of the server, signed in as the app keeps a login: the session cookie and the current user. */
    User signIn() {
        User u = server.newUser();
        signIn(u);
        return u;
    }

    void signIn(User u) {
        MyApplication.prefs.putString("cookie", "sid=" + server.newSession(u));
        UserInfo info = new UserInfo();
        info.setUid(String.valueOf(u.uid));
        info.setUname(u.uname);
        AppConfig.currentUser = info;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The rows a list shows (header and footer rows left out), laid out as the list would. */
    static List<View> rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<View>();
        if (adapter == null) return rows;
        int headers = list.getHeaderViewsCount();
        for (int i = headers; i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            rows.add(adapter.getView(i, null, list));
        }
        return rows;
    }

    /** The text of the view with this id in each row. */
    static List<String> column(ListView list, int id) {
        List<String> texts = new ArrayList<String>();
        for (View row : rows(list)) {
            View v = row.findViewById(id);
            texts.add(v instanceof TextView ? ((TextView) v).getText().toString() : null);
        }
        return texts;
    }

    /** All the text a view tree shows, joined. */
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
