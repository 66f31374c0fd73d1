/*
 * Tests the three password and phone flows against the stub server: a forgotten password reset
 * with an SMS code, a password change that needs the current one, and moving the bound phone to
 * another number. Codes are never guessed, because askCode reads the one the server just issued
 * from its smsCodes map and types it into the form. Each test tries refusals before success.
 * Checks the screen makes itself show at once, while the server's refusals are waited for in the
 * screen's alert fields. The server's User record is checked to confirm that nothing changed until
 * the final attempt.
 */
package com.qualazo.ask.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.setting.ChangeBindPhoneActivity;
import com.qualazo.ask.activity.setting.ChangeCheckPhoneActivity;
import com.qualazo.ask.activity.setting.ChangePassWordActivity;
import com.qualazo.ask.activity.setting.FoundPasswordActivity;
import com.qualazo.ask.common.MyApplication;
import com.qualazo.ask.server.User;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A forgotten password set anew with a code; the password and the bound phone changed when signed in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest extends AccountTestBase {

    /** Asks the screen for a code to the phone in its phone field and types it into its code field. */
    private void askCode(Activity screen, String mobile) {
        type(screen, R.id.phoneNum_et, mobile);
        click(screen, R.id.get_code_btn);
        // The server keys issued codes by phone number, so the entry appearing means the request
        // went through.
        waitFor("the code", () -> server.smsCodes.containsKey(mobile));
        type(screen, R.id.code_et, server.smsCodes.get(mobile));
    }

    @Test
    public void aForgottenPasswordIsSetAnewWithTheCodeAndOldSessionsEnd() {
        User u = phoneUser("13600001111", "secret1");
        // An open session that stands for an earlier sign-in; the reset must end it.
        server.newSession(u);
        FoundPasswordActivity screen = Robolectric.buildActivity(FoundPasswordActivity.class).setup().get();
        type(screen, R.id.phoneNum_et, "1360000");
        click(screen, R.id.get_code_btn);
        // Seven digits fail the format check on the screen itself, so the toast needs no wait.
        assertEquals("手机号格式不正确", latestToast());
        type(screen, R.id.phoneNum_et, "");
        click(screen, R.id.get_code_btn);
        assertEquals("手机号不能为空。", latestToast());
        // A code for an unregistered number is still issued; the refusal only comes when the form
        // is submitted.
        askCode(screen, "13600009999");
        type(screen, R.id.password_1_et, "newpass1");
        type(screen, R.id.password_2_et, "newpass1");
        click(screen, R.id.Done_btn);
        waitFor("the refusal", () -> "该手机号未注册".equals(text(screen, R.id.code_aler_tv)));

        askCode(screen, "13600001111");
        // A wrong code is typed over the real one after asking again for the registered number.
        type(screen, R.id.code_et, "x");
        click(screen, R.id.Done_btn);
        waitFor("the refusal", () -> "验证码错误".equals(text(screen, R.id.code_aler_tv)));
        assertEquals("secret1", u.password);

        // The code issued above is read again and still works after the failed try.
        type(screen, R.id.code_et, server.smsCodes.get("13600001111"));
        click(screen, R.id.Done_btn);
        waitFor("the answer", screen::isFinishing);
        assertEquals("操作成功", latestToast());
        assertEquals("newpass1", u.password);
        // A successful reset ends every session the server holds for the user.
        assertTrue(server.sessions.isEmpty());
    }

    @Test
    public void changingThePasswordNeedsTheCurrentOne() {
        User u = phoneUser("13600001111", "secret1");
        signIn(u);
        ChangePassWordActivity screen = Robolectric.buildActivity(ChangePassWordActivity.class).setup().get();
        assertEquals("修改密码", text(screen, R.id.top_title));
        type(screen, R.id.password_et, "guess12");
        type(screen, R.id.new_password_1_et, "newpass1");
        type(screen, R.id.new_password_2_et, "newpass2");
        click(screen, R.id.Done_btn);
        // Unequal new passwords are caught on the screen before anything is sent, in a different
        // alert field from the server's refusals.
        assertEquals("确认密码不一致，请重新输入。", text(screen, R.id.password_alert_tv));

        type(screen, R.id.new_password_2_et, "newpass1");
        click(screen, R.id.Done_btn);
        waitFor("the refusal", () -> "原密码错误".equals(text(screen, R.id.current_password_alert_tv)));

        type(screen, R.id.password_et, "secret1");
        type(screen, R.id.new_password_1_et, "new");
        type(screen, R.id.new_password_2_et, "new");
        click(screen, R.id.Done_btn);
        // A three-character new password is refused, with the message shown in the
        // current-password alert.
        waitFor("the refusal", () -> "新密码至少6位".equals(text(screen, R.id.current_password_alert_tv)));

        type(screen, R.id.new_password_1_et, "newpass1");
        type(screen, R.id.new_password_2_et, "newpass1");
        click(screen, R.id.Done_btn);
        waitFor("the answer", screen::isFinishing);
        assertEquals("newpass1", u.password);
    }

    @Test
    public void theBoundPhoneMovesToANewNumberWithItsCodeAndThePassword() {
        User u = phoneUser("13600001111", "secret1");
        // A second account already holds this number, so binding it is refused.
        phoneUser("13600002222", "other12");
        signIn(u);
        ChangeCheckPhoneActivity check = Robolectric.buildActivity(ChangeCheckPhoneActivity.class).setup().get();
        click(check, R.id.Done_btn);
        assertEquals(ChangeBindPhoneActivity.class.getName(), nextScreenOf(check));
        // The check screen only forwards to the binding screen and closes itself.
        assertTrue(check.isFinishing());

        ChangeBindPhoneActivity screen = Robolectric.buildActivity(ChangeBindPhoneActivity.class).setup().get();
        waitFor("the current phone", () -> "当前手机号：13600001111".equals(text(screen, R.id.current_phoneNum)));
        askCode(screen, "13600002222");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second of main-looper time after the code request, the button counts down and stays
        // disabled.
        assertEquals("剩余59秒", text(screen, R.id.get_code_btn));
        assertFalse(screen.findViewById(R.id.get_code_btn).isEnabled());
        type(screen, R.id.password_et, "secret1");
        click(screen, R.id.Done_btn);
        waitFor("the refusal", () -> "该手机号已绑定其他账号".equals(text(screen, R.id.code_aler_tv)));

        askCode(screen, "13600003333");
        type(screen, R.id.password_et, "wrong12");
        click(screen, R.id.Done_btn);
        waitFor("the refusal", () -> "密码错误".equals(text(screen, R.id.password_alert_tv)));
        // Neither refusal changes the bound phone on the server.
        assertEquals("13600001111", u.mobile);

        type(screen, R.id.password_et, "secret1");
        click(screen, R.id.Done_btn);
        waitFor("the answer", screen::isFinishing);
        assertEquals("13600003333", u.mobile);
        assertEquals("13600003333", MyApplication.prefs.getString("user_phone", null));
        // Using the code removes it from the server, so it cannot be used twice.
        assertNull(server.smsCodes.get("13600003333"));
    }
}
