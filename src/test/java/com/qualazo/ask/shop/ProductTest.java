/*
 * Checks a category's product grid and the static product page against the test server. The grid
 * loads page by page through PullToRefreshView's footer. The brand popup narrows the grid to one
 * brand, and its all-brands button brings back the first page. Items open WebKitActivity with the
 * product's URL and a title.
 */
package com.qualazo.ask.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.shop.ProductActivity;
import com.qualazo.ask.activity.shop.ProductDetailActivity;
import com.qualazo.ask.activity.shop.coupons.WebKitActivity;
import com.qualazo.ask.widget.view.PullToRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A category's products (J45): pages, the brand filter and the buy page. */
@RunWith(RobolectricTestRunner.class)
public class ProductTest extends ShopTestBase {

    @Test
    public void categoryProductsPageOnAndFilterByBrand() {
        // Category "1" with title 奶粉 are the extras the flash sale tab's first category sends.
        ProductActivity screen = Robolectric.buildActivity(ProductActivity.class,
                new Intent().putExtra("category_id", "1").putExtra("title", "奶粉")).setup().get();
        GridView grid = (GridView) screen.findViewById(R.id.gridView);
        // The first page holds six products.
        waitFor("the first page", () -> grid.getAdapter().getCount() == 6);
        assertEquals("奶粉", text(screen.findViewById(android.R.id.content), R.id.top_title));
        View first = row(grid, 0);
        assertEquals("美素佳儿 金装婴儿配方奶粉1段 900g", text(first, R.id.title_tv));
        assertEquals("218.00", text(first, R.id.price_tv));
        assertEquals("268.00", text(first, R.id.old_price_tv));
        // 218.00 against 268.00 gives ≈ 0.813, shown as "8.1折".
        assertEquals("8.1折", text(first, R.id.discount_num_tv));
        // The first product is not sold out, so its sold-out flag is invisible.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.flag_img).getVisibility());
        // the last one has no discount; the next page follows on, and after it nothing is added twice
        PullToRefreshView pull = (PullToRefreshView) screen.findViewById(R.id.pull_refresh_view);
        // Asking for the next page adds two products, for eight in all.
        pull.footerRefreshing();
        waitFor("the next page", () -> grid.getAdapter().getCount() == 8);
        // Product 7 has no discount, so its discount label is invisible.
        assertEquals(View.INVISIBLE, row(grid, 7).findViewById(R.id.discount_num_tv).getVisibility());
        pull.footerRefreshing();
        // A third request returns nothing. The test waits only for the footer to stop refreshing,
        // then checks the count is still eight.
        waitFor("the empty page", () -> !pull.isFooterRefreshing());
        assertEquals(8, grid.getAdapter().getCount());

        // the filter lists the category's brands; one brand's products, then all again
        screen.findViewById(R.id.btn_right).performClick();
        ListView brands = (ListView) latestPopupWindow().getContentView().findViewById(R.id.listView);
        // The brand list has three rows, and row 1 is Aptamil.
        assertEquals(3, brands.getAdapter().getCount());
        assertEquals("爱他美Aptamil", text(row(brands, 1), R.id.textView1));
        // Picking that brand replaces the grid with its three products, and the second of them is
        // sold out.
        shadowOf(brands).performItemClick(1);
        waitFor("one brand", () -> grid.getAdapter().getCount() == 3);
        assertEquals("爱他美 较大婴儿配方奶粉2段 800g", text(row(grid, 1), R.id.title_tv));
        assertEquals(View.VISIBLE, row(grid, 1).findViewById(R.id.flag_img).getVisibility());
        screen.findViewById(R.id.btn_right).performClick();
        // The all-brands button reloads from the first page, so the grid holds six products rather
        // than eight.
        latestPopupWindow().getContentView().findViewById(R.id.all_brand_btn_tv).performClick();
        waitFor("all brands", () -> grid.getAdapter().getCount() == 6);

        // Grid position 2 is item 103. It opens with the title 商品详情, the title WebPageTest also
        // passes.
        grid.performItemClick(row(grid, 2), 2, 0);
        Intent buy = nextStartedActivity();
        assertEquals(WebKitActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("http://mqa.example/shop/item.html?id=103", buy.getStringExtra("url"));
        assertEquals("商品详情", buy.getStringExtra("title"));
    }

    @Test
    public void unknownCategoryShowsNothingAndTheStaticProductPageOpensTheShop() {
        // Category "99" is unknown to the server.
        ProductActivity screen = Robolectric.buildActivity(ProductActivity.class,
                new Intent().putExtra("category_id", "99")).setup().get();
        PullToRefreshView pull = (PullToRefreshView) screen.findViewById(R.id.pull_refresh_view);
        pull.headerRefreshing();
        // A header refresh is a full reload. Waiting for it to end and then finding zero items
        // shows that an unknown category yields an empty grid.
        waitFor("the answer", () -> !pull.isHeaderRefreshing());
        assertEquals(0, ((GridView) screen.findViewById(R.id.gridView)).getAdapter().getCount());

        // The product detail page is built with no extras. Its buy button still opens
        // WebKitActivity, but with no url extra.
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class).setup().get();
        detail.findViewById(R.id.btn_buy).performClick();
        Intent shop = nextStartedActivity();
        assertEquals(WebKitActivity.class.getName(), shop.getComponent().getClassName());
        assertNull(shop.getStringExtra("url"));
    }
}
