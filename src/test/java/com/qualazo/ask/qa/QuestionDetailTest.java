/*
 * Robolectric tests of QuestionDetailActivity, whose ListView has one header showing the question
 * and one row per answer. open builds the screen from the question id and waits for the header and
 * the expected number of rows. row finds an answer by its exact text. menu taps an answer and
 * picks from the dialog it shows. shareSheet opens the share popup. The tests seed the server
 * through qa(), act through the UI, then check toasts, row views and server fields such as
 * collectors, approvers, reporters, adopted and deleted, plus the gold that rewards move.
 */
package com.qualazo.ask.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qualazo.ask.AppTestBase;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.main.ImagePagerActivity;
import com.qualazo.ask.activity.main.PostAnswerActivity;
import com.qualazo.ask.activity.main.qa.QuestionDetailActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.common.MyApplication;
import com.qualazo.ask.server.QaApi;
import com.qualazo.ask.server.User;
import com.qualazo.ask.wxapi.WXEntryActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A question with its answers: viewing it with its pictures, answering, and acting on it. */
@RunWith(RobolectricTestRunner.class)
public class QuestionDetailTest extends AppTestBase {

    /** The question screen opened by id, once the question and its answers have come. */
    static QuestionDetailActivity open(QaApi.Question q, int answers) {
        QuestionDetailActivity d = Robolectric.buildActivity(QuestionDetailActivity.class,
                new Intent().putExtra("id", String.valueOf(q.qid))).setup().get();
        ListView list = (ListView) d.findViewById(R.id.listview);
        // Both counts are awaited, because the header can appear before the answers load and a
        // cached list may show first.
        waitFor("the question", () -> list.getHeaderViewsCount() == 1 && rows(list).size() == answers);
        return d;
    }

    static View header(Activity d) {
        ListView list = list(d);
        // Position 0 of the adapter is the header, since this list has exactly one.
        return list.getAdapter().getView(0, null, list);
    }

    /** The answer row showing this text. */
    static View row(Activity d, String content) {
        for (View row : rows(list(d))) {
            // Rows are matched on exact text, so an answer hidden behind a placeholder can no
            // longer be found by its own text.
            if (content.equals(((TextView) row.findViewById(R.id.question_item_content)).getText().toString())) return row;
        }
        throw new AssertionError("no answer " + content);
    }

    /** Taps an answer and picks an item of its menu. */
    static void menu(Activity d, String answer, int item) {
        row(d, answer).findViewById(R.id.question_item_layout).performClick();
        // What an item does depends on the viewer. For the asker, item 0 adopts the answer; for
        // anyone else, item 0 opens the reply screen. Item 1 opens the report choices. The idle
        // lets the work the tap posts run.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idleMainLooper();
    }

    /** Opens the share sheet of the question screen. */
    static View shareSheet(Activity d) {
        d.findViewById(R.id.question_share).performClick();
        // The sheet is a popup window rather than a dialog, so its view is taken from the latest
        // popup.
        return latestPopupWindow().getContentView();
    }

    static String good(Activity d, String answer) {
        // The like button shows the like count, or the bare label when nobody likes the answer.
        return ((TextView) row(d, answer).findViewById(R.id.question_good)).getText().toString();
    }

    @Test
    public void questionShowsItsAnswersAndPictures() {
        User asker = server.newUser();
        User helper = server.newUser();
        helper.uname = "热心妈妈";
        QaApi.Question q = qa().post(asker, "宝宝湿疹反复怎么办", 20, 0, false);
        q.picUrl = "http://img.example/qa/q1.png";
        q.picWidth = 300;
        q.picHeight = 200;
        QaApi.Reply tip = qa().answer(helper, q, null, "保持皮肤湿润");
        tip.picUrl = "http://img.example/qa/r1.png";
        tip.picWidth = 100;
        tip.picHeight = 100;
        // The asker replies to the helper's answer, so that row shows the helper's text in its
        // reply_layout.
        qa().answer(asker, q, tip, "谢谢，我试试");

        // There are two rows: the helper's answer and the asker's reply, since a reply to an
        // answer is itself a row.
        QuestionDetailActivity d = open(q, 2);
        String head = allText(header(d));
        // The header counts this first visit as one view, shows the reward of 20, and counts both
        // rows as comments.
        assertTrue(head, head.contains("宝宝湿疹反复怎么办") && head.contains(asker.uname) && head.contains("浏览1次")
                && head.contains("20") && head.contains("评论（2）"));
        assertEquals(Arrays.asList("热心妈妈", asker.uname), column(list(d), R.id.question_item_name));
        View thanks = row(d, "谢谢，我试试");
        assertEquals(View.VISIBLE, thanks.findViewById(R.id.reply_layout).getVisibility());
        assertEquals("保持皮肤湿润", ((TextView) thanks.findViewById(R.id.reply_content)).getText().toString());

        header(d).findViewById(R.id.question_item_pic).performClick();
        Intent big = nextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), big.getComponent().getClassName());
        // The header picture opens the pager with only the question's URL. With one image, the
        // position label is hidden.
        assertEquals(Arrays.asList(q.picUrl), Arrays.asList(big.getStringArrayExtra("ImgUriArr")));
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, big).setup().get();
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(View.GONE, pager.findViewById(R.id.position_tv).getVisibility());

        View tipRow = row(d, "保持皮肤湿润");
        assertEquals(View.VISIBLE, tipRow.findViewById(R.id.question_item_pic).getVisibility());
        // the square answer picture is as tall as it is wide: half the screen
        assertEquals(AppConfig.screenWidth / 2, tipRow.findViewById(R.id.question_item_pic).getLayoutParams().height);
        tipRow.findViewById(R.id.question_item_pic).performClick();
        // The answer's own picture opens the pager on that picture's URL.
        assertEquals(tip.picUrl, nextStartedActivity().getStringArrayExtra("ImgUriArr")[0]);
    }

    @Test
    public void answerTheQuestionAndReplyToAnAnswer() {
        User asker = server.newUser();
        QaApi.Question q = qa().post(asker, "一岁宝宝不爱喝水", 0, 0, false);
        QaApi.Reply first = qa().answer(server.newUser(), q, null, "用吸管杯试试");
        User me = signIn();
        QuestionDetailActivity d = open(q, 1);

        d.findViewById(R.id.question_reply).performClick();
        // The answer button starts the post screen for a result with type 0, and the test builds
        // that screen from the same intent.
        Intent toPost = shadowOf(d).getNextStartedActivityForResult().intent;
        assertEquals(0, toPost.getIntExtra("type", -1));
        PostAnswerActivity post = Robolectric.buildActivity(PostAnswerActivity.class, toPost).setup().get();
        post.findViewById(R.id.btn_right_btn).performClick();
        // Empty content is refused with a toast, and the screen stays open.
        waitFor("the refusal", () -> "请输入回复内容".equals(latestToast()));
        assertFalse(post.isFinishing());
        ((EditText) post.findViewById(R.id.post_content_edit)).setText("多吃水果也行");
        post.findViewById(R.id.btn_right_btn).performClick();
        waitFor("the answer posted", post::isFinishing);
        assertEquals("回复成功", latestToast());
        // RESULT_OK is what the question screen reacts to by reloading.
        assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());
        assertEquals(me, q.liveReplies().get(1).author);

        // back on the question: it reloads and shows the new answer once
        shadowOf(d).receiveResult(toPost, Activity.RESULT_OK, null);
        // Two rows rather than three shows that the new answer is not added twice.
        waitFor("the new answer", () -> rows(list(d)).size() == 2);

        menu(d, "用吸管杯试试", 0);
        Intent toReply = shadowOf(d).getNextStartedActivityForResult().intent;
        // Type 1 marks a reply to the tapped answer.
        assertEquals(1, toReply.getIntExtra("type", -1));
        PostAnswerActivity reply = Robolectric.buildActivity(PostAnswerActivity.class, toReply).setup().get();
        ((EditText) reply.findViewById(R.id.post_content_edit)).setText("吸管杯是个好办法");
        reply.findViewById(R.id.btn_right_btn).performClick();
        waitFor("the reply posted", reply::isFinishing);
        // The reply is stored with the tapped answer as its parent. count_reply then counts all
        // three, replies to answers included.
        assertEquals(first, q.liveReplies().get(2).parent);
        assertEquals("3", qa().questionJson(q, null, true).get("count_reply"));
    }

    @Test
    public void collectAndLikeToggleAndOneLikePerQuestion() {
        User asker = server.newUser();
        QaApi.Question q = qa().post(asker, "宝宝晚上哭闹", 0, 0, false);
        QaApi.Reply a = qa().answer(server.newUser(), q, null, "可能是肠胀气");
        QaApi.Reply b = qa().answer(server.newUser(), q, null, "可能是饿了");
        User me = signIn();
        // My own answer is one of the three rows, for the self-like check at the end.
        qa().answer(me, q, null, "我家也这样");
        QuestionDetailActivity d = open(q, 3);

        d.findViewById(R.id.question_collect).performClick();
        waitFor("collected", () -> "收藏成功".equals(latestToast()));
        assertTrue(q.collectors.contains(me.uid));
        // Collect toggles: the second tap removes me from collectors.
        d.findViewById(R.id.question_collect).performClick();
        waitFor("no longer collected", () -> "已取消收藏".equals(latestToast()));
        assertFalse(q.collectors.contains(me.uid));

        row(d, "可能是肠胀气").findViewById(R.id.question_good).performClick();
        waitFor("liked", () -> "1".equals(good(d, "可能是肠胀气")));
        assertEquals("赞成功", latestToast());
        row(d, "可能是饿了").findViewById(R.id.question_good).performClick();
        // Liking b moves the single like away from a: a's button falls back to the bare label and
        // a's approvers empty. A user thus holds at most one like per question.
        waitFor("the like moved", () -> "1".equals(good(d, "可能是饿了")));
        assertEquals("赞", good(d, "可能是肠胀气"));
        assertTrue(a.approvers.isEmpty());
        assertTrue(b.approvers.contains(me.uid));
        // Tapping the liked answer again takes the like back.
        row(d, "可能是饿了").findViewById(R.id.question_good).performClick();
        waitFor("unliked", () -> "赞".equals(good(d, "可能是饿了")));
        assertTrue(b.approvers.isEmpty());

        row(d, "我家也这样").findViewById(R.id.question_good).performClick();
        // The self-like is refused with no wait, so the toast appears before any server call
        // returns.
        assertEquals("不能赞自己的回答哦", latestToast());
    }

    @Test
    public void askerAdoptsOneAnswerOfAnotherUserAndItsAuthorGetsTheReward() {
        User asker = signIn();
        QaApi.Question q = qa().post(asker, "宝宝几个月添加辅食", 20, 0, false);
        User helper = server.newUser();
        helper.uname = "营养师";
        qa().answer(helper, q, null, "六个月左右");
        qa().answer(server.newUser(), q, null, "四个月也可以");
        qa().answer(asker, q, null, "补充一下宝宝现在五个月");
        // Posting with a reward of 20 took all 20 of the asker's starting gold.
        assertEquals(0, asker.gold);
        QuestionDetailActivity d = open(q, 3);

        menu(d, "补充一下宝宝现在五个月", 0);
        // Adopting one's own answer is refused.
        waitFor("the refusal", () -> "不能采纳自己的回答".equals(latestToast()));
        menu(d, "六个月左右", 0);
        waitFor("the adoption", () -> latestToast().startsWith("采纳成功"));
        assertEquals("采纳成功，20金币已奖励给营养师", latestToast());
        // The helper's starting 20 plus the 20 reward makes 40.
        assertEquals(40, helper.gold);
        assertEquals(View.VISIBLE, row(d, "六个月左右").findViewById(R.id.question_item_adopt).getVisibility());
        assertEquals(View.GONE, row(d, "四个月也可以").findViewById(R.id.question_item_adopt).getVisibility());
        menu(d, "四个月也可以", 0);
        // Only one answer can be adopted, and q.adopted keeps the first one.
        waitFor("the second refusal", () -> "该问题已经采纳过回答".equals(latestToast()));
        assertEquals("六个月左右", q.adopted.content);
    }

    @Test
    public void reportsHideAnAnswerAndOnlyOwnPostsCanBeDeleted() {
        User asker = server.newUser();
        QaApi.Question q = qa().post(asker, "宝宝便秘怎么办", 10, 0, false);
        QaApi.Reply ad = qa().answer(server.newUser(), q, null, "加微信买特效药");
        User me = signIn();
        QaApi.Reply mine = qa().answer(me, q, null, "多揉揉肚子");
        QuestionDetailActivity d = open(q, 2);
        // Another user's answer has no delete mark.
        assertEquals(View.GONE, row(d, "加微信买特效药").findViewById(R.id.question_item_del).getVisibility());

        menu(d, "加微信买特效药", 1);
        // Choosing a reason records me in reporters. My second report is refused even with a
        // different reason.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor("the report", () -> "举报成功，我们会尽快处理".equals(latestToast()));
        assertTrue(ad.reporters.contains(me.uid));
        menu(d, "加微信买特效药", 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor("the second report refused", () -> "您已经举报过这条回答".equals(latestToast()));
        // Two more reporters are added straight on the server, making three in all, before the
        // screen is opened again.
        ad.reporters.add(server.newUser().uid);
        ad.reporters.add(server.newUser().uid);
        QuestionDetailActivity again = open(q, 2);
        // the cached answers show first; the server's answer replaces them
        waitFor("the hidden answer", () -> column(list(again), R.id.question_item_content).contains("该回答被多次举报，已隐藏"));

        // the own answer has a delete mark; confirming deletes it
        row(d, "多揉揉肚子").findViewById(R.id.question_item_del).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // In this dialog, the negative button confirms the deletion.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor("the deletion", () -> rows(list(d)).size() == 1);
        assertEquals("删除成功", latestToast());
        assertTrue(mine.deleted);

        // the share sheet's bottom button reports another user's question
        View sheet = shareSheet(d);
        assertEquals("举报", ((TextView) sheet.findViewById(R.id.btn_jubao)).getText().toString());
        sheet.findViewById(R.id.btn_jubao).performClick();
        // On another user's question, the bottom button adds me to the question's reporters.
        waitFor("the question report", () -> q.reporters.contains(me.uid));

        // and deletes the asker's own question, while nobody answered it; the reward comes back
        signIn(asker);
        // Signed in as the asker, the same button reads delete. With one answer still left, the
        // deletion is refused.
        QuestionDetailActivity own = open(q, 1);
        sheet = shareSheet(own);
        assertEquals("删除", ((TextView) sheet.findViewById(R.id.btn_jubao)).getText().toString());
        sheet.findViewById(R.id.btn_jubao).performClick();
        waitFor("the refusal", () -> "已有回答的问题不能删除".equals(latestToast()));
        QaApi.Question open = qa().post(asker, "宝宝枕秃是缺钙吗", 5, 0, false);
        // The asker started with 20, spent 10 on the first question and 5 on this one, leaving 5.
        // Deleting the unanswered question returns 5, making 10.
        assertEquals(5, asker.gold);
        QuestionDetailActivity unanswered = open(open, 0);
        shareSheet(unanswered).findViewById(R.id.btn_jubao).performClick();
        waitFor("the question deleted", unanswered::isFinishing);
        assertTrue(open.deleted);
        assertEquals(10, asker.gold);
    }

    @Test
    public void shareToWeiboBindsAWeiboAccountFirst() {
        User asker = server.newUser();
        QaApi.Question q = qa().post(asker, "宝宝出牙发烧吗", 0, 0, false);
        User me = signIn();
        // The stored login type is sina, and the Weibo share path reads this preference.
        MyApplication.prefs.putString("user_login_weibo", "sina");
        QuestionDetailActivity d = open(q, 0);
        View sheet = shareSheet(d);
        sheet.findViewById(R.id.btn1).performClick();
        // btn1 starts WXEntryActivity.
        assertEquals(WXEntryActivity.class.getName(), screenOf(nextStartedActivity()));

        sheet = shareSheet(d);
        // btn5 is hidden in this sheet.
        assertEquals(View.GONE, sheet.findViewById(R.id.btn5).getVisibility());
        // a Weibo account that belongs to another user is refused, and the share stops there
        final String[] weiboUid = new String[1];
        // The uid that the social SDK reports for Weibo is read first, so the asker's record can
        // claim the same openid and make my binding fail.
        UMServiceFactory.getUMSocialService("com.umeng.login").getPlatformInfo(d, SHARE_MEDIA.SINA,
                new SocializeListeners.UMDataListener() {
                    public void onStart() {
                    }

                    public void onComplete(int status, Map<String, Object> info) {
                        weiboUid[0] = (String) info.get("uid");
                    }
                });
        // Idling runs the listener, so weiboUid is filled before it is used.
        idleMainLooper();
        asker.thirdType = "sina";
        asker.openid = weiboUid[0];
        sheet.findViewById(R.id.btn4).performClick();
        waitFor("the refusal", () -> "该账号已绑定其他用户".equals(latestToast()));
        // After the refusal, my account has no binding.
        assertFalse(qa().bound(me));

        // Clearing the asker's openid frees the Weibo account, so the share binds it to me and
        // succeeds.
        asker.openid = "";
        shareSheet(d).findViewById(R.id.btn4).performClick();
        waitFor("the share after binding", () -> "分享成功".equals(latestToast()));
        assertTrue(qa().bound(me));
    }
}
