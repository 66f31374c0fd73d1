/*
 * Blocks twelve users on behalf of a signed-in user and opens the blacklist screen. It checks that
 * ten rows load first with the latest block on top, and that a footer refresh adds the remaining
 * two. Unblocking the top row then removes it both on the server and from the list.
 */
package com.qualazo.ask.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.account.AccountBlackActivity;
import com.qualazo.ask.server.User;
import com.qualazo.ask.widget.view.PullToRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My blacklist (J37): the blocked users a page at a time, and taking one off. */
@RunWith(RobolectricTestRunner.class)
public class BlacklistTest extends ProfileTestBase {

    @Test
    public void blockedUsersPageByTheLastRowAndOneIsTakenOff() throws Exception {
        User me = user("小美妈");
        User last = null;
        // Blocks users 1 to 12 in order and keeps the last, which is expected at the top because
        // the newest blocks come first.
        for (int i = 1; i <= 12; i++) block(me, last = user("拉黑" + i));
        signIn(me);
        AccountBlackActivity screen = Robolectric.buildActivity(AccountBlackActivity.class).setup().get();
        ListView list = list(screen);
        waitFor("the first page", () -> rowCount(list) == 10);
        assertEquals("拉黑12", rowText(list, 0, R.id.item_name_tv));
        ((PullToRefreshView) screen.findViewById(R.id.pull_refresh_view)).footerRefreshing();
        waitFor("the next page", () -> rowCount(list) == 12);
        assertEquals("拉黑1", rowText(list, 11, R.id.item_name_tv));

        User taken = last;
        shownRow(list, 0).findViewById(R.id.item_status_btn).performClick();
        waitFor("taken off", () -> "已移出黑名单".equals(latestToast()));
        assertFalse(profiles().blocked(me, taken));
        // Lays the list out again so the removed row is gone from the shown rows before they are
        // counted.
        layOut(list);
        assertEquals(11, rowCount(list));
        assertEquals("拉黑11", rowText(list, 0, R.id.item_name_tv));
    }
}
