/*
 * Checks where the launcher's splash leads by waiting for StartActivity to finish and then reading
 * the next screen it started. State carries over between starts within a test through
 * MyApplication.prefs: the first start clears "is_first_type_tag" so the guide appears only once,
 * and a stored "user_info_vo" JSON is restored as the current user on a later start.
 */
package com.qualazo.ask.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.qualazo.ask.AppTestBase;
import com.qualazo.ask.activity.main.BabyInfoActivity;
import com.qualazo.ask.activity.main.FirstGuideActivity;
import com.qualazo.ask.activity.main.MainActivity;
import com.qualazo.ask.activity.main.StartActivity;
import com.qualazo.ask.activity.setting.LoginActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.common.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher's splash and where it leads. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    /**
     * Waits until the splash finishes itself, then returns the class name of the screen it
     * started.
     */
    private String next(StartActivity start) {
        waitFor("the splash to end", start::isFinishing);
        return nextScreenOf(start);
    }

    @Test
    public void firstStartShowsTheGuideOnce() {
        assertEquals(FirstGuideActivity.class.getName(), next(Robolectric.buildActivity(StartActivity.class).setup().get()));
        // The guide flag defaults to true when absent, so reading false proves the first start
        // stored it.
        assertFalse(MyApplication.prefs.getBoolean("is_first_type_tag", true));
        // the next start, with nobody signed in, goes to sign-in
        assertEquals(LoginActivity.class.getName(), next(Robolectric.buildActivity(StartActivity.class).setup().get()));
    }

    @Test
    public void storedUserIsRestoredAndGoesToTheMainScreenOrToTheBabySetUp() {
        // Marking the guide as seen skips it, so the stored user alone decides the target.
        MyApplication.prefs.putBoolean("is_first_type_tag", false);
        MyApplication.prefs.putString("user_info_vo", "{\"uid\":\"1001\",\"uname\":\"小米妈\",\"baby_birthday\":\"2024-05-01\"}");
        assertEquals(MainActivity.class.getName(), next(Robolectric.buildActivity(StartActivity.class).setup().get()));
        assertEquals("小米妈", AppConfig.currentUser.getUname());
        // Restoring the user also sets the push alias to its uid, "1001".
        assertEquals("1001", MyApplication.pushAlias);

        // A baby birthday of "0" sends the restored user to the baby set-up screen instead of the
        // main screen.
        MyApplication.prefs.putString("user_info_vo", "{\"uid\":\"1001\",\"baby_birthday\":\"0\"}");
        assertEquals(BabyInfoActivity.class.getName(), next(Robolectric.buildActivity(StartActivity.class).setup().get()));
    }
}
