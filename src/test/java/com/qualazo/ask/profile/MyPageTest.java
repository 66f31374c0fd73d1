/*
 * Robolectric tests of AccountActivity, both as the signed-in user's own page and as the sign-in
 * prompt shown when AppConfig.currentUser is null. The page is a ListView with one header holding
 * the profile and buttons. btn2_layout and btn3_layout swap the rows below to answers and to
 * articles, and each list is reloaded asynchronously and awaited with waitFor. Other tests drive
 * the avatar change through gallery pick, crop and upload, and the QQ and Weibo sign-ins. They
 * check both the header and the server's user record.
 */
package com.qualazo.ask.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.account.AccountActivity;
import com.qualazo.ask.activity.account.AccountFansActivity;
import com.qualazo.ask.activity.main.qa.QuestionDetailActivity;
import com.qualazo.ask.bitmap.util.ImagePicker;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.server.QaApi;
import com.qualazo.ask.server.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** My page (J34): my questions, answers and articles; my avatar; the sign-in it offers when nobody is signed in. */
@RunWith(RobolectricTestRunner.class)
public class MyPageTest extends ProfileTestBase {

    @Test
    public void myPageListsMyQuestionsAnswersAndArticles() throws Exception {
        User me = user("小美妈");
        User she = user("豆豆妈");
        QaApi.Question mine = qa().post(me, "宝宝几个月可以吃辅食？", 0, 0, false);
        QaApi.Question hers = qa().post(she, "夜里总醒怎么办", 0, 0, false);
        qa().answer(me, hers, null, "试试固定作息");
        // She follows me, so the header's fan count reads 1.
        follow(she, me);
        // The article is posted straight through the server; it only shows once the third header
        // button is tapped.
        as(me, "http://api.example/choice/add_article", "content", "我家宝宝的辅食经验分享");
        signIn(me);
        // Built with no uid extra, the screen still shows the signed-in user's page.
        AccountActivity screen = Robolectric.buildActivity(AccountActivity.class).setup().get();
        ListView list = list(screen);

        waitFor("my questions", () -> rowCount(list) == 1);
        View header = header(list);
        assertEquals("小美妈", text(header, R.id.account_name));
        assertEquals("1", text(header, R.id.account_fans_number));
        // 20 is the gold each new server user starts with in these tests, and nothing here spends
        // any.
        assertEquals("20", text(header, R.id.gold_count));
        assertEquals("宝宝几个月可以吃辅食？", rowText(list, 0, R.id.content_tv));
        // rowAfterHeaders skips the header, so position 0 is my question. Its click starts the
        // detail screen with the question id as a string extra.
        rowAfterHeaders(list, 0).findViewById(R.id.item_layout).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(mine.qid), detail.getStringExtra("id"));

        header.findViewById(R.id.btn2_layout).performClick();
        // The content is checked as well as the count, because the question list also has one row
        // until the answers load replaces it.
        waitFor("my answers", () -> rowCount(list) == 1 && "试试固定作息".equals(rowText(list, 0, R.id.content_tv)));
        assertEquals("夜里总醒怎么办", rowText(list, 0, R.id.reply_content_tv));

        header.findViewById(R.id.btn3_layout).performClick();
        waitFor("my articles", () -> rowCount(list) == 1 && rowText(list, 0, R.id.content_tv).contains("我家宝宝的辅食经验分享"));

        header.findViewById(R.id.account_fans).performClick();
        Intent fans = shadowOf(screen).getNextStartedActivity();
        assertEquals(AccountFansActivity.class.getName(), fans.getComponent().getClassName());
        // The fans screen gets my uid as a string extra.
        assertEquals(String.valueOf(me.uid), fans.getStringExtra("uid"));
    }

    @Test
    public void aCroppedPictureBecomesMyAvatar() throws Exception {
        User me = user("小美妈");
        signIn(me);
        AccountActivity screen = Robolectric.buildActivity(AccountActivity.class).setup().get();
        ListView list = list(screen);
        // One header view means the profile has loaded.
        waitFor("my page", () -> list.getHeaderViewsCount() == 1);

        header(list).findViewById(R.id.account_icon).performClick();
        // Item 0 of the avatar dialog opens the gallery. Its result is fed back by hand, which
        // makes the screen start the crop step.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = shadowOf(screen).getNextStartedActivity();
        // The crop step never runs, so a small JPEG is written where ImagePicker.cropUri points
        // before the crop result arrives. The screen uploads that file.
        writeTinyJpeg(ImagePicker.cropUri.getPath());
        String before = me.avatar;
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, null);
        // The upload is awaited in two steps: first the server record's avatar changes, then the
        // app's stored user takes the same value.
        waitFor("the upload", () -> !before.equals(me.avatar));
        waitFor("the new avatar kept", () -> me.avatar.equals(AppConfig.currentUser.getAvatar()));
    }

    @Test
    public void signedOutMyPageSignsInWithQqOrWeibo() {
        // Nobody is signed in, so the screen shows the login buttons.
        AccountActivity screen = Robolectric.buildActivity(AccountActivity.class).setup().get();
        screen.findViewById(R.id.login_qq).performClick();
        // currentUser and the list are checked for null first, because the list exists only after
        // sign-in finishes and the page switches over. A new QQ user has no questions, so the row
        // count is zero.
        waitFor("my page after QQ", () -> AppConfig.currentUser != null && list(screen) != null && rowCount(list(screen)) == 0
                && list(screen).getHeaderViewsCount() == 1);
        User qq = server.user(AppConfig.currentUser.getUid());
        assertEquals("qq", qq.thirdType);
        assertEquals(qq.uname, text(header(list(screen)), R.id.account_name));

        // Clearing currentUser signs the app out, so a fresh screen offers the buttons again for
        // the Weibo path. The server records that path with thirdType sina.
        AppConfig.currentUser = null;
        AccountActivity again = Robolectric.buildActivity(AccountActivity.class).setup().get();
        again.findViewById(R.id.login_sina).performClick();
        waitFor("my page after Weibo", () -> AppConfig.currentUser != null && list(again) != null
                && list(again).getHeaderViewsCount() == 1);
        assertEquals("sina", server.user(AppConfig.currentUser.getUid()).thirdType);
    }
}
