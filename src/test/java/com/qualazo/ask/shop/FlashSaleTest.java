/*
 * Checks the 特卖 tab and a single sale's page under Robolectric against the test server. The tab
 * test reads the ordered sale list and the category bar, and checks the extras each one puts on
 * the screen it starts. The extras seen there ("id", "type", "category_id", "title") are the ones
 * the sale-page test and ProductTest build their screens with. Screens built through an
 * ActivityController are destroyed at the end of their test.
 */
package com.qualazo.ask.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.main.MainActivity;
import com.qualazo.ask.activity.main.TeMaiActivity;
import com.qualazo.ask.activity.shop.ProductActivity;
import com.qualazo.ask.activity.shop.TemaiDetailActivity;
import com.qualazo.ask.activity.shop.coupons.WebKitActivity;
import com.qualazo.ask.common.MyApplication;
import com.qualazo.ask.server.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Flash sales (J44): the 特卖 tab's categories and sales, and a sale's page. */
@RunWith(RobolectricTestRunner.class)
public class FlashSaleTest extends ShopTestBase {

    @Test
    public void tabListsRunningComingAndPastSalesAndOpensASaleOrACategory() {
        // The tab is opened as a standalone activity, with the same tab extra that MainActivity
        // reads.
        TeMaiActivity tab = Robolectric.buildActivity(TeMaiActivity.class,
                new Intent().putExtra(MainActivity.EXTRA_TAB, 2)).setup().get();
        ListView list = (ListView) tab.findViewById(R.id.listView);
        // The list has six rows. Row 0 is never read here, and the sales occupy rows 1 to 5.
        waitFor("the sales", () -> list.getAdapter().getCount() == 6);
        // The left title button is hidden on this tab.
        assertEquals(View.INVISIBLE, tab.findViewById(R.id.btn_left).getVisibility());

        // running sales first, the one ending soonest on top, with the time left
        View first = row(list, 1);
        assertEquals("纸尿裤囤货季", text(first, R.id.name_tv));
        assertEquals(View.VISIBLE, first.findViewById(R.id.now_daojishi_tv).getVisibility());
        // The countdown shows hours, minutes and seconds separated by runs of spaces. The hour may
        // read 08 or 09, so the check holds on either side of an hour boundary during the run.
        assertTrue(text(first, R.id.now_daojishi_tv), text(first, R.id.now_daojishi_tv).matches(" 0[89]   \\d\\d    \\d\\d"));
        // The first running sale has its top part hidden.
        assertEquals(View.GONE, first.findViewById(R.id.item_top_layout).getVisibility());
        assertEquals("奶粉狂欢节 全场低至8折", text(row(list, 2), R.id.name_tv));
        // then the coming ones with their start, then the past ones under one heading
        View coming = row(list, 3);
        assertEquals("宝宝辅食节 第二件半价", text(coming, R.id.name_tv));
        assertEquals(View.VISIBLE, coming.findViewById(R.id.coming_flag).getVisibility());
        assertTrue(text(coming, R.id.will_time_tv).endsWith("开抢"));
        assertEquals("益智玩具专场", text(row(list, 4), R.id.name_tv));
        View past = row(list, 5);
        // The past sales sit under one row headed 往期回顾, and that row has no countdown.
        assertEquals("往期回顾", text(past, R.id.will_time_tv));
        assertEquals(View.INVISIBLE, past.findViewById(R.id.now_daojishi_tv).getVisibility());

        first.performClick();
        Intent detail = nextStartedActivity();
        assertEquals(TemaiDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The sale id travels as a string, and "now" marks a running sale. The sale-page test
        // builds TemaiDetailActivity with these same two extras.
        assertEquals("502", detail.getStringExtra("id"));
        assertEquals("now", detail.getStringExtra("type"));

        ViewGroup categories = (ViewGroup) tab.findViewById(R.id.top_category_bar);
        // The category bar holds four entries. Clicking the first opens ProductActivity with
        // category id "1" and its name as the title, which is what ProductTest starts with.
        assertEquals(4, categories.getChildCount());
        assertEquals("奶粉", ((TextView) categories.getChildAt(0)).getText().toString());
        categories.getChildAt(0).performClick();
        Intent products = nextStartedActivity();
        assertEquals(ProductActivity.class.getName(), products.getComponent().getClassName());
        assertEquals("1", products.getStringExtra("category_id"));
        assertEquals("奶粉", products.getStringExtra("title"));
    }

    @Test
    public void salePageShowsCountdownContentAndProductsAndABuyPage() {
        // The controller is kept so the running sale's page can be destroyed before the coming
        // sale's page is built.
        ActivityController<TemaiDetailActivity> controller = Robolectric.buildActivity(TemaiDetailActivity.class,
                new Intent().putExtra("id", "501").putExtra("type", "now")).setup();
        TemaiDetailActivity page = controller.get();
        GridView grid = (GridView) page.findViewById(R.id.gridView);
        waitFor("the sale", () -> grid.getAdapter().getCount() == 4);
        // The intro text is looked up under the activity's content root.
        assertEquals("进口奶粉品牌联合特卖，限时48小时，售完即止。", text(page.findViewById(android.R.id.content), R.id.fragment_content_tv));
        // the content: text, picture, text; shown in place of the intro by the toggle
        TableLayout content = (TableLayout) page.findViewById(R.id.table_layout);
        // The table holds three rows in the order text, picture, text. Row 1's first cell holds an
        // ImageView.
        assertEquals(3, content.getChildCount());
        assertEquals("每个账号每款限购2罐，特卖结束后恢复原价。", text(content.getChildAt(2), R.id.tv));
        assertTrue(((TableRow) content.getChildAt(1)).getChildAt(0).findViewById(R.id.image) instanceof ImageView);
        // The toggle shows the content table and hides the intro text in its place.
        page.findViewById(R.id.btn).performClick();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.fragment_content_tv).getVisibility());
        // a running sale counts down
        TextView countdown = (TextView) page.findViewById(R.id.daojishi_tv);
        waitFor("the countdown", () -> countdown.getVisibility() == View.VISIBLE);
        // Sale 501 shows 44 or 45 hours left, with the same two-value tolerance as the tab's
        // countdown.
        assertTrue(countdown.getText().toString(), countdown.getText().toString().matches(" 4[45]   \\d\\d    \\d\\d"));
        // a sold-out product is marked; a product opens its buy page
        assertEquals(View.VISIBLE, row(grid, 2).findViewById(R.id.flag_img).getVisibility());
        // 218.00 / 268.00 ≈ 0.813, which is shown as "8.1折".
        assertEquals("8.1折", text(row(grid, 0), R.id.discount_num_tv));
        // Clicking grid position 0 opens that product's buy page, item 101, in the in-app web
        // view.
        grid.performItemClick(row(grid, 0), 0, 0);
        Intent buy = nextStartedActivity();
        assertEquals(WebKitActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("http://mqa.example/shop/item.html?id=101", buy.getStringExtra("url"));
        controller.destroy();

        // a coming sale shows no countdown
        TemaiDetailActivity coming = Robolectric.buildActivity(TemaiDetailActivity.class,
                new Intent().putExtra("id", "503").putExtra("type", "coming")).setup().get();
        GridView comingGrid = (GridView) coming.findViewById(R.id.gridView);
        waitFor("the coming sale", () -> comingGrid.getAdapter().getCount() == 2);
        // A "coming" sale keeps its countdown view gone.
        assertEquals(View.GONE, coming.findViewById(R.id.daojishi_tv).getVisibility());
    }

    @Test
    public void weiboShareOfASaleNeedsAWeiboAccount() {
        User u = signInWithMobile();
        // Setting the user's thirdType to "sina" and storing the Weibo login preference make this
        // a Weibo sign-in.
        u.thirdType = "sina";
        MyApplication.prefs.putString("user_login_weibo", "sina");
        ActivityController<TemaiDetailActivity> controller = Robolectric.buildActivity(TemaiDetailActivity.class,
                new Intent().putExtra("id", "502")).setup();
        TemaiDetailActivity page = controller.get();
        waitFor("the sale", () -> ((GridView) page.findViewById(R.id.gridView)).getAdapter().getCount() == 3);
        page.findViewById(R.id.btn_right_btn).performClick();
        View sheet = latestPopupWindow().getContentView();
        // btn5 is hidden in the share sheet for this user.
        assertEquals(View.GONE, sheet.findViewById(R.id.btn5).getVisibility());
        // btn4 is the Weibo share; the success toast confirms it went through.
        sheet.findViewById(R.id.btn4).performClick();
        waitFor("the share", () -> "分享成功".equals(latestToast()));

        // Only the user's thirdType is cleared here; the stored preference is left as it was, and
        // the same share is now refused.
        u.thirdType = null;
        page.findViewById(R.id.btn_right_btn).performClick();
        latestPopupWindow().getContentView().findViewById(R.id.btn4).performClick();
        waitFor("the refusal", () -> "请先绑定新浪微博".equals(latestToast()));
        controller.destroy();
    }
}
