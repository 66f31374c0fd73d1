/*
 * Drives the app's GET and POST request classes on the shared thread pool against the test base's
 * server, and checks what the callback receives: the JSON, the request id, and whether it arrived
 * on the main looper. It also covers the error JSON for a host that cannot be resolved, requests
 * sent after a low-memory signal, and a status 1001 answer with and without a signed-in user. The
 * last test covers the response cache, keyed by an object id and a type. Each answer arrives
 * asynchronously, so every test starts work and then polls with waitFor until the recorder or
 * activity shows the result.
 */
package com.qualazo.ask.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.qualazo.ask.AppTestBase;
import com.qualazo.ask.activity.main.NotifyActivity;
import com.qualazo.ask.activity.setting.LoginActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.common.MyApplication;
import com.qualazo.ask.model.Cache;
import com.qualazo.ask.model.UserInfo;
import com.qualazo.ask.net.param.StringPair;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** GetRequest / PostRequest against the API server, the 1001 rule, and the response cache. */
@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest extends AppTestBase {

    /** Records what reaches it, and on which thread. */
    static class Recorder implements ThreadCallback {
        /**
         * Null until onCallBackFromThread runs; each test waits for it to become non-null before
         * it reads the other fields.
         */
        String json;
        int id;
        boolean onMain;

        @Override
        public void onCallBackFromThread(String json, int id) {
            this.json = json;
            this.id = id;
            // True when the callback runs on the main thread's looper, which both request kinds
            // are asserted to do.
            this.onMain = Looper.myLooper() == Looper.getMainLooper();
        }

        /**
         * Left empty, so only answers delivered through the two-argument callback are recorded.
         */
        @Override
        public void onCallbackFromThread(String json) {
        }
    }

    /**
     * Pairs alternating key and value arguments in order, e.g. params("a", "1", "b", "2") gives
     * [a=1, b=2]; no arguments give an empty list, and an odd count throws
     * ArrayIndexOutOfBoundsException on the last key.
     */
    private static List<StringPair> params(String... kv) {
        List<StringPair> list = new ArrayList<StringPair>();
        for (int i = 0; i < kv.length; i += 2) list.add(new StringPair(kv[i], kv[i + 1]));
        return list;
    }

    @Test
    public void postAndGetReachTheServerAndAnswerOnTheMainThread() {
        final Recorder post = new Recorder();
        // The trailing 7 is the request id, which must come back unchanged in the callback.
        DefaultThreadPool.getInstance().execute(new PostRequest(RuntimeEnvironment.getApplication(), post,
                "http://api.app.example/sms/verify_code", params("mobile", "13800000001"), false, "", true, 30000, 60000, 7));
        waitFor("the POST answer", () -> post.json != null);
        assertTrue(post.onMain);
        assertEquals(7, post.id);
        assertTrue(post.json, post.json.contains("\"status\":0"));
        // The server must also have stored a code for the number, which shows that the form fields
        // arrived.
        assertTrue(server.smsCodes.containsKey("13800000001"));

        final Recorder get = new Recorder();
        DefaultThreadPool.getInstance().execute(new GetRequest(RuntimeEnvironment.getApplication(), get,
                "http://mqa.example/user/login", params("openid", "qq-open-1", "token", "t", "type", "qq"),
                false, "", true, 30000, 60000, 2));
        waitFor("the GET answer", () -> get.json != null);
        assertTrue(get.onMain);
        assertTrue(get.json, get.json.contains("\"uname\":\"QQ用户"));
        // the session cookie the sign-in set is kept and sent back
        assertTrue(MyApplication.prefs.getString("cookie", "").startsWith("sid="));
        // Exactly one server session means the GET sign-in created it.
        assertEquals(1, server.sessions.size());
    }

    @Test
    public void unreachableHostAnswersWithTheAppsErrorJson() {
        final Recorder r = new Recorder();
        DefaultThreadPool.getInstance().execute(new GetRequest(RuntimeEnvironment.getApplication(), r,
                "http://unknown.invalid/x", params(), false, "", true, 3000, 3000, 1));
        waitFor("the error answer", () -> r.json != null);
        // A failed connection still calls back, with the status given as the string "-1" rather
        // than a number.
        assertTrue(r.json, r.json.contains("\"status\":\"-1\""));
    }

    @Test
    public void requestsStillGoOutAfterTheSystemReportsLowMemory() {
        // Sends the system low-memory signal first, so the pool must still accept and run work
        // afterwards.
        RuntimeEnvironment.getApplication().onLowMemory();
        final Recorder r = new Recorder();
        DefaultThreadPool.getInstance().execute(new PostRequest(RuntimeEnvironment.getApplication(), r,
                "http://api.app.example/sms/verify_code", params("mobile", "13800000002"), false, "", true, 30000, 60000, 3));
        waitFor("the answer", () -> r.json != null);
        assertTrue(server.smsCodes.containsKey("13800000002"));
    }

    @Test
    public void expiredSessionOfASignedInUserClearsTheLoginAndOpensLoginActivity() {
        // Seeds a stored user and a current user so the app treats itself as signed in; the 1001
        // answer must then clear both.
        MyApplication.prefs.putString("user_info_vo", "{\"uid\":\"5\"}");
        AppConfig.currentUser = new UserInfo();
        NotifyActivity activity = Robolectric.buildActivity(NotifyActivity.class).setup().get();
        activity.startHttpRequest("GET", "http://api.app.example/user/bind",
                params("mobile", "13800000002", "verify_code", "1", "password", "secret1"), false, "", true, 30000, 60000, 3);
        // The activity finishing is the sign that the 1001 handling ran.
        waitFor("the 1001 handling", activity::isFinishing);
        assertNull(AppConfig.currentUser);
        assertNull(MyApplication.prefs.getString("user_info_vo", null));
        // the screens this opens (other open screens may react to its broadcast too)
        java.util.List<String> opened = new ArrayList<String>();
        // Drains every started intent, because other screens may start activities too and
        // LoginActivity need not be the first.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            opened.add(next.getComponent().getClassName());
        }
        assertTrue(opened.toString(), opened.contains(LoginActivity.class.getName()));
    }

    @Test
    public void withNobodySignedInA1001AnswerReachesTheScreen() {
        final Recorder r = new Recorder();
        // Same endpoint as the signed-in case, but with no current user the 1001 JSON is passed to
        // the callback as it is.
        DefaultThreadPool.getInstance().execute(new GetRequest(RuntimeEnvironment.getApplication(), r,
                "http://api.app.example/user/bind", params(), false, "", true, 30000, 60000, 3));
        waitFor("the answer", () -> r.json != null);
        assertTrue(r.json, r.json.contains("\"status\":1001"));
    }

    @Test
    public void cacheKeepsAResponseByObjectAndType() {
        NotifyActivity activity = Robolectric.buildActivity(NotifyActivity.class).setup().get();
        // Two saves for object 42 and type 5 leave one row holding the later content, so a save
        // replaces rather than appends; object 43 is a separate key.
        activity.cacheDB.saveCache(activity, 42L, 5, "{\"status\":0,\"res\":\"a\"}", 1, true);
        activity.cacheDB.saveCache(activity, 42L, 5, "{\"status\":0,\"res\":\"b\"}", 1, true);
        activity.cacheDB.saveCache(activity, 43L, 5, "{\"status\":0,\"res\":\"c\"}", 1, true);
        List<Cache> rows = activity.cacheDB.getCaches(activity, 42L, 5);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).getContent().contains("\"b\""));
        // Deleting by 42 and 5 removes only that key's row, and the row for 43 stays.
        activity.cacheDB.deleteCache(activity, 42L, 5);
        assertTrue(activity.cacheDB.getCaches(activity, 42L, 5).isEmpty());
        assertEquals(1, activity.cacheDB.getCaches(activity, 43L, 5).size());
    }

}
