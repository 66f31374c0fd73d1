/*
 * Exercises the app's JPush receiver by sending the broadcasts the JPush client would, with the
 * push fields as a JSON extra. The first test delivers the server's queued pushes for a user and
 * checks what the app keeps in preferences under uid-prefixed keys and which refresh broadcasts it
 * sends. The second opens hand-built pushes as if their notification was tapped and checks which
 * screen each push type starts and with what extras. push builds the field maps, and open sends
 * the tap broadcast and returns the started intent.
 */
package com.qualazo.ask.message;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.qualazo.ask.activity.main.MainActivity;
import com.qualazo.ask.activity.main.SpeciallyDetailActivity;
import com.qualazo.ask.activity.main.qa.QuestionDetailActivity;
import com.qualazo.ask.activity.message.MessageActivity;
import com.qualazo.ask.activity.message.TalkActivity;
import com.qualazo.ask.activity.parenting.ParentingActivity;
import com.qualazo.ask.activity.parenting.ParentingDetailActivity;

import com.qualazo.ask.common.MyApplication;
import com.qualazo.ask.model.Question;

import com.qualazo.ask.server.QaApi;
import com.qualazo.ask.server.User;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pushes as the JPush client hands them to the app: kept for the unread badges, and opened on the screen they name. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends MessageTestBase {

    /**
     * Arguments come in key, value pairs with String keys, kept in order; push("type",
     * "notice_pm") gives {type=notice_pm}.
     */
    static Map<String, Object> push(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Opens the push as a tap on its notification does; the screen started. */
    static Intent open(Map<String, Object> push) {
        broadcast(JPushInterface.ACTION_NOTIFICATION_OPENED, push);
        Intent started = nextStartedActivity();
        // The receiver starts the screen from outside an activity, which on Android needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return started;
    }

    @Test
    public void receivedPushesKeepTheUnreadCountsAndTellTheMainScreen() throws Exception {
        User me = signIn("小红妈");
        User other = user("豆豆妈");
        QaApi.Question q = qa().post(me, "宝宝湿疹怎么护理？", 0, 0, false);
        qa().answer(other, q, null, "保湿很重要");
        pm(other, me, "看到你的问题了");
        // The private message was sent after the answer, so its push is the last one delivered.
        Map<String, Object> last = deliverPushes(me);
        assertEquals("notice_pm", last.get("type"));

        String kept = MyApplication.prefs.getString(me.uid + "push_last_number", "");
        // After one answer and one private message, count 2 is the total of count_reply 1 and
        // count_pm_unread 1.
        assertTrue(kept, kept.contains("\"count\":2") && kept.contains("\"count_reply\":1") && kept.contains("\"count_pm_unread\":1"));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertTrue(sent.stream().anyMatch(i -> "main_refersh_filter".equals(i.getAction())));
        assertTrue(sent.stream().anyMatch(i -> TalkActivity.TALK_REFRESH_ACTION.equals(i.getAction())
                && String.valueOf(other.uid).equals(i.getStringExtra("otherUid"))));

        // Reading the notices leaves only the unread private message counted.
        NoticesTest.open(1);
        // Once the notices screen has loaded its one notice, the kept counts drop to count 1 and
        // count_reply 0, and the server has no unread notices left.
        kept = MyApplication.prefs.getString(me.uid + "push_last_number", "");
        assertTrue(kept, kept.contains("\"count\":1") && kept.contains("\"count_reply\":0"));
        assertEquals(0, messages().unreadNotices(me));

        // A push about a parenting article is kept apart from the counts.
        messages().massNotice(push("article_id", "101", "article_type", "1"));
        // A mass notice naming an article is kept under push_yuer_last_number, while the main
        // count stays at 1.
        deliverPushes(me);
        assertTrue(MyApplication.prefs.getString(me.uid + "push_yuer_last_number", "").contains("\"article_id\":\"101\""));
        assertTrue(MyApplication.prefs.getString(me.uid + "push_last_number", "").contains("\"count\":1"));
    }

    @Test
    public void anOpenedPushStartsTheScreenItNamesAndIsReported() {
        signIn("小红妈");
        // Both notice_reply and msg_reply_appr open the message screen.
        assertEquals(MessageActivity.class.getName(), screenOf(open(push("type", "notice_reply"))));
        assertEquals(MessageActivity.class.getName(), screenOf(open(push("type", "msg_reply_appr"))));
        Intent talk = open(push("type", "notice_pm", "user_id", "1002", "uname", "豆豆妈"));
        assertEquals(TalkActivity.class.getName(), screenOf(talk));
        assertEquals("1002", talk.getStringExtra("uid"));
        assertEquals("豆豆妈", talk.getStringExtra("uname"));

        // With both question_id and article_id present, the question screen opens.
        Intent question = open(push("type", "notice_mass", "question_id", "12", "article_id", "101"));
        assertEquals(QuestionDetailActivity.class.getName(), screenOf(question));
        assertTrue(question.getStringExtra("info").contains("\"qid\":\"12\""));
        Intent article = open(push("type", "notice_mass", "article_id", "101", "article_type", "2"));
        assertEquals(ParentingDetailActivity.class.getName(), screenOf(article));
        assertTrue(article.getStringExtra("info").contains("\"id\":\"101\""));
        // An article_id of "0" names no article, so the article list opens instead, with the
        // article_type "2" passed on as the int extra "type".
        Intent articles = open(push("type", "notice_mass", "article_id", "0", "article_type", "2"));
        assertEquals(ParentingActivity.class.getName(), screenOf(articles));
        assertEquals(2, articles.getIntExtra("type", 0));
        // goodses opens the main screen on tab 2; a mass notice naming nothing, or a push with no
        // type, also falls back to the main screen.
        Intent goods = open(push("type", "notice_mass", "goodses", "1"));
        assertEquals(MainActivity.class.getName(), screenOf(goods));
        assertEquals(2, goods.getIntExtra("selectTab", 0));
        Intent featured = open(push("type", "notice_mass", "choice_article_id", "3"));
        assertEquals(SpeciallyDetailActivity.class.getName(), screenOf(featured));
        assertEquals("3", featured.getStringExtra("id"));
        assertEquals(MainActivity.class.getName(), screenOf(open(push("type", "notice_mass"))));
        assertEquals(MainActivity.class.getName(), screenOf(open(push())));

        // With a notice_id, opening the push also reports the open to the server; the wait expects
        // exactly one recorded open for that id.
        String id = messages().massNotice(push("question_id", "12"));
        open(push("type", "notice_mass", "question_id", "12", "notice_id", id));
        waitFor("the open report", () -> messages().noticeOpens.get(id) == 1);
    }
}
