/*
 * Robolectric tests drive the certified-user list, the experts list and the gold leaderboard
 * against the shared test server, seeding users with server.newUser and setting their fields
 * directly. Each test builds its activity, waits until the list adapter reaches an expected row
 * count, then reads a column of row texts by view id. Paging is triggered by calling
 * footerRefreshing on the pull-to-refresh view, and navigation is checked through the next started
 * activity's intent.
 */
package com.qualazo.ask.settings;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.account.AccountOtherActivity;
import com.qualazo.ask.activity.rich.RichTopActivity;
import com.qualazo.ask.activity.vip.DarenActivity;
import com.qualazo.ask.activity.vip.VipActivity;
import com.qualazo.ask.server.User;
import com.qualazo.ask.widget.view.PullToRefreshView;

import java.util.LinkedHashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Experts, certified users and the gold leaderboard (J40). */
@RunWith(RobolectricTestRunner.class)
public class ExpertsTest extends SettingsTestBase {

    @Test
    public void certifiedUsersAndExpertsComeRecommendedFirstAndPageOnByTheLastOne() {
        // Eight extra users with isStar "1" join the seeded ones, so the list runs past one page
        // of ten rows.
        for (int i = 0; i < 8; i++) {
            User u = server.newUser();
            u.isStar = "1";
            u.uname = "认证用户" + i;
        }
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        final ListView list = (ListView) vip.findViewById(R.id.listview);
        waitFor("the first page", () -> list.getAdapter().getCount() == 10);
        List<String> names = column(list, R.id.vip_item_name);
        // The two seeded recommended users come first, and the created users follow, starting with
        // the first one created.
        assertEquals("儿科王医生", names.get(0));
        assertEquals("乐乐妈", names.get(1));
        assertEquals("认证用户0", names.get(2));
        ((PullToRefreshView) vip.findViewById(R.id.pull_refresh_view)).footerRefreshing();
        waitFor("the next page", () -> list.getAdapter().getCount() == 14);
        // A set of the names has 14 entries only if the second page repeats no row of the first,
        // so this checks that paging carries on after the last row shown.
        assertEquals(14, new LinkedHashSet<String>(column(list, R.id.vip_item_name)).size());
        assertEquals("豆豆妈", column(list, R.id.vip_item_name).get(13));
    }

    @Test
    public void expertsListOnlyExpertsAndARowOpensTheirProfile() {
        DarenActivity daren = Robolectric.buildActivity(DarenActivity.class).setup().get();
        final ListView list = (ListView) daren.findViewById(R.id.listview);
        waitFor("the experts", () -> list.getAdapter().getCount() > 0);
        List<String> names = column(list, R.id.vip_item_name);
        assertEquals("[儿科王医生, 营养师李老师, 早教张老师]", names.toString());
        assertEquals("专家达人", ((TextView) daren.findViewById(R.id.top_title)).getText().toString());
        View row = list.getAdapter().getView(1, null, list);
        row.findViewById(R.id.item_body).performClick();
        Intent profile = nextStartedActivity();
        assertEquals(AccountOtherActivity.class.getName(), profile.getComponent().getClassName());
        User expert = server.user(profile.getStringExtra("uid"));
        assertEquals("营养师李老师", expert.uname);
        // The expert opened has isStar "2", unlike the "1" given to certified users in the first
        // test.
        assertEquals("2", expert.isStar);
    }

    @Test
    public void leaderboardRanksUsersByGoldAndShowsMyPlace() {
        User me = signInWithMobile();
        me.gold = 730; // as much as 乐乐妈: an equal place
        RichTopActivity top = Robolectric.buildActivity(RichTopActivity.class).setup().get();
        final ListView list = (ListView) top.findViewById(R.id.listview);
        final TextView myRank = (TextView) top.findViewById(R.id.rich_top_no);
        // The rows and the separate rank label load on their own, so the wait covers both.
        waitFor("the leaderboard and my place", () -> list.getAdapter().getCount() == 7 && myRank.getText().length() > 0);
        assertEquals("第4名", myRank.getText().toString());
        // equal gold: the older account first
        assertEquals("[儿科王医生, 营养师李老师, 早教张老师, " + me.uname + ", 乐乐妈, 小米粒爸爸, 豆豆妈]",
                column(list, R.id.top_item_name).toString());
        // The top three rows leave the place blank, and tied users share a place with the next one
        // skipped: two users at 730 gold both get 4, and the next user gets 6.
        assertEquals("[, , , 4, 4, 6, 7]", column(list, R.id.top_item_no).toString());
        assertEquals("1860", column(list, R.id.top_item_jinb).get(0));
    }

    @Test
    public void aGuestSeesTheLeaderboardWithoutAPlace() {
        RichTopActivity top = Robolectric.buildActivity(RichTopActivity.class).setup().get();
        final ListView list = (ListView) top.findViewById(R.id.listview);
        // With no user signed in the board has six rows, one fewer than when the signed-in test
        // user is ranked.
        waitFor("the leaderboard", () -> list.getAdapter().getCount() == 6);
        assertEquals("未登录", ((TextView) top.findViewById(R.id.rich_top_no)).getText().toString());
    }
}
