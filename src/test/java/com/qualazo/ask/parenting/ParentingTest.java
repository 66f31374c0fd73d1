/*
 * Exercises the parenting detail screen against the server: reading an article, collecting and
 * uncollecting it, sharing through a bound or unbound third-party account, and posting comments
 * and replies. It also covers deleting one's own comment and three refusals: an empty comment,
 * another user's comment, and an account already bound to someone else. The open helper starts the
 * detail the way its list does, then waits until the list has the article row and at least one
 * more. Posting goes through a separate post screen, built from the intent the detail started.
 * After it sends, the intent it starts is handed back to the detail with newIntent, and the main
 * looper is idled so the new comment reaches the list.
 */
package com.qualazo.ask.parenting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualazo.ask.AppTestBase;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.parenting.ParentingDetailActivity;
import com.qualazo.ask.activity.parenting.ParentingPostAnswerActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.common.MyApplication;
import com.qualazo.ask.server.ParentingApi;
import com.qualazo.ask.server.User;
import com.weibo.sdk.android.Weibo;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Reading a parenting article (J29) and commenting on it (J30). */
@RunWith(RobolectricTestRunner.class)
public class ParentingTest extends AppTestBase {

    @Test
    public void readCollectAndShareAnArticle() {
        // Collecting, sharing and commenting need a signed-in user, and the returned user is used
        // to query the server's state afterwards.
        User me = signInWithMobile();
        ParentingDetailActivity detail = open("101").get();
        // Row 0 is the article itself; row 1 is the first comment, or an empty-state row when
        // there are no comments.
        View title = row(detail, 0);
        assertEquals("宝宝发烧了怎么办？家庭护理要点", text(title, R.id.parenting_title));
        assertEquals("阅读 51", text(title, R.id.parenting_pv));
        assertTrue(text(title, R.id.parenting_item_content).startsWith("宝宝腋下体温超过37.5℃"));
        assertEquals("评论（0）", text(title, R.id.parenting_post_count));
        assertTrue(text(row(detail, 1), R.id.null_text).contains("还没有评论"));

        // The same button toggles: the first click collects and the second uncollects, each
        // confirmed by its own toast.
        detail.findViewById(R.id.parenting_collect).performClick();
        waitFor("the collection", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("101", server.part(ParentingApi.class).collectedArticles(me).get(0).get("id"));
        detail.findViewById(R.id.parenting_collect).performClick();
        waitFor("letting it go", () -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.part(ParentingApi.class).collectedArticles(me).isEmpty());

        // a Weibo user shares through the server: not bound yet (1038), so the app binds and shares again
        MyApplication.prefs.putString("user_login_weibo", "sina");
        detail.findViewById(R.id.parenting_share).performClick();
        // share_4 is the dialog option being tested, clicked directly on the latest dialog.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.share_4).performClick();
        waitFor("the share", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.part(ParentingApi.class).isBound(me, "sina"));
        // The server records each share as uid:article id, so exactly one entry for this user and
        // article 101 is expected.
        assertEquals("[" + me.uid + ":101]", server.part(ParentingApi.class).shares.toString());
    }

    @Test
    public void commentReplyAndDeleteMyComment() {
        User me = signInWithMobile();
        ActivityController<ParentingDetailActivity> ctl = open("103");
        ParentingDetailActivity detail = ctl.get();

        // btn_right starts the post screen for a top-level comment, and post() picks up that
        // started intent.
        detail.findViewById(R.id.btn_right).performClick();
        post(ctl, "很实用，谢谢分享");
        // Also checks that row 1 is a comment row, since the empty-state row already makes the
        // count 2 before the comment arrives.
        waitFor("the comment in the list", () -> adapter(detail).getCount() == 2 && row(detail, 1).findViewById(R.id.parenting_item_content) != null);
        assertEquals("很实用，谢谢分享", text(row(detail, 1), R.id.parenting_item_content));
        // The header's comment count goes from 0 to 1 along with the list.
        assertEquals("评论（1）", text(row(detail, 0), R.id.parenting_post_count));
        assertEquals(me.uname, text(row(detail, 1), R.id.parenting_item_name));

        // a reply to the comment shows the comment it answers
        row(detail, 1).findViewById(R.id.parenting_item_layout).performClick();
        post(ctl, "同感");
        waitFor("the reply in the list", () -> adapter(detail).getCount() == 3);
        View reply = row(detail, 2);
        assertEquals("同感", text(reply, R.id.parenting_item_content));
        // A reply row shows the comment it answers in its reply layout.
        assertEquals(View.VISIBLE, reply.findViewById(R.id.reply_layout).getVisibility());
        assertEquals("很实用，谢谢分享", text(reply, R.id.reply_content));

        // my own comment can be deleted, after a confirmation
        View del = row(detail, 1).findViewById(R.id.parenting_item_del);
        // The delete control is visible on my own comment's row.
        assertEquals(View.VISIBLE, del.getVisibility());
        del.performClick();
        // The deletion is confirmed with the dialog's negative button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor("the deletion", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Deleting the comment leaves the article row and the reply, which moves up to position 1.
        assertEquals(2, adapter(detail).getCount());
        assertEquals("同感", text(row(detail, 1), R.id.parenting_item_content));
    }

    @Test
    public void refusedCommentsDeletionsAndBindings() throws Exception {
        // A second server user, whose comment and third-party account drive the refusals below.
        User author = server.newUser();
        signInWithMobile();
        ActivityController<ParentingDetailActivity> ctl = open("102");
        ParentingDetailActivity detail = ctl.get();

        // an empty comment is refused and the screen stays
        detail.findViewById(R.id.btn_right).performClick();
        // The post screen is built directly from the detail's started intent rather than through
        // post(), so the empty send can be checked.
        ParentingPostAnswerActivity empty = Robolectric.buildActivity(ParentingPostAnswerActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        empty.findViewById(R.id.btn_right_btn).performClick();
        waitFor("the refusal", () -> "请输入评论内容".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the post screen must still be open.
        assertFalse(empty.isFinishing());

        // someone else's comment cannot be deleted
        String theirs = comment(author, "102");
        // Calls the detail's delete directly with the other user's comment id, skipping the row
        // and the dialog.
        detail.deleteComment(theirs, AppConfig.platform);
        waitFor("the refusal", () -> "只能删除自己的评论".equals(ShadowToast.getTextOfLatestToast()));

        // a Weibo account that belongs to another user is not bound, and nothing is shared
        author.thirdType = "sina";
        // Gives the author the uid the SDK instance reports, so the bind attempt finds that
        // account already held by another user.
        author.openid = Weibo.getInstance("", "").getUid();
        MyApplication.prefs.putString("user_login_weibo", "sina");
        detail.findViewById(R.id.parenting_share).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.share_4).performClick();
        waitFor("the refusal", () -> "该账号已绑定其他用户".equals(ShadowToast.getTextOfLatestToast()));
        // No share is recorded when binding is refused.
        assertTrue(server.part(ParentingApi.class).shares.isEmpty());
    }

    @Test
    public void anArticleOpensByItsIdAsPushesAndMessagesOpenIt() {
        // This path passes only an id and a title, not the JSON row, so the detail has to load the
        // article itself.
        Intent intent = new Intent().putExtra("id", "104").putExtra("title", "育儿");
        ParentingDetailActivity detail = Robolectric.buildActivity(ParentingDetailActivity.class, intent).setup().get();
        // A count of 2 is the article row plus one comment or empty-state row.
        waitFor("the article", () -> adapter(detail) != null && adapter(detail).getCount() == 2);
        assertEquals("如何帮助宝宝建立规律的睡眠", text(row(detail, 0), R.id.parenting_title));
        // The passed title becomes the screen title.
        assertEquals("育儿", ((TextView) detail.findViewById(R.id.top_title)).getText().toString());
    }

    // ---- helpers

    /** Opens an article the way its list does (the list row as JSON in "info") and waits for it. */
    private ActivityController<ParentingDetailActivity> open(String id) {
        // Picks the seeded article whose numeric id matches; if none matches, row stays null and
        // the LinkedHashMap copy throws NullPointerException.
        Map<String, Object> row = null;
        for (Map<String, Object> a : server.list("parenting_articles")) {
            if (id.equals(String.valueOf(((Number) a.get("id")).intValue()))) row = a;
        }
        Map<String, Object> info = new LinkedHashMap<String, Object>(row);
        // Puts the id in string form and blanks the content, so the body shown must come from the
        // detail's own load.
        info.put("id", id);
        info.put("acontent", "");
        Intent intent = new Intent().putExtra("info", new Gson().toJson(info));
        ActivityController<ParentingDetailActivity> ctl = Robolectric.buildActivity(ParentingDetailActivity.class, intent).setup();
        // At least 2 rows: the article plus one comment or empty-state row.
        waitFor("the article", () -> adapter(ctl.get()) != null && adapter(ctl.get()).getCount() >= 2);
        return ctl;
    }

    /** Writes in the post screen the detail opened, sends, and brings the detail its answer. */
    private void post(ActivityController<ParentingDetailActivity> ctl, String text) {
        // Takes the intent the detail started last, which must be the post screen's.
        Intent opened = shadowOf(ctl.get()).getNextStartedActivity();
        ParentingPostAnswerActivity post = Robolectric.buildActivity(ParentingPostAnswerActivity.class, opened).setup().get();
        ((EditText) post.findViewById(R.id.post_content_edit)).setText(text);
        post.findViewById(R.id.btn_right_btn).performClick();
        // The post screen finishes once the server accepts the comment.
        waitFor("the post", post::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        Intent back = shadowOf(post).getNextStartedActivity();
        // The post screen answers by starting the detail with ACTION_SHOW and resultCode 1;
        // newIntent hands that to the detail that is already running.
        assertEquals(ParentingDetailActivity.ACTION_SHOW, back.getAction());
        assertEquals(1, back.getIntExtra("resultCode", 0));
        ctl.newIntent(back);
        // Runs the queued main-looper work so the list refresh that the intent triggers is
        // processed.
        idleMainLooper();
    }

    /** Another user comments on the article through the server's routes; the new comment's id. */
    private String comment(User author, String aid) throws Exception {
        // Opens a server session for the author, so the calls below act as that user.
        String sid = server.newSession(author);
        call("/article/add_comment", sid, "aid", aid, "cid", "0", "content", "我家宝宝也这样");
        JsonArray list = call("/article/list_comment", sid, "aid", aid, "cid", "0").getAsJsonArray("res");
        // Takes the last comment in the listing as the new one and returns its comment_id.
        return list.get(list.size() - 1).getAsJsonObject().get("comment_id").getAsString();
    }

    private static JsonObject call(String path, String sid, String... kv) throws Exception {
        // Posts the form fields to the path with the session passed as "sid=" plus the id, and
        // parses the reply as a JSON object.
        return JsonParser.parseString(postForm("http://api.qa-app.example" + path, "sid=" + sid, form(kv))).getAsJsonObject();
    }

    private static ListAdapter adapter(ParentingDetailActivity detail) {
        return list(detail).getAdapter();
    }

    private static View row(ParentingDetailActivity detail, int position) {
        return row(list(detail), position);
    }
}
