/*
 * Robolectric tests of the signed-in user's own lists: questions, answers with deletion by long
 * press, and the likes received. Each test seeds the test server through qa() and as() with users,
 * questions, replies and actions, then calls signIn. It opens the screen with open(), which passes
 * the user's id as the "uid" extra. It then polls the ListView with waitFor until the asynchronous
 * load lands, and reads rows through rowCount and rowText. After UI actions, server objects such
 * as Reply.deleted are checked directly.
 */
package com.qualazo.ask.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.account.AccountAnswerActivity;
import com.qualazo.ask.activity.account.AccountApprovalActivity;
import com.qualazo.ask.activity.account.AccountQuestionActivity;
import com.qualazo.ask.server.QaApi;
import com.qualazo.ask.server.User;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My questions, my answers and the likes they got (J38). */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest extends ProfileTestBase {

    @Test
    public void myQuestionsScreenReachesNoServerAndShowsAnEmptyList() {
        User me = user("小美妈");
        qa().post(me, "宝宝几个月可以吃辅食？", 0, 0, false);
        signIn(me);
        AccountQuestionActivity screen = open(AccountQuestionActivity.class, me);
        ListView list = list(screen);
        // the screen's list call lost its URL: it fails on the phone and the list stays empty
        waitFor("the failed call", () -> list.getAdapter().getCount() == 1);
        assertEquals(0, rowCount(list));
        assertEquals("我的提问", rowText(list, 0, R.id.null_text));
    }

    @Test
    public void myAnswersAreListedAndDeletedButNotAnAdoptedOne() throws Exception {
        User me = user("小美妈");
        User she = user("豆豆妈");
        QaApi.Question fever = qa().post(she, "宝宝发烧怎么办", 0, 0, false);
        QaApi.Question food = qa().post(she, "辅食怎么做", 0, 0, false);
        QaApi.Reply adopted = qa().answer(me, fever, null, "多喝水，注意观察");
        QaApi.Reply hers = qa().answer(she, food, null, "我家用米粉");
        QaApi.Reply mine = qa().answer(me, food, hers, "米粉加点南瓜更好");
        // As asker of the first question, she adopts my answer through the server, so this is the
        // reply the screen must refuse to delete.
        as(she, "http://api.example/qareward/adopt", "rid", String.valueOf(adopted.rid));
        signIn(me);
        AccountAnswerActivity screen = open(AccountAnswerActivity.class, me);
        ListView list = list(screen);
        // Only my two replies are rows. Row 0 is my later reply, quoting her answer. Row 1 is the
        // adopted answer, quoting the question itself.
        waitFor("my answers", () -> rowCount(list) == 2);
        assertEquals("米粉加点南瓜更好", rowText(list, 0, R.id.account_answer_item_content));
        assertEquals("我家用米粉", rowText(list, 0, R.id.account_answer_reply_content));
        assertEquals("宝宝发烧怎么办", rowText(list, 1, R.id.account_answer_reply_content));

        // A real press and hold is used instead of performLongClick, so the row's touch handling
        // is exercised. The null next activity shows that the press did not also count as a tap.
        pressAndHold(shownRow(list, 1).findViewById(R.id.item_body));
        assertNull("the held row opens its menu, not its question", shadowOf(screen).getNextStartedActivity());
        // Item 0 of the menu is delete. The server refuses it for the adopted answer, so the count
        // stays at two.
        pickMenuItem(0);
        waitFor("the refusal", () -> "已被采纳的回答不能删除".equals(latestToast()));
        assertEquals(2, rowCount(list));
        assertFalse(adopted.deleted);

        // Once the unadopted reply in row 0 is deleted, the adopted answer moves up to row 0.
        shownRow(list, 0).findViewById(R.id.item_body).performLongClick();
        pickMenuItem(0);
        waitFor("deleted", () -> rowCount(list) == 1);
        assertTrue(mine.deleted);
        assertEquals("多喝水，注意观察", rowText(list, 0, R.id.account_answer_item_content));
    }

    /** A finger held on the view past the long-press time, then lifted. */
    private static void pressAndHold(View view) {
        // ACTION_DOWN and ACTION_UP share the same downTime, so the view treats them as one
        // gesture. Idling the main looper for one second lets the long-press callback fire before
        // the lift. The last idle runs what the release posts.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void likesReceivedListWhoStillLikesMyAnswers() throws Exception {
        User me = user("小美妈");
        User she = user("豆豆妈");
        User he = user("乐乐爸");
        QaApi.Question q = qa().post(she, "宝宝几个月添加辅食", 0, 0, false);
        QaApi.Reply mine = qa().answer(me, q, null, "六个月左右");
        String rid = String.valueOf(mine.rid);
        as(she, "http://api.example/qa/approve_reply_1_2", "reply_id", rid);
        as(he, "http://api.example/qa/approve_reply_1_2", "reply_id", rid);
        // His second call on the same reply takes his like back. Only she still likes it, so the
        // list holds exactly one row, naming her.
        as(he, "http://api.example/qa/approve_reply_1_2", "reply_id", rid);
        signIn(me);
        AccountApprovalActivity screen = open(AccountApprovalActivity.class, me);
        ListView list = list(screen);
        waitFor("the likes", () -> rowCount(list) == 1);
        assertEquals("豆豆妈", rowText(list, 0, R.id.account_approval_item_name));
        assertEquals("宝宝几个月添加辅食", rowText(list, 0, R.id.account_approval_item_content));
        assertEquals("六个月左右", rowText(list, 0, R.id.account_approval_reply_content));
    }
}
