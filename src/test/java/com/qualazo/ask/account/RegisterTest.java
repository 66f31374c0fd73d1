/*
 * Covers registration with a phone and an SMS code, binding a phone to a QQ account, and the terms
 * screen. The same screen serves both registration and binding, chosen by the "flag" extra that
 * open puts on its Intent. fill requests a code and types in the code the server issued, so most
 * cases differ only in the phone or the code typed. The checks cover server users, the signed-in
 * state kept in the preferences, and the next screen started.
 */
package com.qualazo.ask.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.setting.HaiwaiActivity;
import com.qualazo.ask.activity.setting.RegisterBindAccountActivity;
import com.qualazo.ask.activity.setting.RegisterUserInfoActivity;
import com.qualazo.ask.activity.setting.TermsActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.common.MyApplication;
import com.qualazo.ask.server.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Registering with a phone and a verification code; binding a phone to a QQ or Weibo account; the terms. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AccountTestBase {

    /**
     * "reg" opens registration and "bind" opens phone binding; "data" carries the third-party
     * user's JSON when present.
     */
    private RegisterBindAccountActivity open(String flag, String data) {
        Intent intent = new Intent(MyApplication.appContext, RegisterBindAccountActivity.class);
        intent.putExtra("flag", flag);
        if (data != null) intent.putExtra("data", data);
        return Robolectric.buildActivity(RegisterBindAccountActivity.class, intent).setup().get();
    }

    /** Asks for a code for the phone and fills in the form with it (or with the code given). */
    private void fill(RegisterBindAccountActivity screen, String mobile, String code, String password) {
        type(screen, R.id.phoneNum_et, mobile);
        click(screen, R.id.get_code_btn);
        waitFor("the code", () -> server.smsCodes.containsKey(mobile));
        // Passing null uses the code the server actually issued; a non-null code overrides it.
        type(screen, R.id.code_et, code != null ? code : server.smsCodes.get(mobile));
        type(screen, R.id.password_1_et, password);
        type(screen, R.id.password_2_et, password);
    }

    @Test
    public void registeringWithAPhoneMakesTheAccountAndGoesOnToTheProfile() {
        RegisterBindAccountActivity screen = open("reg", null);
        assertEquals("注册", text(screen, R.id.top_title));
        click(screen, R.id.another_user_tv);
        // The link for other users opens the overseas screen.
        assertEquals(HaiwaiActivity.class.getName(), nextScreenOf(screen));

        fill(screen, "13900001234", null, "secret1");
        click(screen, R.id.Done_btn);

        assertEquals(RegisterUserInfoActivity.class.getName(), screenOf(waitForNext(screen)));
        User u = server.userByMobile("13900001234");
        assertEquals("secret1", u.password);
        assertEquals(String.valueOf(u.uid), AppConfig.currentUser.getUid());
        assertEquals("13900001234", MyApplication.prefs.getString("user_phone", null));
        assertTrue(MyApplication.prefs.getString("cookie", "").startsWith("sid="));
        // Registration signs the app in, storing the phone and a session cookie, and uses up the
        // code.
        assertTrue(server.smsCodes.isEmpty());
    }

    @Test
    public void aWrongCodeATakenPhoneOrUnequalPasswordsAreRefused() {
        phoneUser("13900005555", "secret1");
        RegisterBindAccountActivity screen = open("reg", null);
        type(screen, R.id.phoneNum_et, "1390000");
        click(screen, R.id.get_code_btn);
        assertEquals("手机号格式不正确", latestToast());
        fill(screen, "13900001234", null, "secret1");
        // Chooses a code that is certain to be wrong: if the real code is "0000", then "1111" is
        // typed, otherwise "0000".
        type(screen, R.id.code_et, server.smsCodes.get("13900001234").equals("0000") ? "1111" : "0000");
        click(screen, R.id.Done_btn);
        waitFor("the refusal", () -> "验证码错误".equals(text(screen, R.id.code_aler_tv)));
        // A wrong code gives both the inline message and a general failure toast.
        assertEquals("注册失败请重试。", latestToast());

        fill(screen, "13900005555", null, "secret1");
        click(screen, R.id.Done_btn);
        waitFor("the refusal", () -> "该手机号已注册".equals(text(screen, R.id.code_aler_tv)));

        type(screen, R.id.phoneNum_et, "13900001234");
        type(screen, R.id.password_2_et, "other12");
        click(screen, R.id.Done_btn);
        // The mismatch is caught on the screen, and the only user the server holds is the one made
        // at the start, so none of the attempts registered.
        assertEquals("密码和确认密码不一致，请重新确认。", text(screen, R.id.password_alert_tv));
        assertEquals(1, server.users.size());
    }

    @Test
    public void bindingAPhoneToAQqAccountGoesOnToTheProfile() {
        User other = phoneUser("13900005555", "secret1");
        User qq = server.newUser();
        qq.thirdType = "qq";
        qq.openid = "QQ-OPENID-1";
        signIn(qq);
        // The JSON stands in for the QQ user the screen is binding, with no phone bound and no
        // baby; it also switches the title.
        RegisterBindAccountActivity screen = open("bind", "{\"uid\":\"" + qq.uid + "\",\"mobile_is_bind\":\"0\",\"has_baby\":\"0\"}");
        assertEquals("绑定手机号", text(screen, R.id.top_title));

        fill(screen, other.mobile, null, "secret2");
        click(screen, R.id.Done_btn);
        waitFor("the refusal", () -> "该手机号已绑定其他账号".equals(text(screen, R.id.code_aler_tv)));
        // After the refusal, the QQ account still has an empty phone.
        assertEquals("", qq.mobile);

        fill(screen, "13900007777", null, "secret2");
        click(screen, R.id.Done_btn);
        Intent next = waitForNext(screen);
        assertEquals(RegisterUserInfoActivity.class.getName(), screenOf(next));
        // The profile screen is told that it follows a binding through the "bind" extra.
        assertEquals("bind", next.getStringExtra("bind"));
        assertEquals("13900007777", qq.mobile);
        assertEquals("secret2", qq.password);
    }

    @Test
    public void theTermsScreenShowsTheTerms() {
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class).setup().get();
        assertEquals("使用条款", text(terms, R.id.top_title));
        assertTrue(text(terms, R.id.terms_content).contains("一个手机号只能绑定一个账号"));
        click(terms, R.id.btn_left);
        // The left button only closes the terms screen.
        assertTrue(terms.isFinishing());
    }
}
