/*
 * Checks the fans and follows screens for a signed-in user. Two fans are listed newest first, and
 * one is followed back while another, who has blocked the user, is refused. The new follow then
 * shows in the follows list, where it is undone. A separate test pages twelve fans and then adds a
 * thirteenth through a header refresh. The follow button's state is read from the drawable
 * resource its background was created from.
 */
package com.qualazo.ask.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.account.AccountFansActivity;
import com.qualazo.ask.activity.account.AccountFollowActivity;
import com.qualazo.ask.server.User;
import com.qualazo.ask.widget.view.PullToRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My fans and the users I follow (J36): following a fan back (not one who blocked me), unfollowing, paging. */
@RunWith(RobolectricTestRunner.class)
public class FollowListsTest extends ProfileTestBase {

    /**
     * Returns the resource id that the button's background drawable was created from, through
     * Robolectric's shadow.
     */
    static int background(View button) {
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    @Test
    public void aFanIsFollowedBackAndUnfollowedFromMyFollows() throws Exception {
        User me = user("小美妈");
        User a = user("豆豆妈");
        User b = user("乐乐爸");
        follow(a, me);
        follow(b, me);
        signIn(me);
        AccountFansActivity fans = open(AccountFansActivity.class, me);
        ListView list = list(fans);
        waitFor("my fans", () -> rowCount(list) == 2);
        // b followed last, so b is on top.
        assertEquals("乐乐爸", rowText(list, 0, R.id.follow_item_name));
        assertEquals(R.drawable.btn_fans_selector, background(shownRow(list, 0).findViewById(R.id.follow_item_status)));

        // a fan who blocked me can't be followed back, and that leaves the others followable
        block(a, me);
        shownRow(list, 1).findViewById(R.id.follow_item_status).performClick();
        waitFor("refused", () -> "对方已将你加入黑名单，无法关注".equals(latestToast()));
        // Refusing a does not stop b in row 0 from being followed back.
        shownRow(list, 0).findViewById(R.id.follow_item_status).performClick();
        waitFor("followed back", () -> "关注成功".equals(latestToast()));
        // The background switches to the followed drawable.
        assertEquals(R.drawable.btn_fans_ed_selector, background(shownRow(list, 0).findViewById(R.id.follow_item_status)));

        AccountFollowActivity follows = open(AccountFollowActivity.class, me);
        ListView followed = list(follows);
        // Only b was followed back, so the follows list has one row.
        waitFor("whom I follow", () -> rowCount(followed) == 1);
        assertEquals("乐乐爸", rowText(followed, 0, R.id.follow_item_name));
        shownRow(followed, 0).findViewById(R.id.follow_item_status).performClick();
        waitFor("unfollowed", () -> "已取消关注".equals(latestToast()));
        assertFalse(profiles().follows(me, b));
        // After unfollowing, the row stays and its button returns to the follow drawable.
        assertEquals(R.drawable.btn_fans_selector, background(shownRow(followed, 0).findViewById(R.id.follow_item_status)));
    }

    @Test
    public void fansPageOlderOnesAtTheFootAndNewerOnesAtTheHead() throws Exception {
        User me = user("小美妈");
        for (int i = 1; i <= 12; i++) follow(user("粉丝" + i), me);
        signIn(me);
        AccountFansActivity fans = open(AccountFansActivity.class, me);
        ListView list = list(fans);
        PullToRefreshView pull = (PullToRefreshView) fans.findViewById(R.id.pull_refresh_view);
        waitFor("the first page", () -> rowCount(list) == 10);
        assertEquals("粉丝12", rowText(list, 0, R.id.follow_item_name));
        // 10 rows plus 2 older fans give 12, ending with the first fan.
        pull.footerRefreshing();
        waitFor("the older fans", () -> rowCount(list) == 12);
        assertEquals("粉丝1", rowText(list, 11, R.id.follow_item_name));

        follow(user("新粉丝"), me);
        // The new fan arrives at the head, bringing the count to 13.
        pull.headerRefreshing();
        waitFor("the newer fan", () -> rowCount(list) == 13);
        assertEquals("新粉丝", rowText(list, 0, R.id.follow_item_name));
    }
}
