/*
 * Tests the private-message inbox tab of MessageActivity and the chat screen TalkActivity against
 * the test server. The helpers open a chat by a user's uid and name, read its rows back as "me:
 * text" or "them: text" depending on which side is visible, tap a bubble to pick a popup action,
 * and type and send a message. The tests cover reading and sending, the inbox's unread counts,
 * deletion that affects one side only, the report rules, refusals for empty text, blocks and
 * oneself, and a push bringing a new message into an open chat.
 */
package com.qualazo.ask.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.message.MessageActivity;
import com.qualazo.ask.activity.message.TalkActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.common.MyApplication;
import com.qualazo.ask.server.User;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The private-message inbox and a chat with one user: reading, sending, deleting, reporting, and its rules. */
@RunWith(RobolectricTestRunner.class)
public class TalkTest extends MessageTestBase {

    /** The chat with the user, once it shows this many bubbles. */
    static TalkActivity chat(User with, int bubbles) {
        // The chat is addressed by the "uid" and "uname" extras, and uname becomes the top title.
        TalkActivity screen = Robolectric.buildActivity(TalkActivity.class, new Intent()
                .putExtra("uid", String.valueOf(with.uid)).putExtra("uname", with.uname)).setup().get();
        // An empty chat still shows one row, hence Math.max(1, bubbles): with 0 bubbles the wait
        // expects one row that has no talk_item_right view.
        waitFor(bubbles + " bubbles", () -> bubbles(screen).size() == bubbles && rows(list(screen)).size() == Math.max(1, bubbles));
        return screen;
    }

    /** The bubbles shown: the side in use of each row ("me: text" or "them: text"). */
    static List<String> bubbles(TalkActivity screen) {
        List<String> shown = new ArrayList<String>();
        for (View row : rows(list(screen))) {
            View mine = row.findViewById(R.id.talk_item_right);
            // Rows without talk_item_right are not bubbles, such as the single row of an empty
            // chat, and are skipped.
            if (mine == null) continue;
            // Each row has both sides; the right one is visible for my messages, otherwise the
            // left one holds theirs.
            View side = mine.getVisibility() == View.VISIBLE ? mine : row.findViewById(R.id.talk_item_left);
            shown.add((side == mine ? "me: " : "them: ") + ((TextView) side.findViewById(R.id.talk_item_content)).getText());
        }
        return shown;
    }

    /** Taps the text of a bubble (as laid out in the list) and picks copy (0), delete (1) or report (2) in its popup. */
    static void act(TalkActivity screen, int bubble, int action) {
        ListView list = list(screen);
        // The list is laid out so getChildAt returns views; the child index is the position minus
        // the first visible position, so bubble 1 with first visible 0 is child 1.
        layOut(list);
        ViewGroup row = (ViewGroup) list.getChildAt(bubble - list.getFirstVisiblePosition());
        View mine = row.findViewById(R.id.talk_item_right);
        View side = mine.getVisibility() == View.VISIBLE ? mine : row.findViewById(R.id.talk_item_left);
        side.findViewById(R.id.talk_item_content).performClick();
        View popup = latestPopupWindow().getContentView();
        // The action picks one of the three popup ids: 0 copy, 1 delete, 2 report.
        popup.findViewById(new int[] {R.id.pop_copy, R.id.pop_del, R.id.pop_report}[action]).performClick();
    }

    static void send(TalkActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.talk_content)).setText(text);
        screen.findViewById(R.id.btn_right_btn).performClick();
    }

    @Test
    public void aChatShowsTheirMessagesAndSendsMine() throws Exception {
        User me = signIn("小红妈");
        User other = user("豆豆妈");
        pm(other, me, "你好，宝宝几个月了？");

        TalkActivity screen = chat(other, 1);
        assertEquals("豆豆妈", ((TextView) screen.findViewById(R.id.top_title)).getText().toString());
        assertEquals("them: 你好，宝宝几个月了？", bubbles(screen).get(0));
        // Opening the chat marks the incoming message read on the server.
        assertEquals(0, messages().unreadPms(me));

        send(screen, "八个月了");
        waitFor("my bubble", () -> bubbles(screen).size() == 2);
        assertEquals("me: 八个月了", bubbles(screen).get(1));
        // After sending, a success toast shows, the input is cleared and the other user has one
        // unread message.
        assertEquals("操作成功", latestToast());
        assertEquals("", ((EditText) screen.findViewById(R.id.talk_content)).getText().toString());
        assertEquals(1, messages().unreadPms(other));
    }

    @Test
    public void theInboxListsConversationsWithUnreadCountsAndOpensTheChat() throws Exception {
        User me = signIn("小红妈");
        User other = user("豆豆妈");
        User third = user("乐乐妈");
        pm(other, me, "在吗");
        pm(other, me, "想问问辅食的事");
        pm(me, third, "谢谢你的回答");
        deliverPushes(me);
        assertTrue(MyApplication.prefs.getString(me.uid + "push_last_number", "").contains("\"count_pm_unread\":2"));

        MessageActivity inbox = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) inbox.findViewById(R.id.top_bar);
        TextView pmBadge = (TextView) tabs.getChildAt(1).findViewById(R.id.tab_munber);
        // The second top tab is private messages, and its badge shows the kept unread count of 2.
        assertEquals("2", pmBadge.getText().toString());
        tabs.getChildAt(1).performClick();
        waitFor("the conversations", () -> rows(list(inbox)).size() == 2);
        // My newer conversation with the third user comes first; the one with two unread messages
        // is row 1, starting with its count and ending with its latest message.
        View first = rows(list(inbox)).get(0);
        assertTrue(allText(first), allText(first).contains("乐乐妈|"));
        View unread = rows(list(inbox)).get(1);
        assertTrue(allText(unread), allText(unread).startsWith("2|豆豆妈|") && allText(unread).endsWith("|想问问辅食的事|"));

        unread.findViewById(R.id.item_body).performClick();
        Intent talk = nextStartedActivity();
        assertEquals(TalkActivity.class.getName(), talk.getComponent().getClassName());
        assertEquals(String.valueOf(other.uid), talk.getStringExtra("uid"));
        assertEquals("豆豆妈", talk.getStringExtra("uname"));
        // Opening the chat clears the tab badge and the row's count straight away.
        assertEquals(View.GONE, pmBadge.getVisibility());
        assertFalse(allText(unread).startsWith("2|"));
        // back from the chat, a second tap on the row takes nothing off the unread counts again
        unread.findViewById(R.id.item_body).performClick();
        assertEquals(0, AppConfig.errorCount);
        assertEquals(0, AppConfig.retryCount);
    }

    @Test
    public void aBubbleIsDeletedForMeAloneAndOnlyTheirsCanBeReportedOnce() throws Exception {
        User me = signIn("小红妈");
        User other = user("豆豆妈");
        pm(other, me, "卖奶粉，加我");
        pm(me, other, "不需要");
        TalkActivity screen = chat(other, 2);

        // Bubble 0 is theirs: the first report succeeds and a second is refused; bubble 1 is mine
        // and cannot be reported at all.
        act(screen, 0, 2);
        waitFor("the report", () -> "举报成功，我们会尽快处理".equals(latestToast()));
        act(screen, 0, 2);
        waitFor("the second report", () -> "您已经举报过这条私信".equals(latestToast()));
        act(screen, 1, 2);
        waitFor("my own", () -> "不能举报自己的私信".equals(latestToast()));

        // Deleting my bubble removes it only for me: my dialog with them keeps 1 message, theirs
        // with me still has 2.
        act(screen, 1, 1);
        waitFor("the deletion", () -> bubbles(screen).size() == 1);
        assertEquals("删除成功", latestToast());
        assertEquals(1, messages().dialog(me, other).size());
        assertEquals(2, messages().dialog(other, me).size());
    }

    @Test
    public void emptyMessagesAndBlockedUsersAreRefused() throws Exception {
        User me = signIn("小红妈");
        User other = user("豆豆妈");
        TalkActivity screen = chat(other, 0);
        // Empty text is refused with a toast.
        send(screen, "");
        waitFor("the refusal", () -> "请输入私信内容".equals(latestToast()));

        as(other, "http://api.example/black/add", "uid", String.valueOf(me.uid));
        send(screen, "你好");
        waitFor("the block", () -> "对方已将你加入黑名单，无法发送私信".equals(latestToast()));
        as(other, "http://api.example/black/del", "uid", String.valueOf(me.uid));
        as(me, "http://api.example/black/add", "uid", String.valueOf(other.uid));
        send(screen, "你好");
        waitFor("my block", () -> "你已将对方加入黑名单，请先移出黑名单".equals(latestToast()));
        assertTrue(messages().dialog(me, other).isEmpty());

        // A chat opened with my own uid refuses to send.
        TalkActivity self = chat(me, 0);
        send(self, "自己");
        waitFor("myself", () -> "不能给自己发私信".equals(latestToast()));
    }

    @Test
    public void aPushFromTheOtherUserBringsTheirNewMessageIntoTheOpenChat() throws Exception {
        User me = signIn("小红妈");
        User other = user("豆豆妈");
        pm(other, me, "在吗");
        deliverPushes(me);
        TalkActivity screen = chat(other, 1);
        // The chat stays open while the push is delivered, and the new message must then appear as
        // the second bubble, on their side.
        pm(other, me, "明天一起去打疫苗吧");
        deliverPushes(me);
        waitFor("the new bubble", () -> bubbles(screen).size() == 2);
        assertEquals("them: 明天一起去打疫苗吧", bubbles(screen).get(1));
    }
}
