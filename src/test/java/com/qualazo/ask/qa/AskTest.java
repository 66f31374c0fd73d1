/*
 * Robolectric tests of asking a question. The tab's right button opens AskGoldActivity; tapping a
 * reward row finishes that screen and starts AskActivity with the amount; AskActivity then posts
 * the question with that reward. The helpers build each screen from an intent and wait for the
 * reward rows, which arrive asynchronously, before any tap. The tests check the gold shown, the
 * deduction, and the refusals: short gold on the reward screen, gold spent before posting, and an
 * amount not on offer. Voice input is stubbed through the stub.speech.text system property.
 */
package com.qualazo.ask.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualazo.ask.AppTestBase;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.main.AskActivity;
import com.qualazo.ask.activity.main.AskGoldActivity;
import com.qualazo.ask.activity.main.qa.QaFramentActivity;
import com.qualazo.ask.server.QaApi;
import com.qualazo.ask.server.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Asking a question with a gold reward: the reward screen, the question screen with voice input, the gold rules. */
@RunWith(RobolectricTestRunner.class)
public class AskTest extends AppTestBase {

    @After
    public void noSpeech() {
        // The dictation text is a JVM-wide system property, so it is cleared after each test to
        // keep it out of the next one.
        System.clearProperty("stub.speech.text");
    }

    /** The reward screen, with its rows loaded. */
    static AskGoldActivity rewards(Intent intent) {
        AskGoldActivity gold = Robolectric.buildActivity(AskGoldActivity.class, intent).setup().get();
        LinearLayout rows = (LinearLayout) gold.findViewById(R.id.ask_gold_layout);
        // The rows arrive from a later load, so choose would find nothing without this wait.
        waitFor("the rewards", () -> rows.getChildCount() > 0);
        return gold;
    }

    /** Taps the reward row showing this amount. */
    static void choose(AskGoldActivity gold, String amount) {
        LinearLayout rows = (LinearLayout) gold.findViewById(R.id.ask_gold_layout);
        // Each row is matched on the exact text of its item_text_tv, and rows without that view
        // are skipped.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = (TextView) rows.getChildAt(i).findViewById(R.id.item_text_tv);
            if (text != null && amount.equals(text.getText().toString())) {
                rows.getChildAt(i).performClick();
                return;
            }
        }
        // Failing here separates a missing amount from a tap that did nothing.
        throw new AssertionError("no reward row " + amount);
    }

    static AskActivity ask(Intent intent, String text) {
        AskActivity ask = Robolectric.buildActivity(AskActivity.class, intent).setup().get();
        ((EditText) ask.findViewById(R.id.ask_content_edit)).setText(text);
        return ask;
    }

    @Test
    public void askWithARewardAndVoiceInputTakesTheGold() {
        User u = signIn();
        QaFramentActivity tab = Robolectric.buildActivity(QaFramentActivity.class).setup().get();
        tab.findViewById(R.id.btn_right).performClick();
        // The reward screen is built from the intent the tab started, so it sees the same extras.
        AskGoldActivity gold = rewards(nextStartedActivity());
        assertEquals("我的金币为20", ((TextView) gold.findViewById(R.id.gold_count_tv)).getText().toString());
        assertTrue(allText(gold.findViewById(R.id.ask_gold_expert_layout)).contains("30(育儿顾问解答)"));
        choose(gold, "10");
        // An affordable reward finishes the reward screen and starts the ask screen with the
        // amount.
        assertTrue(gold.isFinishing());

        AskActivity ask = ask(nextStartedActivity(), "");
        assertEquals("悬赏10金币", ((TextView) ask.findViewById(R.id.ask_gold)).getText().toString());
        System.setProperty("stub.speech.text", "宝宝湿疹怎么护理");
        ask.findViewById(R.id.ask_vioce).performClick();
        EditText content = (EditText) ask.findViewById(R.id.ask_content_edit);
        waitFor("the dictated text", () -> content.getText().toString().equals("宝宝湿疹怎么护理"));
        // ask_hide is tapped so that the posted question has guest set, as checked below.
        ask.findViewById(R.id.ask_hide).performClick();
        ask.findViewById(R.id.btn_right_btn).performClick();
        waitFor("the question posted", ask::isFinishing);
        assertEquals("提问成功", latestToast());
        QaApi.Question q = qa().questions().get(0);
        assertEquals("宝宝湿疹怎么护理", q.content);
        assertEquals(10, q.rewardGold);
        assertTrue(q.guest);
        // Gold goes from 20 to 10: the reward is taken when the question is posted.
        assertEquals(10, u.gold);
    }

    @Test
    public void enoughGoldIsNeededAndOnlyOfferedRewardsAreTaken() {
        QaFramentActivity tab = Robolectric.buildActivity(QaFramentActivity.class).setup().get();
        tab.findViewById(R.id.btn_right).performClick();
        // While signed out, the right button starts no activity.
        assertNull("signed out: the login popup instead", nextStartedActivity());

        User u = signIn();
        AskGoldActivity gold = rewards(new Intent().putExtra("preValue", -1));
        // 50 is more than the 20 the user holds, so a dialog shows and no ask screen starts. 20 is
        // allowed and arrives as the askGold extra.
        choose(gold, "50");
        Dialog noGold = ShadowDialog.getLatestDialog();
        assertTrue(noGold.isShowing());
        assertNull(nextStartedActivity());
        choose(gold, "20");
        Intent toAsk = nextStartedActivity();
        assertEquals(20, toAsk.getIntExtra("askGold", -1));

        // the gold was spent meanwhile: the server refuses and the screen stays
        u.gold = 5;
        // The reward screen checked the gold before the drop, so only the server catches it. The
        // toast names the current 5, and no question is stored.
        AskActivity ask = ask(toAsk, "宝宝几个月会翻身");
        ask.findViewById(R.id.btn_right_btn).performClick();
        waitFor("the refusal", () -> "金币不足，您的金币为5".equals(latestToast()));
        assertFalse(ask.isFinishing());
        assertTrue(qa().questions().isEmpty());

        u.gold = 100;
        // 7 is not an offered amount, so the server refuses it even though 100 gold would cover
        // it.
        ask = ask(new Intent().putExtra("askGold", 7).putExtra("reward_type", 0), "宝宝几个月会坐");
        ask.findViewById(R.id.btn_right_btn).performClick();
        waitFor("the refusal", () -> "悬赏金币不正确".equals(latestToast()));
        // 30 with reward_type 1 is the expert reward listed on the reward screen. It is stored
        // with rewardType 1, and gold goes from 100 to 70.
        ask = ask(new Intent().putExtra("askGold", 30).putExtra("reward_type", 1), "宝宝几个月会爬");
        ask.findViewById(R.id.btn_right_btn).performClick();
        AskActivity expert = ask;
        waitFor("the expert question", expert::isFinishing);
        assertEquals(1, qa().questions().get(0).rewardType);
        assertEquals(70, u.gold);
    }
}
