/*
 * Checks the mama group screen and the join form against the test server. MamatuanActivity starts
 * JoinMamatuanActivity for a result. The test later hands that result back by hand, so the group
 * screen asks the server for its state again. The submit helper builds a new join form for each
 * attempt. That lets each attempt's result code, finishing state and toast be checked on its own.
 */
package com.qualazo.ask.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.shop.JoinMamatuanActivity;
import com.qualazo.ask.activity.shop.MamatuanActivity;
import com.qualazo.ask.activity.shop.coupons.WebKitActivity;
import com.qualazo.ask.server.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The mama group (J48): its terms, applying with a WeChat id, and the applied state. */
@RunWith(RobolectricTestRunner.class)
public class MamatuanTest extends ShopTestBase {

    /**
     * The form is returned so a caller can read its result code and whether it is finishing.
     */
    private static JoinMamatuanActivity submit(String weixin) {
        JoinMamatuanActivity join = Robolectric.buildActivity(JoinMamatuanActivity.class).setup().get();
        ((EditText) join.findViewById(R.id.weixin_code_edit)).setText(weixin);
        join.findViewById(R.id.done_btn).performClick();
        return join;
    }

    @Test
    public void applyWithAWeChatIdAndTheGroupShowsApplied() {
        User u = signInWithMobile();
        MamatuanActivity group = Robolectric.buildActivity(MamatuanActivity.class).setup().get();
        Button apply = (Button) group.findViewById(R.id.done_btn);
        // The apply button is enabled only once the group's state has arrived, so waiting on
        // isEnabled waits for that answer.
        waitFor("the group's state", apply::isEnabled);
        assertTrue(text(group.findViewById(android.R.id.content), R.id.content_tv).startsWith("妈妈团是由资深妈妈组成的试用与分享团体。"));
        assertEquals("申请加入", apply.getText().toString());
        group.findViewById(R.id.details_btn_tv).performClick();
        Intent details = nextStartedActivity();
        assertEquals(WebKitActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("http://mqa.example/mamatuan/intro.html", details.getStringExtra("url"));

        apply.performClick();
        // The form is opened for a result. Its intent is kept so the same request can be answered
        // with receiveResult further on.
        ShadowActivity.IntentForResult opened = shadowOf(group).getNextStartedActivityForResult();
        assertEquals(JoinMamatuanActivity.class.getName(), opened.intent.getComponent().getClassName());
        JoinMamatuanActivity join = submit("mama_2014");
        waitFor("the result popup", () -> latestPopupWindow() != null && latestPopupWindow().isShowing());
        // A successful application sets RESULT_OK on the form, and the server stores the WeChat id
        // given.
        assertEquals(Activity.RESULT_OK, shadowOf(join).getResultCode());
        assertEquals("mama_2014", shop().mamatuanApplication(u));
        latestPopupWindow().getContentView().findViewById(R.id.roger_btn).performClick();
        assertFalse(latestPopupWindow().isShowing());

        // back on the group's screen the state is asked again
        shadowOf(group).receiveResult(opened.intent, Activity.RESULT_OK, null);
        waitFor("the applied state", () -> "已申请".equals(apply.getText().toString()));
        // Once applied, the button reads 已申请 and stays disabled.
        assertFalse(apply.isEnabled());
    }

    @Test
    public void aWeChatIdMustBeGivenValidAndOnce() {
        User u = signInWithMobile();
        // An empty id is refused on the device with no server call, so the toast is checked at
        // once.
        submit("");
        assertEquals("请正确输入微信号码", latestToast());
        // "12ab" reaches the server and is refused there. The form then finishes with
        // RESULT_CANCELED, and nothing is stored.
        JoinMamatuanActivity bad = submit("12ab");
        waitFor("the refusal", () -> "微信号格式不正确".equals(latestToast()));
        assertTrue(bad.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(bad).getResultCode());
        assertNull(shop().mamatuanApplication(u));
        // An eleven-digit number is accepted as a WeChat id.
        submit("13800001234");
        waitFor("the application", () -> "13800001234".equals(shop().mamatuanApplication(u)));
        // A second application is refused, and the first id stays stored.
        submit("mama_2014");
        waitFor("the refusal", () -> "您已经申请过了，请耐心等待客服联系".equals(latestToast()));
        assertEquals("13800001234", shop().mamatuanApplication(u));
    }
}
