package com.qualazo.ask.message;

import android.content.Intent;

import com.google.gson.Gson;
import com.qualazo.ask.AppTestBase;
import com.qualazo.ask.server.MessageApi;
import com.qualazo.ask.server.User;

import java.io.IOException;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

import org.robolectric.RuntimeEnvironment;

/** What the tests of notices, private messages and pushes share. */
abstract class MessageTestBase extends AppTestBase {

    MessageApi messages() {
        return server.part(MessageApi.class);
    }

    /** A user of the server named so, signed in on the app (session cookie and current user). */
    User signIn(String name) {
        User u = user(name);
        signIn(u);
        return u;
    }

    /** Sends a private message from one user to another, as the sender's app does. */
    String pm(User from, User to, String text) throws IOException {
        return as(from, "http://mqa.askservice.example/pm/send_submit",
                "user_id", String.valueOf(to.uid), "uname", to.uname, "mcontent", text);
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
}
