/*
 * Tests the quiz screens (home, question, answer explanation, ranking) and the quiz endpoints of
 * the test server. UI tests sign in, build each screen by hand from the Intent the previous screen
 * recorded, and look up the right or a wrong option for the shown question text in the server's
 * quiz_questions store. Other tests skip the UI and play rounds straight over HTTP through play
 * and call, with a session id from a new server session or from the app's stored cookie. The
 * asserted gold figures follow from a start of 20, +2 per right answer, −5 for a wrong one and a
 * +5 bonus after five right answers.
 */
package com.qualazo.ask.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualazo.ask.AppTestBase;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.test.ShowAnswerActivity;
import com.qualazo.ask.activity.test.TestDetailActivity;
import com.qualazo.ask.activity.test.TestHomeActivity;
import com.qualazo.ask.activity.test.TestTopActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.common.MyApplication;
import com.qualazo.ask.model.UserInfo;
import com.qualazo.ask.server.ParentingApi;
import com.qualazo.ask.server.QuizApi;
import com.qualazo.ask.server.User;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The parenting quiz (J43): play today's quiz, see the answers, share the result, the ranking. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest extends AppTestBase {

    /**
     * Runs before each test, so the "test_frist" preference starts out false whatever an earlier
     * test left in the shared preferences.
     */
    @Before
    public void noExplanationYet() {
        MyApplication.prefs.putBoolean("test_frist", false);
    }

    @Test
    public void playTodaysQuizSeeTheAnswerAndTheScore() {
        User me = signInWithMobile();
        System.err.println("T " + System.currentTimeMillis() + " 60");
        ActivityController<TestHomeActivity> homeCtl = Robolectric.buildActivity(TestHomeActivity.class).setup();
        System.err.println("T " + System.currentTimeMillis() + " 61");
        TestHomeActivity home = homeCtl.get();
        System.err.println("T " + System.currentTimeMillis() + " 62");
        // The home loads gold and rounds left asynchronously; a freshly signed-in user shows 20
        // gold and "X 3".
        waitFor("the home", () -> "20".equals(text(home, R.id.user_gold)));
        System.err.println("T " + System.currentTimeMillis() + " 63");
        assertEquals("X 3", text(home, R.id.test_number));
        System.err.println("T " + System.currentTimeMillis() + " 64");

        home.findViewById(R.id.btn_start_test).performClick();
        System.err.println("T " + System.currentTimeMillis() + " 66");
        // Robolectric only records the started activity, so the question screen is built from that
        // Intent here.
        Intent start = shadowOf(home).getNextStartedActivity();
        System.err.println("T " + System.currentTimeMillis() + " 67");
        TestDetailActivity quiz = Robolectric.buildActivity(TestDetailActivity.class, start).setup().get();
        System.err.println("T " + System.currentTimeMillis() + " 68");
        waitFor("a question", () -> !text(quiz, R.id.test_question).isEmpty());
        System.err.println("T " + System.currentTimeMillis() + " 69");
        // rightAnswer looks the shown question up in the server store and returns its answer text,
        // which pick then finds among the four rows and taps.
        pick(quiz, rightAnswer(text(quiz, R.id.test_question)));
        System.err.println("T " + System.currentTimeMillis() + " 70");
        // Waits for the dialog holding the verdict title, since a loading dialog may be the latest
        // dialog before it.
        waitForDialogWith("the verdict", R.id.test_success_title);
        System.err.println("T " + System.currentTimeMillis() + " 71");
        assertEquals("回答正确", dialogText(R.id.test_success_title));
        System.err.println("T " + System.currentTimeMillis() + " 72");
        assertEquals("2", dialogText(R.id.test_gold));
        System.err.println("T " + System.currentTimeMillis() + " 73");
        // The server-side user now has 20 + 2 = 22 gold.
        assertEquals(22, me.gold);
        System.err.println("T " + System.currentTimeMillis() + " 74");

        // 查看答案: the explanation, then 下一题 goes on with the round
        ShadowDialog.getLatestDialog().findViewById(R.id.test_dialog_btn2).performClick();
        System.err.println("T " + System.currentTimeMillis() + " 77");
        Intent showIntent = shadowOf(quiz).getNextStartedActivity();
        System.err.println("T " + System.currentTimeMillis() + " 78");
        ShowAnswerActivity show = Robolectric.buildActivity(ShowAnswerActivity.class, showIntent).setup().get();
        System.err.println("T " + System.currentTimeMillis() + " 79");
        assertTrue(text(show, R.id.content_tv), text(show, R.id.content_tv).startsWith("正确答案："));
        System.err.println("T " + System.currentTimeMillis() + " 80");
        // The question text is captured before going back, so the later wait can tell when a new
        // question has replaced it.
        String first = text(quiz, R.id.test_question);
        System.err.println("T " + System.currentTimeMillis() + " 81");
        show.findViewById(R.id.btn1).performClick();
        System.err.println("T " + System.currentTimeMillis() + " 82");
        assertTrue(show.isFinishing());
        System.err.println("T " + System.currentTimeMillis() + " 83");
        // Robolectric delivers no activity result by itself; handing the explanation's result to
        // the question screen is what makes it load the next question.
        shadowOf(quiz).receiveResult(showIntent, Activity.RESULT_OK, shadowOf(show).getResultIntent());
        System.err.println("T " + System.currentTimeMillis() + " 84");
        waitFor("the next question", () -> !first.equals(text(quiz, R.id.test_question)));
        System.err.println("T " + System.currentTimeMillis() + " 85");

        String wrong = wrongAnswer(text(quiz, R.id.test_question));
        System.err.println("T " + System.currentTimeMillis() + " 87");
        // The first verdict dialog is kept so the wait below ends only on a newer dialog.
        Dialog success = ShadowDialog.getLatestDialog();
        System.err.println("T " + System.currentTimeMillis() + " 88");
        pick(quiz, wrong);
        System.err.println("T " + System.currentTimeMillis() + " 89");
        waitFor("the verdict", () -> ShadowDialog.getLatestDialog() != success
                && ShadowDialog.getLatestDialog().findViewById(R.id.test_gold) != null);
        // The wrong-answer dialog has a gold field but no success title; its gold reads 5, the
        // amount taken off.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.test_success_title));
        System.err.println("T " + System.currentTimeMillis() + " 92");
        assertEquals("5", dialogText(R.id.test_gold));
        System.err.println("T " + System.currentTimeMillis() + " 93");
        // Quit ends the round and finishes the question screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.quit).performClick();
        System.err.println("T " + System.currentTimeMillis() + " 94");
        assertTrue(quiz.isFinishing());
        System.err.println("T " + System.currentTimeMillis() + " 95");

        // back on the home: today's score and the figures of a player
        homeCtl.pause().resume();
        System.err.println("T " + System.currentTimeMillis() + " 98");
        waitForDialogWith("today's score", R.id.test_score_correct);
        System.err.println("T " + System.currentTimeMillis() + " 99");
        assertEquals("1", dialogText(R.id.test_score_correct));
        System.err.println("T " + System.currentTimeMillis() + " 100");
        assertEquals("1", dialogText(R.id.test_score_error));
        System.err.println("T " + System.currentTimeMillis() + " 101");
        assertEquals("50%", dialogText(R.id.test_correct_rate));
        System.err.println("T " + System.currentTimeMillis() + " 102");
        assertEquals("17", text(home, R.id.user_gold));
        System.err.println("T " + System.currentTimeMillis() + " 103");
        assertEquals("X 2", text(home, R.id.test_number));
        System.err.println("T " + System.currentTimeMillis() + " 104");
        assertEquals("1", text(home, R.id.test_top_no));
        System.err.println("T " + System.currentTimeMillis() + " 105");
    }

    @Test
    public void rankingOfTodayAndOfAllTime() throws Exception {
        signInWithMobile();
        // not ranked yet: the header offers to start, which goes back to the home with 1001
        TestTopActivity empty = Robolectric.buildActivity(TestTopActivity.class).setup().get();
        ListView emptyList = (ListView) empty.findViewById(R.id.listview);
        // With no games played, the adapter holds 2 items; the header row is built straight from
        // the adapter, and its start button finishes the screen with result code 1001.
        waitFor("the empty ranking", () -> emptyList.getAdapter().getCount() == 2);
        emptyList.getAdapter().getView(0, null, emptyList).findViewById(R.id.test_title_start).performClick();
        assertTrue(empty.isFinishing());
        assertEquals(1001, shadowOf(empty).getResultCode());

        User other = server.newUser();
        String otherSid = server.newSession(other);
        // "1" is sent for a round's first question and "0" for the next: the other player answers
        // two right, the signed-in user one right and one wrong.
        play(otherSid, "1", true);
        play(otherSid, "0", true);
        // Drops the first four characters of the stored cookie to get the bare session id that
        // play sends.
        String mySid = MyApplication.prefs.getString("cookie", "").substring(4);
        play(mySid, "1", true);
        play(mySid, "0", false);

        TestTopActivity top = Robolectric.buildActivity(TestTopActivity.class).setup().get();
        ListView list = (ListView) top.findViewById(R.id.listview);
        // Three items: the header and one row per player.
        waitFor("today's ranking", () -> list.getAdapter().getCount() == 3);
        View header = list.getAdapter().getView(0, null, list);
        // The header shows the signed-in user second, behind the player with 2 right at 100%; that
        // user's own row reads 1 right at 50%.
        assertEquals("第2名", text(header, R.id.test_title_no));
        View firstRow = list.getAdapter().getView(1, null, list);
        assertEquals(other.uname + "   ", text(firstRow, R.id.test_top_item_title));
        assertEquals("答对2题，正确率100%", text(firstRow, R.id.test_top_item_content));
        // The top row's rank text is empty and its title carries three spaces after the name.
        assertEquals("", text(firstRow, R.id.test_top_item_no));
        assertEquals("答对1题，正确率50%", text(list.getAdapter().getView(2, null, list), R.id.test_top_item_content));

        ((ViewGroup) top.findViewById(R.id.top_bar)).getChildAt(1).performClick();
        // The second child of the top bar switches to the all-time ranking, which also holds a
        // header and two players with the signed-in user second, since only these games exist.
        waitFor("the ranking of all time", () -> list.getAdapter().getCount() == 3
                && "第2名".equals(text(list.getAdapter().getView(0, null, list), R.id.test_title_no)));
    }

    @Test
    public void weiboShareBindsTheAccountFirstAndTheFirstShareOfTheDayGivesARound() {
        User me = signInWithMobile();
        // Both stored login preferences are set to "sina" before the question screen is built.
        MyApplication.prefs.putString("user_login_weibo", "sina");
        MyApplication.prefs.putString("loginUser_type_tag", "sina");
        TestDetailActivity quiz = Robolectric.buildActivity(TestDetailActivity.class).setup().get();
        waitFor("a question", () -> !text(quiz, R.id.test_question).isEmpty());

        // The right button opens the share dialog; choosing share_4 first binds the account on the
        // server, then shares.
        quiz.findViewById(R.id.btn_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_4).performClick();
        // By the time the toast shows, the server has the user bound under "sina" and exactly one
        // share recorded.
        waitFor("the share after binding", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.part(ParentingApi.class).isBound(me, "sina"));
        assertEquals(1, server.part(QuizApi.class).shares.size());

        // the home now counts one more round; a second share gives none
        TestHomeActivity home = Robolectric.buildActivity(TestHomeActivity.class).setup().get();
        waitFor("the home", () -> "X 3".equals(text(home, R.id.test_number)));
        // A second share from the same screen is recorded, yet the home built after it still shows
        // "X 3", so only the first share of the day adds a round.
        quiz.findViewById(R.id.btn_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_4).performClick();
        waitFor("the second share", () -> server.part(QuizApi.class).shares.size() == 2);
        ActivityController<TestHomeActivity> againCtl = Robolectric.buildActivity(TestHomeActivity.class).setup();
        waitFor("the home", () -> "X 3".equals(text(againCtl.get(), R.id.test_number)));

        // back on the home from a share to the WeChat moments, the home reports it
        AppConfig.isForeground = true;
        // With isForeground set, resuming the home sends a share report, which the server logs
        // third as the user's uid followed by ":weixin_timeline@home".
        againCtl.pause().resume();
        waitFor("the report", () -> server.part(QuizApi.class).shares.size() == 3);
        assertEquals(me.uid + ":weixin_timeline@home", server.part(QuizApi.class).shares.get(2));
    }

    @Test
    public void aRoundNeedsGoldAndATryLeftAndAGuestIsAskedToSignIn() throws Exception {
        // Without a sign-in, building the home ends in the 请先登录 toast.
        Robolectric.buildActivity(TestHomeActivity.class).setup();
        waitFor("the answer", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

        User me = signInWithMobile();
        // Gold is changed directly on the server's user; the home shows 3, the start button
        // refuses with a toast, and no activity is started.
        me.gold = 3;
        TestHomeActivity poor = Robolectric.buildActivity(TestHomeActivity.class).setup().get();
        waitFor("the home", () -> "3".equals(text(poor, R.id.user_gold)));
        poor.findViewById(R.id.btn_start_test).performClick();
        assertEquals("金币不足，无法开始答题", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(poor).getNextStartedActivity());

        me.gold = 100;
        String sid = MyApplication.prefs.getString("cookie", "").substring(4);
        // With gold raised to 100, three rounds played over HTTP, each ended by a wrong first
        // answer, use up every try, so the home shows "X 0".
        for (int i = 0; i < 3; i++) play(sid, "1", false);
        TestHomeActivity done = Robolectric.buildActivity(TestHomeActivity.class).setup().get();
        waitFor("the home", () -> "X 0".equals(text(done, R.id.test_number)));
        done.findViewById(R.id.btn_start_test).performClick();
        assertEquals("今天的答题机会已经用完了，明天再来吧", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(done).getNextStartedActivity());
        // the server refuses a fourth round too; the question screen says so and closes
        TestDetailActivity quiz = Robolectric.buildActivity(TestDetailActivity.class).setup().get();
        // Opened directly, the question screen gets the server's refusal of a fourth round, shows
        // the same toast and finishes.
        waitFor("the refusal", quiz::isFinishing);
        assertEquals("今天的答题机会已经用完了，明天再来吧", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fiveRightInARowEarnABonusAndAWrongAnswerEndsTheRound() throws Exception {
        User me = server.newUser();
        String sid = server.newSession(me);
        JsonObject res = null;
        // The first question is sent with "1" to start the round and the next four with "0" to
        // continue it, all answered right.
        for (int i = 0; i < 5; i++) res = play(sid, i == 0 ? "1" : "0", true);
        assertEquals("5", res.get("count_gold_5").getAsString());
        // 20 to start, 2 for each of the 5 right answers and the 5 bonus: 35.
        assertEquals(20 + 5 * 2 + 5, me.gold);

        // A sixth answer, wrong: count_gold is −5 and gold drops to 35 − 5 = 30.
        JsonObject wrong = play(sid, "0", false);
        assertEquals("-5", wrong.get("count_gold").getAsString());
        assertEquals("0", wrong.get("is_right").getAsString());
        assertEquals(30, me.gold);
        // the round is over: going on is refused, and no question waits for an answer
        assertEquals("本次答题已结束，请重新开始", call("/test/get", sid, "first", "0").get("error").getAsString());
        assertEquals("这道题已经答过或已过期", call("/test/reply_2_0_2", sid, "qid", "1", "answer", "x").get("error").getAsString());
    }

    // ---- helpers

    /** The app signed in as the user, its stored user with no city and the user's avatar. */
    @Override
    protected UserInfo signIn(User u) {
        // The stored user returned by the base sign-in is changed in place to have an empty city
        // and the server user's avatar.
        UserInfo info = super.signIn(u);
        info.setCity("");
        info.setAvatar(u.avatar);
        return info;
    }

    /** Waits until the newest dialog is the one holding this view (not the loading dialog). */
    private static void waitForDialogWith(String what, int id) {
        // Only checks the latest dialog, so an earlier dialog holding the view does not end the
        // wait.
        waitFor(what, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null);
    }

    private static String dialogText(int id) {
        // Reads the latest dialog only; the view with this id must be a TextView inside it.
        Dialog d = ShadowDialog.getLatestDialog();
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Taps the answer with this text. */
    private static void pick(TestDetailActivity quiz, String answer) {
        // The four answer rows are tried in order; child 1 of each row holds the option text, the
        // first exact match is tapped, and no match fails the test.
        for (int id : new int[] {R.id.test_answer1, R.id.test_answer2, R.id.test_answer3, R.id.test_answer4}) {
            RelativeLayout row = (RelativeLayout) quiz.findViewById(id);
            if (answer.equals(((TextView) row.getChildAt(1)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no answer " + answer);
    }

    private Map<String, Object> question(String text) {
        // A linear scan for the exact question text; a text not in the store fails the test.
        for (Map<String, Object> q : server.list("quiz_questions")) {
            if (text.equals(q.get("question"))) return q;
        }
        throw new AssertionError("no question " + text);
    }

    private String rightAnswer(String question) {
        // String.valueOf turns the stored answer into text so it can be matched against the shown
        // options.
        return String.valueOf(question(question).get("answer"));
    }

    private String wrongAnswer(String question) {
        Map<String, Object> q = question(question);
        // Returns the first option that differs from the answer; if every option equals it the
        // test fails.
        for (Object o : (java.util.List<?>) q.get("options")) {
            if (!o.equals(q.get("answer"))) return String.valueOf(o);
        }
        throw new AssertionError();
    }

    /** Gets a question for the session ("first" as the app sends it) and answers it; the answer's "res". */
    private JsonObject play(String sid, String first, boolean right) throws Exception {
        // The question comes from res.qinfo; its text is used to look up which option to send.
        JsonObject q = call("/test/get", sid, "first", first).getAsJsonObject("res").getAsJsonObject("qinfo");
        String text = q.get("question").getAsString();
        JsonObject answer = call("/test/reply_2_0_2", sid, "qid", q.get("qid").getAsString(),
                "answer", right ? rightAnswer(text) : wrongAnswer(text));
        return answer.getAsJsonObject("res");
    }

    private static JsonObject call(String path, String sid, String... kv) throws Exception {
        // Posts the key/value pairs as a form to the quiz path with the session id and parses the
        // reply as JSON; refusals come back under "error".
        return JsonParser.parseString(postForm("http://mqa.app.example" + path, "sid=" + sid, form(kv))).getAsJsonObject();
    }
}
