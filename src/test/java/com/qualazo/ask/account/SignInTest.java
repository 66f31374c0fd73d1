/*
 * Drives LoginActivity under Robolectric against the fake server of AccountTestBase, covering
 * phone-and-password sign-in and sign-in through QQ, Weibo and WeChat. Each test builds a login
 * screen, acts on it through the type and click helpers, then reads the intent the screen starts
 * next to learn where sign-in led. It also checks what the app stored in MyApplication.prefs and
 * AppConfig.currentUser, and what the server recorded in users and sessions. That state carries
 * over between activities within one test, so clearing AppConfig.currentUser and building a new
 * login screen acts as a fresh app start.
 */
package com.qualazo.ask.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.main.MainActivity;
import com.qualazo.ask.activity.setting.LoginActivity;
import com.qualazo.ask.activity.setting.RegisterBindAccountActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.common.MyApplication;
import com.qualazo.ask.server.User;
import com.qualazo.ask.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Signing in with a phone and password (and again by itself), or with QQ, Weibo or WeChat. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AccountTestBase {

    @Test
    public void phoneSignInOpensTheMainScreenAndTheLoginScreenLaterSignsInByItself() {
        // u is the server-side account the typed credentials must match; its uid and uname are
        // compared below with what the app keeps.
        User u = phoneUser("13800001111", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phoneNum_et, "13800001111");
        type(login, R.id.password_et, "secret1");
        // Sign-in answers asynchronously, so the outcome is taken from the intent the login screen
        // starts next rather than from the click.
        click(login, R.id.Done_btn);

        assertEquals(MainActivity.class.getName(), screenOf(waitForNext(login)));
        assertEquals("登录成功", latestToast());
        assertEquals(String.valueOf(u.uid), AppConfig.currentUser.getUid());
        // The stored user JSON is matched by substring, checking only that the "uname" field holds
        // the server's uname.
        assertTrue(MyApplication.prefs.getString("user_info_vo", "").contains("\"uname\":\"" + u.uname + "\""));
        // Exactly one session shows that a single login request reached the server.
        assertEquals(1, server.sessions.size());

        // The next time the login screen opens (the app started again), the stored login is replayed.
        AppConfig.currentUser = null;
        // Nothing is typed into this screen, so reaching MainActivity means it signed in from the
        // stored phone and password. The session count rising from 1 to 2 shows that a real server
        // login happened, not a reuse of the earlier user.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), screenOf(waitForNext(again)));
        assertEquals(2, server.sessions.size());
        assertEquals(String.valueOf(u.uid), AppConfig.currentUser.getUid());
        // and keeps the stored login for the start after
        assertEquals("13800001111", MyApplication.prefs.getString("user_phone", null));
        assertEquals("secret1", MyApplication.prefs.getString("user_phone_password", null));
    }

    @Test
    public void wrongOrMissingCredentialsAreShownUnderThePassword() {
        phoneUser("13800001111", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields empty, the refusal is immediate and needs no wait.
        click(login, R.id.Done_btn);
        assertEquals("请正确填写账号.", text(login, R.id.password_alert_tv));

        type(login, R.id.phoneNum_et, "13800001111");
        // A known phone with a wrong password is refused by the server, so the alert text is
        // polled until the answer arrives.
        type(login, R.id.password_et, "wrong-one");
        click(login, R.id.Done_btn);
        waitFor("the refusal", () -> text(login, R.id.password_alert_tv).equals("手机号或密码错误"));
        assertEquals(View.VISIBLE, login.findViewById(R.id.password_alert_tv).getVisibility());
        // No started activity and no server session: a failed sign-in leaves the user on this
        // screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(server.sessions.isEmpty());
    }

    @Test
    public void firstQqSignInMakesAnAccountThatMustBindAPhone() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // No account exists yet, so the one QQ sign-in creates becomes the only entry in
        // server.users, which the lookup below relies on.
        click(login, R.id.login_qq);

        Intent next = waitForNext(login);
        assertEquals(RegisterBindAccountActivity.class.getName(), screenOf(next));
        // The intent carries flag "bind" plus the user JSON in data, and has_baby "0" shows that
        // the fresh account has no baby yet.
        assertEquals("bind", next.getStringExtra("flag"));
        User made = server.users.values().iterator().next();
        assertEquals("qq", made.thirdType);
        assertEquals("qq", MyApplication.prefs.getString("user_info_type", null));
        // Passing the data string as the assertion message prints the JSON if the check fails.
        assertTrue(next.getStringExtra("data"), next.getStringExtra("data").contains("\"has_baby\":\"0\""));
    }

    @Test
    public void weiboSignInOfABoundAccountGoesHome() {
        // A Weibo account that earlier bound a phone and set up its baby signs in again.
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The first Weibo sign-in only creates the account; where it leads is not checked here.
        click(first, R.id.login_sina);
        waitForNext(first);
        User made = server.users.values().iterator().next();
        assertEquals("sina", made.thirdType);
        // Giving the server-side User a phone and a baby birthday makes it a bound, set-up
        // account, and is_first_install is set to false as for an app started before.
        made.mobile = "13800002222";
        made.babyBirthday = "2021-01-01";
        MyApplication.prefs.putBoolean("is_first_install", false);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_sina);
        assertEquals(MainActivity.class.getName(), screenOf(waitForNext(login)));
        // Still one user, so the second Weibo sign-in matched the existing account instead of
        // making another.
        assertEquals(1, server.users.size());
    }

    @Test
    public void weChatSignInOfANewUserLeadsToBindingAndTheSameUserLaterGoesHome() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_wx);
        // WeChat answers by opening the app's WXEntryActivity, which trades the code for a token
        Intent answer = shadowOf(login).getNextStartedActivity();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();

        assertEquals(RegisterBindAccountActivity.class.getName(), screenOf(waitForNext(login)));
        // The entry activity finishes itself after handing the result on.
        assertTrue(entry.isFinishing());
        User made = server.users.values().iterator().next();
        assertEquals("weixin", made.thirdType);
        // The app keeps the openid the server gave this WeChat user under user_info_id.
        assertEquals(made.openid, MyApplication.prefs.getString("user_info_id", null));

        // once bound, with a baby, the same WeChat user signs in again from a new login screen
        made.mobile = "13800003333";
        made.babyBirthday = "2021-01-01";
        MyApplication.prefs.putBoolean("is_first_install", false);
        // Clearing currentUser makes the second sign-in find no user already in memory.
        AppConfig.currentUser = null;
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(again, R.id.login_wx);
        // As in the first round, the callback must be played through WXEntryActivity before the
        // login screen moves on.
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(again).getNextStartedActivity()).setup();
        assertEquals(MainActivity.class.getName(), screenOf(waitForNext(again)));
        assertEquals(String.valueOf(made.uid), AppConfig.currentUser.getUid());
        // The same uid and a single user show that the returning WeChat user reached the existing
        // account.
        assertEquals(1, server.users.size());
    }
}
