/*
 * Tests SpeciallyDetailActivity, which open() starts with the article id as the "id" extra,
 * against the ChoiceApi part of the fake server. The page fills in asynchronously, so each test
 * waits for the title or read count before reading other fields. Taps on links are checked through
 * the intents they start. Collecting and sharing are checked both by the toast and by the server's
 * records (collectedArticles, collectCount, shares).
 */
package com.qualazo.ask.choice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.main.ImagePagerActivity;
import com.qualazo.ask.activity.main.SpeciallyCommentActivity;
import com.qualazo.ask.activity.main.SpeciallyDetailActivity;
import com.qualazo.ask.activity.shop.coupons.WebKitActivity;
import com.qualazo.ask.common.MyApplication;
import com.qualazo.ask.server.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J25: reading a featured article — its blocks, links, collecting it and sharing it through the server. */
@RunWith(RobolectricTestRunner.class)
public class FeaturedArticleTest extends ChoiceTestBase {

    private SpeciallyDetailActivity open(String id) {
        // The id goes in as a string; an id the server has no article for, such as "999", leaves
        // the page empty.
        return Robolectric.buildActivity(SpeciallyDetailActivity.class, new Intent().putExtra("id", id)).setup().get();
    }

    @Test
    public void readAnArticleWithItsBlocksAndLinksThenCollectIt() {
        User u = signIn();
        final SpeciallyDetailActivity page = open("2");
        // Waiting on the title ensures the article's answer has been applied before other fields
        // are read.
        waitFor("the article", () -> "海淘奶粉怎么选".equals(text(page, R.id.top_title)));
        assertEquals("精选小编", text(page, R.id.from_tv));
        // Each opening counts a view: opening article 2 again later shows 822.
        assertEquals("浏览821", text(page, R.id.read_count_tv));
        assertEquals("评论0", text(page, R.id.comment_count_tv));
        assertEquals("段数、配方和保质期，海淘奶粉前先看这三点。", text(page, R.id.intro_tv));
        View table = page.findViewById(R.id.table_layout);
        // allText joins the table's visible texts with "|", so each check below matches a run of
        // neighbouring cells in order.
        String body = allText(table);
        assertTrue(body, body.contains("看段数|不同国家的段数划分不一样"));
        assertTrue(body, body.contains("参考价格|美元价|$25.99|人民币|约¥180|查看商品详情|"));

        // the product link opens its page (address trimmed), the picture opens the viewer
        find(table, "查看商品详情").performClick();
        Intent web = nextStartedActivity();
        assertEquals(WebKitActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://shop.example/item/2001", web.getStringExtra("url"));
        ImageView picture = (ImageView) table.findViewById(R.id.image);
        picture.performClick();
        Intent viewer = nextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives a one-element array holding the article's picture address.
        assertArrayEquals(new String[] {"http://img.example/choice/a2_1.png"}, viewer.getStringArrayExtra("ImgUriArr"));
        // the helper link opens the other article; 评论 opens the comments
        assertEquals("第一次海淘？先看海淘入门指南", text(page, R.id.helper_tv));
        page.findViewById(R.id.helper_tv).performClick();
        // The helper link opens article "3" through the same "id" extra.
        assertEquals("3", nextStartedActivity().getStringExtra("id"));
        page.findViewById(R.id.special_reply_btn).performClick();
        Intent comments = nextStartedActivity();
        assertEquals(SpeciallyCommentActivity.class.getName(), comments.getComponent().getClassName());
        // The comment screen receives the article id under "sid", not "id".
        assertEquals("2", comments.getStringExtra("sid"));

        page.findViewById(R.id.special_collect).performClick();
        waitFor("the collection", () -> "收藏成功".equals(latestToast()));
        assertEquals(2, choice().collectedArticles(u.uid).get(0).id);
        // A second tap on collect toggles it off, and the server's list is checked after each
        // toast.
        page.findViewById(R.id.special_collect).performClick();
        waitFor("the removal", () -> "取消收藏成功".equals(latestToast()));
        assertTrue(choice().collectedArticles(u.uid).isEmpty());
        // opened again: collected articles show so
        page.findViewById(R.id.special_collect).performClick();
        // The wait also covers the server record, so the reopened page loads the article already
        // collected. Its first tap then removes it rather than adding it again.
        waitFor("the collection", () -> "收藏成功".equals(latestToast()) && choice().collectedArticles(u.uid).size() == 1);
        final SpeciallyDetailActivity again = open("2");
        waitFor("the article", () -> "浏览822".equals(text(again, R.id.read_count_tv)));
        again.findViewById(R.id.special_collect).performClick();
        waitFor("the removal", () -> "取消收藏成功".equals(latestToast()) && choice().collectedArticles(u.uid).isEmpty());
    }

    @Test
    public void shareThroughTheServerAndAGuestOrAMissingArticle() {
        // a guest: the login popup, nothing collected
        final SpeciallyDetailActivity guestPage = open("1");
        waitFor("the article", () -> "新手妈妈的待产包清单".equals(text(guestPage, R.id.top_title)));
        guestPage.findViewById(R.id.special_collect).performClick();
        // A guest's tap opens the login popup, and the article's collect count stays at 12 on the
        // server.
        assertNotNull(popup());
        assertEquals(12, choice().collectCount(choice().article(1)));

        // a missing article: nothing to show, nothing to act on
        final SpeciallyDetailActivity missing = open("999");
        // A missing article gives no field to wait on, so the test waits a fixed 1.5 s for the
        // answer before checking that the title is still empty.
        final long until = System.currentTimeMillis() + 1500;
        waitFor("the answer", () -> System.currentTimeMillis() > until);
        assertEquals("", text(missing, R.id.top_title));
        // The share tap on the empty page has no assertion; the test requires only that it throws
        // nothing.
        missing.findViewById(R.id.special_share_btn).performClick();

        // a Weibo user shares through the server
        signIn();
        // With user_login_weibo set to "sina", the share sheet hides btn5, and btn4 leads to a
        // share that the server counts.
        MyApplication.prefs.putString("user_login_weibo", "sina");
        final SpeciallyDetailActivity page = open("1");
        waitFor("the article", () -> "新手妈妈的待产包清单".equals(text(page, R.id.top_title)));
        page.findViewById(R.id.special_share_btn).performClick();
        View sheet = popup();
        assertNotNull(sheet);
        assertEquals(View.GONE, sheet.findViewById(R.id.btn5).getVisibility());
        sheet.findViewById(R.id.btn4).performClick();
        waitFor("the share", () -> "微博分享成功".equals(latestToast()));
        // One share recorded on article 1 confirms the Weibo share went through the server.
        assertEquals(1, choice().article(1).shares);
    }
}
