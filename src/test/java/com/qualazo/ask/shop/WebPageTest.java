/*
 * Checks WebKitActivity's web view and the shop pages the test server serves. The open helper
 * starts the activity with a url and title and returns its WebView. The product test compares what
 * the view loads with what fetch gets from the server. The sign-in test calls the page's
 * "JSInterface" bridge directly and reads the javascript: URL it loads in reply.
 */
package com.qualazo.ask.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.shop.coupons.WebKitActivity;
import com.qualazo.ask.server.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The in-app web page (J46): the shop's pages the server serves, and the page asking who is signed in. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest extends ShopTestBase {

    /**
     * Opens the page and asserts that the title extra is shown before handing back the web view.
     */
    private static WebView open(String url) {
        WebKitActivity page = Robolectric.buildActivity(WebKitActivity.class,
                new Intent().putExtra("url", url).putExtra("title", "商品详情")).setup().get();
        assertEquals("商品详情", text(page.findViewById(android.R.id.content), R.id.top_title));
        return (WebView) page.findViewById(R.id.webView1);
    }

    @Test
    public void productPageOpensInTheAppAndTheShopServesIt() throws Exception {
        String url = "http://mqa.example/shop/item.html?id=101";
        WebView web = open(url);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The user agent must end with the app's marker, spaces included.
        assertTrue(web.getSettings().getUserAgentString().endsWith(" kdtunion_Ask "));

        // fetch returns the HTTP status followed by the body, so "200 " at the start means the
        // page was served.
        String html = fetch(url);
        assertTrue(html, html.startsWith("200 ") && html.contains("美素佳儿 金装婴儿配方奶粉1段 900g") && html.contains("￥218.00"));
        assertTrue(html.contains("JSInterface.checkAppLogin()"));
        // buying leads to payment, which stays unpaid; a sold-out product cannot be bought
        assertTrue(fetch("http://mqa.example/shop/pay.html?id=101").contains("订单未支付"));
        String soldOut = fetch("http://mqa.example/shop/item.html?id=104");
        // Sold-out item 104 has no link to the pay page, and an unknown id gets a 404.
        assertTrue(soldOut.contains("已售罄") && !soldOut.contains("pay.html"));
        assertTrue(fetch("http://mqa.example/shop/item.html?id=999").startsWith("404 "));
    }

    @Test
    public void pageLearnsWhoIsSignedInOnlyWhenSomeoneIs() {
        WebView guestPage = open("http://mqa.example/shop/item.html?id=101");
        WebKitActivity.JavaScriptInterface bridge =
                (WebKitActivity.JavaScriptInterface) shadowOf(guestPage).getJavascriptInterface("JSInterface");
        bridge.checkAppLogin();
        // idleMainLooper runs whatever checkAppLogin posted before the last loaded URL is read.
        idleMainLooper();
        // With no one signed in, nothing is sent to the page, so no javascript: URL is loaded.
        assertFalse(shadowOf(guestPage).getLastLoadedUrl().startsWith("javascript:"));

        User u = signInWithMobile();
        WebView web = open("http://mqa.app.example/coupon/page.html?id=1");
        ((WebKitActivity.JavaScriptInterface) shadowOf(web).getJavascriptInterface("JSInterface")).checkAppLogin();
        idleMainLooper();
        String call = shadowOf(web).getLastLoadedUrl();
        // When signed in, the page gets a call to outputAppUserInfo with the user's id, nickname
        // and gender as JSON fields.
        assertTrue(call, call.startsWith("javascript:outputAppUserInfo({\"user_id\" : \"" + u.uid + "\","));
        assertTrue(call, call.contains("\"nick_name\" : \"" + u.uname + "\"") && call.contains("\"gender\" : \"2\""));
    }
}
