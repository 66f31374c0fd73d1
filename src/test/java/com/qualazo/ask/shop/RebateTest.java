/*
 * Checks the promotion rebate screen and the withdrawal form against the test server. Invites are
 * recorded directly on the server, each earning 500 hundredths of a yuan, and the screen is then
 * opened to read my invite code, the commission totals and the history. The withdrawal test runs
 * client and server checks on the amount. It then opens a fresh rebate screen to see the lower
 * withdrawable balance and the new history row.
 */
package com.qualazo.ask.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.shop.ApplyWithdrawalActivity;
import com.qualazo.ask.activity.shop.TuiguangfanxianActivity;
import com.qualazo.ask.server.ShopApi;
import com.qualazo.ask.server.User;
import com.qualazo.ask.wxapi.WXEntryActivity;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The promotion rebate (J49): my invite code and the rules, commissions, and withdrawing them. */
@RunWith(RobolectricTestRunner.class)
public class RebateTest extends ShopTestBase {

    /**
     * A fresh screen on each call, so it reads the server state as it is at that moment.
     */
    private static TuiguangfanxianActivity openRebate() {
        return Robolectric.buildActivity(TuiguangfanxianActivity.class).setup().get();
    }

    @Test
    public void myInviteCodeRulesAndCommissionsShow() {
        User me = signInWithMobile();
        User friend = newUserWithMobile();
        // The friend has a mobile number, which the history shows masked. The other user has none
        // and is listed by user name.
        friend.mobile = "13912345678";
        User other = newUserWithMobile();
        other.mobile = "";
        Calendar yesterday = Calendar.getInstance();
        yesterday.set(Calendar.HOUR_OF_DAY, 0);
        // Setting the hour to 0 keeps the minutes, and stepping back 12 hours lands around midday
        // yesterday. For example, 15:40 becomes 00:40 today, then 12:40 yesterday.
        yesterday.add(Calendar.HOUR_OF_DAY, -12);
        shop().invite(me, friend, yesterday.getTimeInMillis());
        // Each invite earns me 5.00. This one is dated now, so it counts toward the month's total
        // but not yesterday's.
        shop().invite(me, other, System.currentTimeMillis());

        TuiguangfanxianActivity screen = openRebate();
        TextView code = (TextView) screen.findViewById(R.id.invite_code_tv);
        waitFor("my invite code", () -> ShopApi.inviteCode(me).equals(code.getText().toString()));
        // The rules block is the invite code view's grandparent.
        View rules = (View) code.getParent().getParent();
        assertEquals("推广返现规则", text(rules, R.id.title_tv));
        assertTrue(text(rules, R.id.content_tv).contains("您可获得5.00元佣金"));

        ListView history = (ListView) screen.findViewById(R.id.listView);
        waitFor("my commissions", () -> history.getAdapter() != null);
        // Yesterday's 5.00 is the friend's invite. The month, the total and the withdrawable
        // amount each count both invites: 2 × 5.00 = 10.00.
        assertEquals("5.00", text(screen, R.id.yesterday_commissions_tv));
        assertEquals("10.00", text(screen, R.id.monthly_commissions_tv));
        assertEquals("10.00", text(screen, R.id.all_commissions_tv));
        assertEquals("10.00", text(screen, R.id.can_withdrawal_amount_tv));
        assertEquals(2, history.getAdapter().getCount());
        // The newest entry comes first, so the invite made just now is row 0.
        assertEquals(other.uname, text(row(history, 0), R.id.title_tv));
        // The mobile keeps its first three and last four digits: 13912345678 becomes 139****5678.
        assertEquals("139****5678", text(row(history, 1), R.id.title_tv));
        assertTrue(text(row(history, 1), R.id.content_tv).endsWith("邀请成功，佣金 +5.00元"));

        screen.findViewById(R.id.withdraw_btn).performClick();
        assertEquals(ApplyWithdrawalActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        // sharing the invite link with a text of one's own: WeChat answers the app's WXEntryActivity, which just closes
        ((EditText) screen.findViewById(R.id.share_edit)).setText("满100%返现");
        screen.findViewById(R.id.share_btn).performClick();
        // btn1 in the share popup is the WeChat share.
        latestPopupWindow().getContentView().findViewById(R.id.btn1).performClick();
        Intent answer = nextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), screenOf(answer));
        // WXEntryActivity, built from the answer intent, finishes as soon as it is set up.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get().isFinishing());
    }

    @Test
    public void aWithdrawalNeedsAValidAmountWithinTheBalance() {
        User me = signInWithMobile();
        // One invite, so my balance is 500, that is 5.00.
        shop().invite(me, newUserWithMobile(), System.currentTimeMillis());
        ApplyWithdrawalActivity form = Robolectric.buildActivity(ApplyWithdrawalActivity.class).setup().get();
        EditText weixin = (EditText) form.findViewById(R.id.weixin_code_edit);
        EditText amount = (EditText) form.findViewById(R.id.withdrawal_amount_edit);
        View submit = form.findViewById(R.id.done_btn);
        // The two empty-field checks run on the device, so their toasts are read without waiting.
        submit.performClick();
        assertEquals("微信号码不能为空。", latestToast());
        weixin.setText("mama_2014");
        submit.performClick();
        assertEquals("提现金额不能为空。", latestToast());
        // The refused amounts are: 8 exceeds the 5.00 balance; 1.234 has three decimals; 0.5 is
        // under the 1.00 minimum; 0 is invalid.
        String[][] refused = {{"8", "可提现金额不足"}, {"1.234", "提现金额不正确"}, {"0.5", "最低提现金额为1.00元"}, {"0", "提现金额不正确"}};
        for (String[] r : refused) {
            amount.setText(r[0]);
            submit.performClick();
            // The lambda reads r, which is a fresh final variable on each pass of the loop.
            waitFor(r[1], () -> r[1].equals(latestToast()));
        }
        // None of the refused amounts changed the balance.
        assertEquals(500, shop().balance(me));
        amount.setText("3.50");
        submit.performClick();
        waitFor("the withdrawal", () -> "提现申请已提交，请等待审核".equals(latestToast()));
        assertTrue(form.isFinishing());
        // 500 − 350 = 150 hundredths, which the rebate screen shows as "1.50".
        assertEquals(150, shop().balance(me));

        TuiguangfanxianActivity screen = openRebate();
        ListView history = (ListView) screen.findViewById(R.id.listView);
        waitFor("my commissions", () -> history.getAdapter() != null);
        assertEquals("1.50", text(screen, R.id.can_withdrawal_amount_tv));
        // The total earned stays 5.00 after a withdrawal, and the withdrawal is listed first in
        // the history.
        assertEquals("5.00", text(screen, R.id.all_commissions_tv));
        assertEquals("提现", text(row(history, 0), R.id.title_tv));
        assertTrue(text(row(history, 0), R.id.content_tv).endsWith("提现 3.50元 至微信 mama_2014，审核中"));
    }
}
