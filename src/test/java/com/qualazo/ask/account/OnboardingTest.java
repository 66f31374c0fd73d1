/*
 * Signs new accounts in and drives the screens that follow sign-up: the profile with the baby, the
 * baby-info page used by third-party accounts, and the last guide page. Each test checks several
 * outcomes: the server's User fields, the guide choices recorded in AccountApi, the app's shared
 * preferences, and which screen is started next. Checks the screens make on their own show up at
 * once as toasts, while refusals that come from the server are waited for.
 */
package com.qualazo.ask.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.main.BabyInfoActivity;
import com.qualazo.ask.activity.main.LastGuideActivity;
import com.qualazo.ask.activity.main.MainActivity;
import com.qualazo.ask.activity.setting.CityActivity;
import com.qualazo.ask.activity.setting.RegisterUserInfoActivity;
import com.qualazo.ask.common.MyApplication;
import com.qualazo.ask.model.UserInfo;
import com.qualazo.ask.server.AccountApi;
import com.qualazo.ask.server.User;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Setting up the profile and the baby after sign-up, and the last guide page. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest extends AccountTestBase {

    /**
     * A phone account with no baby set, so its JSON reports has_baby "0" until a profile is saved.
     */
    private User newAccount() {
        User u = server.newUser();
        u.mobile = "13700001234";
        u.password = "secret1";
        return u;
    }

    @Test
    public void profileAfterSignUpSavesTheNameAndTheBabyThenGoesHome() {
        User u = newAccount();
        signIn(u);
        RegisterUserInfoActivity screen = Robolectric.buildActivity(RegisterUserInfoActivity.class).setup().get();
        type(screen, R.id.user_name_et, "小雨妈妈");
        click(screen, R.id.user_state_layout);
        pickMenuItem(0);
        assertEquals("已有小朋友", text(screen, R.id.user_state));
        click(screen, R.id.user_sex_layout);
        pickMenuItem(0);
        click(screen, R.id.user_birthday_layout);
        // Submitting the date dialog without moving it picks today, which the next assertion
        // confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.date_submit).performClick();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, text(screen, R.id.user_birthday_tv));
        click(screen, R.id.Done_btn);

        // A successful save finishes the profile screen and opens the main screen.
        assertEquals(MainActivity.class.getName(), screenOf(waitForNext(screen)));
        assertEquals("保存成功", latestToast());
        assertTrue(screen.isFinishing());
        assertEquals("小雨妈妈", u.uname);
        assertEquals("1", u.babyGender);
        assertEquals(today, u.babyBirthday);
        // has_baby is derived by the server from the stored baby fields and turns to "1" once they
        // are saved.
        assertEquals("1", u.toJson(server).get("has_baby"));
        AccountApi accounts = server.part(AccountApi.class);
        waitFor("the guide choices", () -> accounts.guide.containsKey(u.uid));
        // Finishing the profile also sends the guide choices, with is_follow "0".
        assertEquals("0", accounts.guide.get(u.uid).get("is_follow"));
    }

    @Test
    public void profileNeedsTheSexOfABornBabyAFreeNameAndNoFutureBirthday() {
        User u = newAccount();
        // A second account already holds this nickname, so the server refuses it at the second
        // attempt.
        phoneUser("13700005555", "secret1").uname = "小雨妈妈";
        signIn(u);
        RegisterUserInfoActivity screen = Robolectric.buildActivity(RegisterUserInfoActivity.class).setup().get();
        type(screen, R.id.user_name_et, "小雨妈妈");
        click(screen, R.id.user_state_layout);
        pickMenuItem(0);
        // The future birthday is typed in at the start but is only refused once the sex and the
        // nickname pass, showing the order of the checks.
        type(screen, R.id.user_birthday_tv, "2999-01-01");
        click(screen, R.id.Done_btn);
        // The missing sex is caught by the screen itself, so the toast is there at once, with no
        // wait.
        assertEquals("请选择宝宝性别。", latestToast());

        click(screen, R.id.user_sex_layout);
        pickMenuItem(1);
        click(screen, R.id.Done_btn);
        waitFor("the refusal", () -> "该昵称已被使用".equals(latestToast()));

        type(screen, R.id.user_name_et, "豆豆妈");
        click(screen, R.id.Done_btn);
        waitFor("the refusal", () -> "宝宝生日不能晚于今天".equals(latestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
        // After the three refusals, nothing was opened and the server still has no baby for the
        // account.
        assertEquals("0", u.toJson(server).get("has_baby"));
    }

    @Test
    public void babyInfoWithIdentityStateAndCitySavesAndOpensTheLastGuide() {
        User u = server.newUser();
        // A Weibo-style account with no phone, the kind of account this page serves.
        u.thirdType = "sina";
        UserInfo me = signIn(u);
        me.setGender("妈妈");
        BabyInfoActivity screen = Robolectric.buildActivity(BabyInfoActivity.class).setup().get();
        assertEquals(u.uname, text(screen, R.id.user_nice));
        type(screen, R.id.user_nice, "豆豆爸");
        click(screen, R.id.user_identity_layout);
        // Identity item 1 is saved as "2".
        pickMenuItem(1);
        click(screen, R.id.user_state_layout);
        pickMenuItem(2);

        click(screen, R.id.user_current_address_layout);
        Intent cities = shadowOf(screen).getNextStartedActivity();
        assertEquals(CityActivity.class.getName(), screenOf(cities));
        // Stands in for the city screens' answer: the display name with province and city ids.
        Intent picked = new Intent().putExtra("city", "广东 深圳").putExtra("pid", "3").putExtra("cid", "302");
        shadowOf(screen).receiveResult(cities, Activity.RESULT_OK, picked);
        assertEquals("广东 深圳", text(screen, R.id.user_current_address_tv));
        // The city id is stored in the preferences as soon as the answer arrives, before any save.
        assertEquals("302", MyApplication.prefs.getString("user_city_cid", null));

        type(screen, R.id.invite_code_edit, "abc");
        click(screen, R.id.btn_right);
        // A malformed invitation code is refused locally; clearing the field lets the save go
        // through.
        assertEquals("请确认邀请码是否正确。", latestToast());
        type(screen, R.id.invite_code_edit, "");
        click(screen, R.id.btn_right);

        assertEquals(LastGuideActivity.class.getName(), screenOf(waitForNext(screen)));
        assertEquals("豆豆爸", u.uname);
        assertEquals("2", u.identity);
        assertEquals("0", u.babyGender);
        assertEquals("1", u.babyBirthday);
        // The saved user is also written to the preferences as JSON under "user_info_vo".
        assertTrue(MyApplication.prefs.getString("user_info_vo", "").contains("豆豆爸"));
    }

    @Test
    public void lastGuideKeepsTheChoicesTellsTheServerAndGoesHome() {
        User u = phoneUser("13700001234", "secret1");
        signIn(u);
        LastGuideActivity guide = Robolectric.buildActivity(LastGuideActivity.class).setup().get();
        // Merely opening the last guide clears the first-install flag.
        assertFalse(MyApplication.prefs.getBoolean("is_first_install", true));
        click(guide, R.id.auto_share_weibo);
        click(guide, R.id.go_home);

        assertEquals(MainActivity.class.getName(), nextScreenOf(guide));
        assertTrue(MyApplication.prefs.getBoolean("weibo_auto_sync", false));
        assertFalse(MyApplication.prefs.getBoolean("weibo_pay_sync", true));
        AccountApi accounts = server.part(AccountApi.class);
        waitFor("the guide choices", () -> accounts.guide.containsKey(u.uid));
        assertEquals("1", accounts.guide.get(u.uid).get("is_follow"));
        // After the Weibo toggle, the server records is_follow "1" and is_share "0", and only the
        // auto-sync preference is set.
        assertEquals("0", accounts.guide.get(u.uid).get("is_share"));
    }
}
