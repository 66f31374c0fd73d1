/*
 * Covers the notices tab of MessageActivity against the test server. Each test creates users and
 * activity through the server's API parts or through requests sent as a user, opens the screen,
 * waits until the list shows the expected number of rows, then reads rows as "|"-joined text and
 * taps them. An answer notice opens a popup sheet with choices, while other notices start a detail
 * screen directly; the tests check the started intent's target and its "info" JSON or "id" extra.
 * Further tests cover the empty hint, paging with footer and header refresh, and the signed-out
 * state, where a QQ sign-in loads the notices.
 */
package com.qualazo.ask.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.main.PostAnswerActivity;
import com.qualazo.ask.activity.main.SpeciallyDetailActivity;
import com.qualazo.ask.activity.main.qa.QuestionDetailActivity;
import com.qualazo.ask.activity.message.MessageActivity;
import com.qualazo.ask.activity.parenting.ParentingDetailActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.server.ChoiceApi;
import com.qualazo.ask.server.QaApi;
import com.qualazo.ask.server.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The notices tab of the message screen: what others did to my questions, answers and comments, and where each leads. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest extends MessageTestBase {

    /** The message screen of the signed-in user once its notices tab shows this many rows. */
    static MessageActivity open(int notices) {
        // Builds a new screen on each call and returns it only once an adapter is set and exactly
        // this many rows are shown.
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
        waitFor(notices + " notices", () -> list(screen).getAdapter() != null
                && rows(list(screen)).size() == notices);
        return screen;
    }

    static void tap(MessageActivity screen, int row) {
        rows(list(screen)).get(row).findViewById(R.id.item_body).performClick();
    }

    static void assertContains(String text, String part) {
        // The whole text is the failure message, so a mismatch shows what the row actually read.
        assertTrue(text, text.contains(part));
    }

    @Test
    public void anAnswerToMyQuestionShowsAndLeadsToTheQuestionOrAReply() {
        User me = signIn("小红妈");
        User other = user("豆豆妈");
        // Two answers are posted but only the other user's counts, so the asker's own
        // supplementary answer must give no notice and the screen shows one row.
        QaApi.Question q = qa().post(me, "宝宝晚上总是哭闹怎么办？", 0, 0, false);
        qa().answer(me, q, null, "补充一下：已经八个月了");
        QaApi.Reply r = qa().answer(other, q, null, "睡前洗个温水澡试试");

        MessageActivity screen = open(1);
        String row = allText(rows(list(screen)).get(0));
        // Row text starts with the replier's name and ends with the reply text and then the
        // question title.
        assertTrue(row, row.startsWith("豆豆妈|"));
        assertTrue(row, row.endsWith("|睡前洗个温水澡试试|宝宝晚上总是哭闹怎么办？|"));

        tap(screen, 0);
        // An answer notice opens a sheet: btn_1 leads to the question, btn_2 to a reply screen for
        // that answer.
        View sheet = latestPopupWindow().getContentView();
        sheet.findViewById(R.id.btn_1).performClick();
        Intent question = nextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), question.getComponent().getClassName());
        assertTrue(question.getStringExtra("info").contains("\"qid\":\"" + q.qid + "\""));

        tap(screen, 0);
        PopupWindow popup = latestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_2).performClick();
        Intent reply = nextStartedActivity();
        assertEquals(PostAnswerActivity.class.getName(), reply.getComponent().getClassName());
        // The reply screen gets type 1 and the answer's reply_id inside its "info" JSON; picking a
        // choice must also close the sheet.
        assertEquals(1, reply.getIntExtra("type", 0));
        assertTrue(reply.getStringExtra("info").contains("\"reply_id\":\"" + r.rid + "\""));
        assertTrue(!popup.isShowing());
    }

    @Test
    public void likesAndTheAdoptionOfMyAnswerComeFromTheAskerNewestFirst() throws Exception {
        User me = signIn("小红妈");
        User asker = user("豆豆妈");
        // The 10 passed here is the amount the adoption notice later reports as coins.
        QaApi.Question q = qa().post(asker, "几个月可以加辅食？", 10, 0, false);
        QaApi.Reply r = qa().answer(me, q, null, "六个月左右");
        as(asker, "http://api.example/qa/approve_reply_1_2", "reply_id", String.valueOf(r.rid));
        as(asker, "http://api.example/qareward/adopt", "rid", String.valueOf(r.rid));

        // The like and then the adoption give two rows, newest first, so the adoption is row 0;
        // tapping the like at row 1 starts the question screen straight away, with no sheet.
        MessageActivity screen = open(2);
        assertContains(allText(rows(list(screen)).get(0)), "|采纳了你的回答，奖励你10金币|六个月左右|");
        assertContains(allText(rows(list(screen)).get(1)), "|赞了你的回答|六个月左右|");
        tap(screen, 1);
        Intent question = nextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), question.getComponent().getClassName());
        assertTrue(question.getStringExtra("info").contains("\"qid\":\"" + q.qid + "\""));
    }

    @Test
    public void commentsOnMyArticleAndRepliesToMyCommentLeadToTheirArticles() throws Exception {
        User me = signIn("小红妈");
        User other = user("豆豆妈");
        ChoiceApi choice = server.part(ChoiceApi.class);
        as(me, "http://api.example/choice/add_article", "content", "我家宝宝的辅食日记，第一周");
        int article = choice.articlesBy(me.uid).get(0).id;
        choice.accept(article);
        as(other, "http://api.example/choice/add_article_comment", "article_id", String.valueOf(article), "content", "写得真好");
        as(me, "http://api.qa-app.example/article/add_comment", "aid", "101", "content", "很实用");
        // The greedy (?s).* before the group makes the pattern take the last comment_id in the
        // response as the id of my comment.
        int mine = Integer.parseInt(as(me, "http://api.qa-app.example/article/list_comment", "aid", "101")
                .replaceAll("(?s).*\"comment_id\":\"(\\d+)\".*", "$1"));
        // The reply targets my comment through cid, with aid "0".
        as(other, "http://api.qa-app.example/article/add_comment", "aid", "0", "cid", String.valueOf(mine), "content", "同感");

        MessageActivity screen = open(2);
        // The reply to my comment is newer than the comment on my featured article, so it is row 0
        // and leads to parenting article 101, while row 1 leads to the featured article by its id.
        assertContains(allText(rows(list(screen)).get(0)), "|同感|很实用|");
        tap(screen, 0);
        Intent parenting = nextStartedActivity();
        assertEquals(ParentingDetailActivity.class.getName(), parenting.getComponent().getClassName());
        assertTrue(parenting.getStringExtra("info").contains("\"id\":\"101\""));
        assertContains(allText(rows(list(screen)).get(1)), "|写得真好|我家宝宝的辅食日记，第一周|");
        tap(screen, 1);
        Intent featured = nextStartedActivity();
        assertEquals(SpeciallyDetailActivity.class.getName(), featured.getComponent().getClassName());
        assertEquals(String.valueOf(article), featured.getStringExtra("id"));
    }

    @Test
    public void aNewUserSeesTheEmptyHintThenPagesOlderAndPullsNewerNotices() {
        User me = signIn("小红妈");
        MessageActivity empty = open(1);
        // A user with nothing shows one hint row, yet the adapter's item 0 is null, so the hint is
        // not a notice.
        assertEquals("暂时还没有消息|", allText(rows(list(empty)).get(0)));
        assertNull(list(empty).getAdapter().getItem(0));

        User other = user("豆豆妈");
        QaApi.Question q = qa().post(me, "问题", 0, 0, false);
        for (int i = 1; i <= 12; i++) qa().answer(other, q, null, "回答" + i);
        // Twelve answers first show ten rows, newest first; the footer refresh appends the two
        // older ones, so "回答1" ends up at row 11, and a header refresh after a thirteenth answer
        // puts it at row 0.
        MessageActivity screen = open(10);
        assertContains(allText(rows(list(screen)).get(0)), "|回答12|");
        screen.onFooterRefresh(null);
        waitFor("the older page", () -> list(screen).getAdapter().getCount() == 12);
        assertContains(allText(rows(list(screen)).get(11)), "|回答1|");
        qa().answer(other, q, null, "回答13");
        screen.onHeaderRefresh(null);
        waitFor("the newer notice", () -> list(screen).getAdapter().getCount() == 13);
        assertContains(allText(rows(list(screen)).get(0)), "|回答13|");
    }

    @Test
    public void signedOutTheScreenOffersQqSignInAndThenShowsTheNotices() {
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // Signed out, the screen shows third-party sign-in buttons instead of the notices.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.login_sina).getVisibility());
        screen.findViewById(R.id.login_qq).performClick();
        // The wait requires top_bar as well as the single hint row, so it ends only after sign-in
        // has led to the notices layout and its first load.
        waitFor("the notices after signing in", () -> screen.findViewById(R.id.top_bar) != null
                && list(screen).getAdapter() != null && rows(list(screen)).size() == 1);
        // The QQ sign-in makes the only server user, taken as the first of server.users; the app's
        // current user must carry its uid.
        User made = server.users.values().iterator().next();
        assertEquals("qq", made.thirdType);
        assertEquals(String.valueOf(made.uid), AppConfig.currentUser.getUid());
        assertEquals("暂时还没有消息|", allText(rows(list(screen)).get(0)));
        assertEquals("消息", ((TextView) screen.findViewById(R.id.top_title)).getText().toString());
    }
}
