/*
 * Robolectric tests of the gold mall and the orders screen against the test server, following a
 * user's gold balance and a gift's stock on the screen and on the server. Gifts load ten per page,
 * footerRefreshing on the pull-to-refresh view brings the next page, and openedList waits for each
 * load. Exchanges and cancellations are confirmed with the dialog's negative button, and their
 * results show first as toasts, then as reloaded rows. Refusals are also checked by calling
 * exchangeWelfare and cancelOrder directly, the way a screen that is out of date would.
 */
package com.qualazo.ask.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.welfare.OrdersActivity;
import com.qualazo.ask.activity.welfare.WelfareActivity;
import com.qualazo.ask.model.Order;
import com.qualazo.ask.server.User;
import com.qualazo.ask.widget.view.PullToRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The gold mall (J41): gifts, exchanging one, my orders and cancelling one. */
@RunWith(RobolectricTestRunner.class)
public class WelfareTest extends SettingsTestBase {

    /**
     * Waits until the adapter exists, holds exactly rows items and has its last item non-null, so
     * the count alone does not end the wait. Calling it again after a reload waits for the new
     * count.
     */
    static ListView openedList(WelfareActivity mall, final int rows) {
        final ListView list = (ListView) mall.findViewById(R.id.listview);
        waitFor(rows + " gifts", () -> list.getAdapter() != null && list.getAdapter().getCount() == rows
                && list.getAdapter().getItem(rows - 1) != null);
        return list;
    }

    @Test
    public void aNewUserExchangesAGiftAndCancelsTheOrder() {
        User u = signInWithMobile();
        WelfareActivity mall = Robolectric.buildActivity(WelfareActivity.class).setup().get();
        ListView list = openedList(mall, 10);
        // A new user starts with 20 gold.
        assertEquals("我的金币：20", text(mall.findViewById(R.id.main_layout), R.id.welfare_gold));
        View sticker = row(list, 0);
        assertEquals("宝宝卡通贴纸", text(sticker, R.id.welfare_item_name));
        assertEquals("规格：1套（6张）　剩余：50件", text(sticker, R.id.welfare_item_size));
        sticker.findViewById(R.id.welfare_item_exchange).performClick();
        press(AlertDialog.BUTTON_NEGATIVE); // 确定
        waitFor("the exchange", () -> "兑换成功，请在我的订单中查看".equals(latestToast()));
        // The sticker costs 10 gold (20 before, 10 after), and its stock drops from 50 to 49.
        assertEquals(10, u.gold);
        assertEquals(49, api().stock("1"));
        final TextView gold = (TextView) mall.findViewById(R.id.welfare_gold);
        waitFor("the new balance", () -> "我的金币：10".equals(gold.getText().toString()));
        final ListView gifts = list;
        waitFor("the gifts again", () -> "规格：1套（6张）　剩余：49件".equals(text(row(gifts, 0), R.id.welfare_item_size)));
        assertEquals(10, list.getAdapter().getCount()); // not twice

        // A successful exchange also starts OrdersActivity, and its intent is reused to build that
        // screen.
        Intent next = nextStartedActivity();
        assertEquals(OrdersActivity.class.getName(), next.getComponent().getClassName());
        OrdersActivity orders = Robolectric.buildActivity(OrdersActivity.class, next).setup().get();
        final ListView orderList = (ListView) orders.findViewById(R.id.listview);
        waitFor("my order", () -> orderList.getAdapter().getItem(0) != null);
        View order = row(orderList, 0);
        assertEquals("宝宝卡通贴纸", text(order, R.id.orders_item_name));
        assertEquals("花费10金币", text(order, R.id.orders_item_gold));
        assertEquals("等待发货", text(order, R.id.orders_item_status));
        order.findViewById(R.id.orders_item_cancel).performClick();
        press(AlertDialog.BUTTON_NEGATIVE);
        waitFor("the cancellation", () -> "订单已取消，金币已退回".equals(latestToast()));
        waitFor("the order's new state", () -> orderList.getAdapter().getItem(0) != null
                && "已取消".equals(text(row(orderList, 0), R.id.orders_item_status)));
        // A cancelled order no longer offers its cancel button.
        assertEquals(View.GONE, row(orderList, 0).findViewById(R.id.orders_item_cancel).getVisibility());
        assertEquals(20, u.gold);
        // Cancelling gives back the 10 gold and returns the item to stock.
        assertEquals(50, api().stock("1"));

        // a second cancellation (from a screen out of date) is refused and changes nothing
        orders.cancelOrder(((Order) orderList.getAdapter().getItem(0)).getId());
        waitFor("the refusal", () -> "订单已取消".equals(latestToast()));
        assertEquals(20, u.gold);
    }

    @Test
    public void goldAndStockLimitExchangesOnTheScreenAndOnTheServer() {
        User u = signInWithMobile();
        // 5010 gold is enough for the pram on the second page, and 10 is left afterwards, so the
        // pram costs 5000.
        u.gold = 5010;
        WelfareActivity mall = Robolectric.buildActivity(WelfareActivity.class).setup().get();
        ListView list = openedList(mall, 10);
        ((PullToRefreshView) mall.findViewById(R.id.pull_refresh_view)).footerRefreshing();
        list = openedList(mall, 12);
        View pram = row(list, 11);
        assertEquals("婴儿推车", text(pram, R.id.welfare_item_name));
        pram.findViewById(R.id.welfare_item_exchange).performClick();
        press(AlertDialog.BUTTON_NEGATIVE);
        waitFor("the exchange", () -> "兑换成功，请在我的订单中查看".equals(latestToast()));
        assertEquals(10, u.gold);
        // Gift "12" had a single item left, so one exchange empties it.
        assertEquals(0, api().stock("12"));

        // the last one is gone: the button says so, and the server refuses another
        final TextView gold = (TextView) mall.findViewById(R.id.welfare_gold);
        waitFor("the new balance", () -> "我的金币：10".equals(gold.getText().toString()));
        // After the balance changes, the list is back to its first page of ten, so the footer
        // refresh is needed again to reach row 11.
        openedList(mall, 10);
        ((PullToRefreshView) mall.findViewById(R.id.pull_refresh_view)).footerRefreshing();
        list = openedList(mall, 12);
        View soldOut = row(list, 11).findViewById(R.id.welfare_item_exchange);
        assertFalse(soldOut.isEnabled());
        assertEquals("已兑完", ((TextView) soldOut).getText().toString());
        // Calling exchangeWelfare directly gets past the disabled button, so the refusal must come
        // from the server.
        mall.exchangeWelfare("12");
        waitFor("the refusal", () -> "该礼品已兑换完".equals(latestToast()));

        // too little gold: the screen says how much is missing and sends nothing; so does the server
        ShadowAlertDialog.reset();
        row(list, 1).findViewById(R.id.welfare_item_exchange).performClick();
        // With 10 gold, the gift in row 1 costs 60, so 50 is missing, and the screen shows that
        // without opening the confirm dialog.
        assertEquals("金币不足，还差50金币", latestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The server's refusal has the same text as the screen's, so the toasts are cleared and
        // the wait must see a new one.
        ShadowToast.reset();
        mall.exchangeWelfare("2");
        waitFor("the refusal", () -> "金币不足，还差50金币".equals(latestToast()));
        assertEquals(10, u.gold);
        // Gift "2" keeps its stock of 30, and the balance stays at 10.
        assertEquals(30, api().stock("2"));
    }

    @Test
    public void aGuestSeesTheGiftsAndIsAskedToSignInToExchange() {
        WelfareActivity mall = Robolectric.buildActivity(WelfareActivity.class).setup().get();
        ListView list = openedList(mall, 10);
        assertEquals("未登录", text(mall.findViewById(R.id.main_layout), R.id.welfare_gold));
        ShadowAlertDialog.reset();
        row(list, 0).findViewById(R.id.welfare_item_exchange).performClick();
        // A guest's tap opens a popup window instead of the confirm dialog.
        assertNotNull(latestPopupWindow());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
