/*
 * Drives the coupons screen against the test server. It checks that the first coupon row opens its
 * page in WebKitActivity and that the second row takes an invite code through a popup. The helpers
 * openCoupons and useCode serve both tests. useCode needs a list already loaded by openCoupons.
 * Afterwards the server's ShopApi state (inviter and balance) is read back to see what each code
 * did.
 */
package com.qualazo.ask.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.shop.coupons.CouponsActivity;
import com.qualazo.ask.activity.shop.coupons.WebKitActivity;
import com.qualazo.ask.server.ShopApi;
import com.qualazo.ask.server.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Coupons and the invite code (J47). */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest extends ShopTestBase {

    /**
     * Each call builds a fresh CouponsActivity, so a second call reloads the coupons from the
     * server. The wait ends only once the adapter is set and holds exactly two rows.
     */
    private static ListView openCoupons() {
        CouponsActivity screen = Robolectric.buildActivity(CouponsActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.listView);
        waitFor("the coupons", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        return list;
    }

    /** Types a code into the invite popup of the invite coupon and uses it. */
    private static void useCode(ListView list, String code) {
        // Row 1 is the invite coupon. While no code has been used, clicking it shows a popup,
        // which latestPopupWindow then returns, instead of starting a page.
        row(list, 1).findViewById(R.id.item_layout).performClick();
        View popup = latestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.invita_edit)).setText(code);
        popup.findViewById(R.id.use_btn).performClick();
    }

    @Test
    public void friendsInviteCodeOpensTheInviteCouponAndEarnsTheFriendACommission() {
        User friend = newUserWithMobile();
        User me = signInWithMobile();
        ListView list = openCoupons();
        View fresh = row(list, 0);
        assertEquals("新人专享 满99减20元", text(fresh, R.id.title_tv));
        // The validity range is checked by shape only: two dotted dates joined by a dash. The
        // actual dates depend on the day the test runs.
        assertTrue(text(fresh, R.id.time_tv).matches("\\d{4}\\.\\d\\d\\.\\d\\d-\\d{4}\\.\\d\\d\\.\\d\\d"));
        fresh.findViewById(R.id.item_layout).performClick();
        Intent newCoupon = nextStartedActivity();
        assertEquals(WebKitActivity.class.getName(), newCoupon.getComponent().getClassName());
        assertEquals("http://mqa.app.example/coupon/page.html?id=1", newCoupon.getStringExtra("url"));

        // The friend's code is sent in lower case, so the server must accept the code in either
        // letter case.
        useCode(list, ShopApi.inviteCode(friend).toLowerCase());
        waitFor("the invite coupon's page", () -> {
            Intent i = nextStartedActivity();
            return i != null && "http://mqa.app.example/coupon/page.html?id=2".equals(i.getStringExtra("url"));
        });
        // assertSame requires the server to record the friend's own User object as my inviter, not
        // an equal copy.
        assertSame(friend, shop().inviter(me));
        // Balances are kept in hundredths: RebateTest shows a balance of 500 as "5.00".
        assertEquals(500, shop().balance(friend));

        // once used, the invite coupon opens its page at once
        ListView again = openCoupons();
        row(again, 1).findViewById(R.id.item_layout).performClick();
        assertEquals("http://mqa.app.example/coupon/page.html?id=2", nextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void anInviteCodeMustBeSomeoneElsesAndIsUsedOnce() {
        User friend = newUserWithMobile();
        User other = newUserWithMobile();
        User me = signInWithMobile();
        ListView list = openCoupons();
        // An empty code is refused on the device, so its toast is there at once. The refusals that
        // follow come back from the server, so they need waitFor.
        useCode(list, "");
        assertEquals("请正确输入邀请码。", latestToast());
        useCode(list, ShopApi.inviteCode(me));
        waitFor("the refusal", () -> "不能填写自己的邀请码".equals(latestToast()));
        useCode(list, "ZZZZZZ");
        waitFor("the refusal", () -> "邀请码不正确，请重试。".equals(latestToast()));
        assertNull(shop().inviter(me));
        useCode(list, ShopApi.inviteCode(friend));
        waitFor("the invite", () -> shop().inviter(me) == friend);
        // A second code after a successful one is refused. The final assert shows that its owner
        // earns nothing from it.
        useCode(list, ShopApi.inviteCode(other));
        waitFor("the refusal", () -> "您已经填写过邀请码了".equals(latestToast()));
        assertEquals(0, shop().balance(other));
    }
}
