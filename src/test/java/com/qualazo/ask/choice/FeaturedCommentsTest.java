/*
 * Drives the article comment screen against the server state that choice() exposes. open starts
 * the screen for an article id. write follows the answer screen that the comment screen launched
 * for a result, sends the text and hands the result back. chooseOnComment taps a row and picks an
 * item from the dialog that tap opens. The first test writes a comment and then a reply, checking
 * the list and the stored parent id. The second seeds twelve comments to check paging, the guest
 * popup, the report rules and the refusal of blank text.
 */
package com.qualazo.ask.choice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.main.PostAnswerActivity;
import com.qualazo.ask.activity.main.SpeciallyCommentActivity;
import com.qualazo.ask.server.ChoiceApi;
import com.qualazo.ask.server.User;
import com.qualazo.ask.widget.view.PullToRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J26: an article's comments — reading them page by page, writing, replying to and reporting one. */
@RunWith(RobolectricTestRunner.class)
public class FeaturedCommentsTest extends ChoiceTestBase {

    /**
     * The article id goes in as the "sid" string extra, and setup() takes the activity through its
     * lifecycle up to resumed before it is returned.
     */
    private SpeciallyCommentActivity open(String articleId) {
        return Robolectric.buildActivity(SpeciallyCommentActivity.class, new Intent().putExtra("sid", articleId)).setup().get();
    }

    /** Writes in the answer screen the comments screen opened (type 3) and sends it; the comments screen gets its result. */
    private PostAnswerActivity write(SpeciallyCommentActivity comments, String text) {
        // This takes the entry left by the click or dialog choice just made, so each call needs
        // its own preceding action that started the answer screen.
        ShadowActivity.IntentForResult opened = shadowOf(comments).getNextStartedActivityForResult();
        assertEquals(PostAnswerActivity.class.getName(), opened.intent.getComponent().getClassName());
        // Pins the request type the comment screen sends to 3; the second test checks that this
        // variant hides the camera button.
        assertEquals(3, opened.intent.getIntExtra("type", -1));
        final PostAnswerActivity answer = Robolectric.buildActivity(PostAnswerActivity.class, opened.intent).setup().get();
        ((EditText) answer.findViewById(R.id.post_content_edit)).setText(text);
        // Cleared so that the wait below sees only a toast produced by this send.
        ShadowToast.reset();
        answer.findViewById(R.id.btn_right_btn).performClick();
        // Either outcome ends the wait: success finishes the answer screen, while a refusal shows
        // a toast and keeps it open, which the blank-text case in the second test relies on.
        waitFor("the comment", () -> answer.isFinishing() || latestToast() != null);
        if (answer.isFinishing()) {
            // Robolectric does not route results between activities, so RESULT_OK is delivered by
            // hand; the waits that follow for a longer list depend on it, and a refused send
            // delivers nothing.
            shadowOf(comments).receiveResult(opened.intent, Activity.RESULT_OK, null);
        }
        return answer;
    }

    /**
     * Taps the row at position row and clicks item option of the dialog it opens; the tests use 0
     * to reply and 1 to report.
     */
    private static AlertDialog chooseOnComment(ListView list, int row, int option) {
        ShadowToast.reset();
        // A null view and id 0 are enough, since only the position is used to pick the comment.
        list.performItemClick(null, row, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(option);
        return dialog;
    }

    @Test
    public void writeACommentThenReplyToIt() {
        User u = signIn();
        final SpeciallyCommentActivity comments = open("4");
        final ListView list = (ListView) comments.findViewById(R.id.listview);
        // Article 4 starts with no comments, so the empty view is visible before anything is
        // written.
        waitFor("no comments yet", () -> comments.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals("评论", text(comments, R.id.top_title));

        comments.findViewById(R.id.btn_right).performClick();
        PostAnswerActivity answer = write(comments, "米粉要选强化铁的");
        assertEquals("评论成功", latestToast());
        assertTrue(answer.isFinishing());
        waitFor("the comment in the list", () -> rows(list).size() == 1);
        assertEquals("米粉要选强化铁的", column(list, R.id.question_item_content).get(0));
        assertEquals(u.uname, column(list, R.id.question_item_name).get(0));
        // A top-level comment quotes no parent, so its reply block stays GONE.
        assertEquals(View.GONE, rows(list).get(0).findViewById(R.id.reply_layout).getVisibility());

        // 回复 on the comment: the answer quotes it
        chooseOnComment(list, 0, 0);
        write(comments, "同意，我家也是");
        waitFor("the reply in the list", () -> rows(list).size() == 2);
        // The list is newest first, so the reply takes row 0 and pushes the comment it answers to
        // row 1.
        View reply = rows(list).get(0);
        assertEquals("同意，我家也是", column(list, R.id.question_item_content).get(0));
        assertEquals(View.VISIBLE, reply.findViewById(R.id.reply_layout).getVisibility());
        assertEquals("米粉要选强化铁的", column(list, R.id.reply_content).get(0));
        ChoiceApi.Comment stored = choice().listedComments(4).get(0);
        // listedComments is newest first as well, so the second entry is the original comment and
        // its id must be the reply's parentId.
        assertEquals(choice().listedComments(4).get(1).id, stored.parentId);
        assertEquals(u.uid, stored.uid);
    }

    @Test
    public void pagesReportsAndTheRulesOfWriting() {
        User author = server.newUser();
        // Twelve comments by a second user, written from 评论1 up, so 评论12 is the newest.
        for (int i = 1; i <= 12; i++) choice().comment(5, author.uid, 0, "评论" + i, "");
        final SpeciallyCommentActivity comments = open("5");
        final ListView list = (ListView) comments.findViewById(R.id.listview);
        // The first page holds ten rows, newest first.
        waitFor("the first page", () -> rows(list).size() == 10);
        assertEquals("评论12", column(list, R.id.question_item_content).get(0));
        ((PullToRefreshView) comments.findViewById(R.id.pull_refresh_view)).footerRefreshing();
        // The footer refresh appends the remaining two, leaving the oldest, 评论1, at row 11.
        waitFor("the next page", () -> rows(list).size() == 12);
        assertEquals("评论1", column(list, R.id.question_item_content).get(11));

        // a guest can neither write nor report
        comments.findViewById(R.id.btn_right).performClick();
        // No one has signed in yet in this test, so the click shows the login popup and starts no
        // activity.
        assertNotNull(popup());
        assertEquals(null, shadowOf(comments).getNextStartedActivityForResult());

        // reports: once per user, never one's own; three reports hide a comment
        ChoiceApi.Comment newest = choice().listedComments(5).get(0);
        // Each pass signs in another user and reports the newest comment; the first user also
        // tries a second report to see it refused.
        for (int i = 0; i < 3; i++) {
            signIn();
            chooseOnComment(list, 0, 1);
            waitFor("the report", () -> "举报成功，我们会尽快处理".equals(latestToast()));
            if (i == 0) {
                chooseOnComment(list, 0, 1);
                waitFor("the second report", () -> "您已经举报过这条评论".equals(latestToast()));
            }
        }
        // The refused duplicate is not counted, so there are three distinct reporters, and at
        // three the comment leaves listedComments.
        assertEquals(3, newest.reporters.size());
        assertFalse(choice().listedComments(5).contains(newest));
        signIn(author);
        // The author wrote all twelve comments, so reporting any remaining row is refused as a
        // report on one's own comment.
        chooseOnComment(list, 1, 1);
        waitFor("the own report", () -> "不能举报自己的评论".equals(latestToast()));

        // an empty comment is refused, and the answer screen stays
        comments.findViewById(R.id.btn_right).performClick();
        // Whitespace-only text: write returns because the refusal toast ends its wait, and no
        // result reaches the comment screen.
        PostAnswerActivity answer = write(comments, "  ");
        waitFor("the refusal", () -> "请输入评论内容".equals(latestToast()));
        assertFalse(answer.isFinishing());
        assertEquals(View.GONE, answer.findViewById(R.id.post_camera).getVisibility());
        // The twelve seeded comments minus the one hidden by reports; the blank send stored
        // nothing.
        assertEquals(11, choice().listedComments(5).size());
    }
}
