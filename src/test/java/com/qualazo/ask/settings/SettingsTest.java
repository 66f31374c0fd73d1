/*
 * Robolectric tests of the settings screens, log-out and the gold rules text, run against the
 * shared test server with a mobile sign-in where a user is needed. Push switches are tapped on two
 * activities, and their state is read back from the server through api().pushOn, while toasts mark
 * when each server answer has arrived. Dialogs are answered with press, and outgoing intents are
 * taken one at a time from nextStartedActivity. Log-out is checked against the server's sessions,
 * AppConfig.currentUser and the stored preferences.
 */
package com.qualazo.ask.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.setting.AboutActivity;
import com.qualazo.ask.activity.setting.GoldActivity;
import com.qualazo.ask.activity.setting.LoginActivity;
import com.qualazo.ask.activity.setting.MoreSettingActivity;
import com.qualazo.ask.activity.setting.SettingNewMsgActivity;
import com.qualazo.ask.activity.setting.TermsActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.common.MyApplication;
import com.qualazo.ask.server.User;
import com.qualazo.ask.widget.view.SwitchView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Settings (J12) and log-out (J14): push switches, clear cache, feedback mail, about, gold rules. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends SettingsTestBase {

    @Test
    public void pushSwitchesAreKeptByTheServerOnBothSettingScreens() {
        User u = signInWithMobile();
        MoreSettingActivity more = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        more.findViewById(R.id.auto_msg_switch).performClick();
        waitFor("the server's answer", () -> "已关闭私信推送".equals(latestToast()));
        // Only the tapped private-message switch changes, and the reply switch stays on.
        assertFalse(api().pushOn(u, "is_push_pm"));
        assertTrue(api().pushOn(u, "is_push_reply"));
        // Reading with a default of true makes this pass only if the key was actually stored as
        // false.
        assertFalse(MyApplication.prefs.getBoolean("push_last_is_sync", true));

        // the new-message screen shows the stored switch and turns it on again through its own host
        SettingNewMsgActivity msg = Robolectric.buildActivity(SettingNewMsgActivity.class).setup().get();
        SwitchView pm = (SwitchView) msg.findViewById(R.id.auto_msg_switch);
        // The switch starts unchecked because the first screen turned private-message push off on
        // the server.
        assertFalse(pm.isChecked());
        pm.performClick();
        waitFor("the server's answer", () -> "已开启私信推送".equals(latestToast()));
        assertTrue(api().pushOn(u, "is_push_pm"));
        msg.findViewById(R.id.auto_parenting_switch).performClick();
        waitFor("the server's answer", () -> "已关闭育儿文章推送".equals(latestToast()));
        assertFalse(api().pushOn(u, "is_push_article"));
    }

    @Test
    public void aGuestTurningASwitchIsAskedToSignIn() {
        MoreSettingActivity more = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        // With no user signed in the log-out button is hidden, and a switch tap is answered with a
        // sign-in toast instead of a change.
        assertEquals(View.GONE, more.findViewById(R.id.exit_account_btn).getVisibility());
        more.findViewById(R.id.auto_post_switch).performClick();
        waitFor("the server's answer", () -> "请先登录".equals(latestToast()));
    }

    @Test
    public void clearCacheAsksFirstThenEmptiesTheSavedAnswers() {
        MoreSettingActivity more = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        // One cached answer is saved under id 7 and type 12, and the later query with -1L finds
        // it, so that query serves as the count of saved answers of type 12.
        more.cacheDB.saveCache(more, 7L, 12, "{\"status\":0,\"res\":[]}", 0, true);
        more.findViewById(R.id.qchc_btn_layout).performClick();
        press(AlertDialog.BUTTON_POSITIVE); // 取消
        // The first dialog answer leaves the entry in place, so it does not clear the cache.
        assertEquals(1, more.cacheDB.getCaches(more, -1L, 12).size());
        more.findViewById(R.id.qchc_btn_layout).performClick();
        press(AlertDialog.BUTTON_NEGATIVE); // 确定
        assertEquals("缓存已清除", latestToast());
        assertTrue(more.cacheDB.getCaches(more, -1L, 12).isEmpty());
    }

    @Test
    public void feedbackMailGoesToTheServiceAddressWithTodaysDate() {
        MoreSettingActivity more = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        more.findViewById(R.id.yjfk_btn_layout).performClick();
        Intent mail = nextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("feedback@site.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The subject must start with a fixed prefix followed by the current date in
        // year-month-day form.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT), mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("意见反馈（" + today));
    }

    @Test
    public void aboutShowsTheVersionAndOpensDialerSiteAndTermsAndGoldRulesMarkTheirNotes() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.about_version_name)).getText().toString().endsWith("V1.0.0"));
        about.findViewById(R.id.about_tel).performClick();
        Intent dial = nextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        about.findViewById(R.id.about_net).performClick();
        assertEquals("http://www.site.example/ask", nextStartedActivity().getDataString());
        about.findViewById(R.id.about_terms).performClick();
        assertEquals(TermsActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        GoldActivity gold = Robolectric.buildActivity(GoldActivity.class).setup().get();
        // The rules text is a Spanned, and its ForegroundColorSpans mark the notes: exactly two
        // are expected, each covering one whole sentence.
        Spanned rules = (Spanned) ((TextView) gold.findViewById(R.id.gold_content)).getText();
        ForegroundColorSpan[] red = rules.getSpans(0, rules.length(), ForegroundColorSpan.class);
        assertEquals(2, red.length);
        assertEquals("对于同一个问题，重复回答将不会获得金币。",
                rules.subSequence(rules.getSpanStart(red[0]), rules.getSpanEnd(red[0])).toString());
        assertEquals("（注：礼品邮寄费用由妈妈问答承担）",
                rules.subSequence(rules.getSpanStart(red[1]), rules.getSpanEnd(red[1])).toString());
    }

    @Test
    public void logoutEndsTheSessionClearsTheLoginAndOpensSignIn() {
        signInWithMobile();
        MyApplication.prefs.putString("user_info_vo", "{\"uid\":\"1\"}");
        MoreSettingActivity more = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        View exit = more.findViewById(R.id.exit_account_btn);
        assertEquals(View.VISIBLE, exit.getVisibility());
        exit.performClick();
        waitFor("the log-out", more::isFinishing);
        assertTrue(server.sessions.isEmpty());
        assertNull(AppConfig.currentUser);
        // The cookie is overwritten with an empty string while user_info_vo is removed, so the two
        // checks differ.
        assertEquals("", MyApplication.prefs.getString("cookie", null));
        assertNull(MyApplication.prefs.getString("user_info_vo", null));
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }
}
