/*
 * Robolectric tests of AccountOtherActivity, a user's page opened with open() and that user's uid.
 * They cover following and unfollowing from the header button, the notice the followed user gets,
 * and the start of a private talk. They also cover the blacklist, toggled from the title bar's
 * right button, which ends any follow between the two users and makes the blocked user's follow
 * fail. The last test covers the city filled in when the signed-in user's stored city is empty.
 * Results are checked in the app's header texts and toasts and in the server's ProfileApi and
 * MessageApi records.
 */
package com.qualazo.ask.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.account.AccountOtherActivity;
import com.qualazo.ask.activity.message.TalkActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.server.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Another user's page (J35): follow and unfollow, the blacklist and its rule, a private message, my city. */
@RunWith(RobolectricTestRunner.class)
public class OtherUserPageTest extends ProfileTestBase {

    @Test
    public void followingAUserMakesMeOneOfTheirFans() throws Exception {
        User me = user("小美妈");
        User she = user("豆豆妈");
        qa().post(she, "宝宝湿疹怎么护理", 0, 0, false);
        // The question posted with the last flag set is left off her page, so the list holds a
        // single row.
        qa().post(she, "匿名问一个问题", 0, 0, true);
        signIn(me);
        AccountOtherActivity screen = open(AccountOtherActivity.class, she);
        ListView list = list(screen);
        waitFor("her page", () -> rowCount(list) == 1);
        View header = header(list);
        assertEquals("豆豆妈", text(header, R.id.account_name));
        assertEquals("宝宝湿疹怎么护理", rowText(list, 0, R.id.content_tv));
        assertEquals("0", text(header, R.id.account_fans_number));
        assertFalse("the loading dialog closes with the answer", ShadowDialog.getLatestDialog().isShowing());

        Button follow = (Button) header.findViewById(R.id.guanzhu_btn);
        follow.performClick();
        // The button's text flips when the server call returns, and the header's fan count changes
        // with it.
        waitFor("followed", () -> "已关注".equals(follow.getText().toString()));
        assertTrue(profiles().follows(me, she));
        assertEquals("1", text(header, R.id.account_fans_number));
        // she is told who followed her
        com.qualazo.ask.server.MessageApi.Notice told = server.part(com.qualazo.ask.server.MessageApi.class).noticesOf(she).get(0);
        assertEquals(com.qualazo.ask.server.MessageApi.FOLLOW, told.objectType);
        assertEquals(me, told.from);
        // A second tap on the same button unfollows, so the text and the fan count go back.
        follow.performClick();
        waitFor("unfollowed", () -> "关注".equals(follow.getText().toString()));
        assertFalse(profiles().follows(me, she));
        assertEquals("0", text(header, R.id.account_fans_number));

        header.findViewById(R.id.sixin_btn_img).performClick();
        // The talk screen receives her uid and name as string extras.
        Intent talk = shadowOf(screen).getNextStartedActivity();
        assertEquals(TalkActivity.class.getName(), talk.getComponent().getClassName());
        assertEquals(String.valueOf(she.uid), talk.getStringExtra("uid"));
        assertEquals("豆豆妈", talk.getStringExtra("uname"));
    }

    @Test
    public void aUserIBlockedCanNotFollowMeTillITakeThemOff() throws Exception {
        User me = user("小美妈");
        User he = user("捣蛋爸");
        follow(he, me);
        // The two follow each other first, so the block must remove both follows.
        follow(me, he);
        signIn(me);
        AccountOtherActivity page = open(AccountOtherActivity.class, he);
        waitFor("his page", () -> list(page).getHeaderViewsCount() == 1);
        page.findViewById(R.id.btn_right).performClick();
        // The right button asks for confirmation, and its negative button is the choice that goes
        // ahead, as the toast after it shows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor("blocked", () -> "已加入黑名单".equals(latestToast()));
        assertTrue(profiles().blocked(me, he));
        assertFalse(profiles().follows(he, me) || profiles().follows(me, he));

        // Signing in as him and opening my page acts as his phone. His follow is refused with a
        // toast, and neither the button text nor my fan count changes.
        signIn(he);
        AccountOtherActivity mine = open(AccountOtherActivity.class, me);
        waitFor("my page on his phone", () -> list(mine).getHeaderViewsCount() == 1);
        Button follow = (Button) header(list(mine)).findViewById(R.id.guanzhu_btn);
        follow.performClick();
        waitFor("the refusal", () -> "对方已将你加入黑名单，无法关注".equals(latestToast()));
        assertEquals("关注", follow.getText().toString());
        assertEquals("0", text(header(list(mine)), R.id.account_fans_number));
        assertFalse(profiles().follows(he, me));

        signIn(me);
        AccountOtherActivity again = open(AccountOtherActivity.class, he);
        waitFor("his page again", () -> list(again).getHeaderViewsCount() == 1);
        // The same right button on a blocked user's page takes him off the list. The wait is on
        // server state rather than on a toast.
        again.findViewById(R.id.btn_right).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor("taken off", () -> !profiles().blocked(me, he));
        Button followHim = (Button) header(list(again)).findViewById(R.id.guanzhu_btn);
        followHim.performClick();
        waitFor("followed again", () -> "已关注".equals(followHim.getText().toString()));
        assertTrue(profiles().follows(me, he));
    }

    @Test
    public void myOwnPageWithoutACityAsksWhereIAmFirst() throws Exception {
        User me = user("小美妈");
        me.city = "上海 徐汇区";
        // The server record holds a city, while the app's stored user gets an empty one. This is
        // the case in which the page fills the city in.
        signIn(me).setCity("");
        AccountOtherActivity screen = open(AccountOtherActivity.class, me);
        waitFor("my page", () -> list(screen).getHeaderViewsCount() == 1);
        // After the load, both the stored user and the header show the server's city.
        assertEquals("上海 徐汇区", AppConfig.currentUser.getCity());
        assertEquals("上海 徐汇区", text(header(list(screen)), R.id.account_address));
        // the app sends no position (0, 0); a position near a city names that city
        assertTrue(as(me, "http://api.example/default/get_city", "longitude", "120.16", "latitude", "30.27").contains("杭州"));
    }
}
