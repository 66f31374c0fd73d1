/*
 * Drives MainActivity with Robolectric to check which tab screen it starts and how it switches
 * tabs. The first test starts it with a "selectTab" extra, then switches through the
 * "reback_window_refersh_filter" broadcast with a "select" index, and expects an index with no tab
 * to start nothing. The second stores an unread-count JSON for the signed-in user, then opens a
 * tab screen with MainActivity.EXTRA_TAB and checks that its foot bar shows the count and that
 * tapping a tab starts that tab's screen.
 */
package com.qualazo.ask.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.qualazo.ask.AppTestBase;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.main.MainActivity;
import com.qualazo.ask.activity.main.NotifyActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.common.MyApplication;
import com.qualazo.ask.model.UserInfo;
import com.qualazo.ask.widget.view.TabView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main screen's tabs: the first tab, switching by the "select" broadcast and by the foot bar. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest extends AppTestBase {

    @Test
    public void selectBroadcastSwitchesTheTab() {
        // With "selectTab" 2 the main screen starts the tab screen at index 2 and passes the same
        // index on as EXTRA_TAB.
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("selectTab", 2)).setup();
        Intent first = nextStartedActivity();
        assertEquals("com.qualazo.ask.activity.main.TeMaiActivity", first.getComponent().getClassName());
        assertEquals(2, first.getIntExtra(MainActivity.EXTRA_TAB, -1));

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("reback_window_refersh_filter").putExtra("select", 3));
        // The condition is true at once; the check after it holds only if the broadcast's receiver
        // has run by the time waitFor returns.
        waitFor("the tab switch", () -> true);
        Intent mine = nextStartedActivity();
        assertEquals("com.qualazo.ask.activity.main.MineActivity", mine.getComponent().getClassName());
        assertEquals(3, mine.getIntExtra(MainActivity.EXTRA_TAB, -1));

        // Index 9 names no tab, so this broadcast must start nothing and nextStartedActivity
        // yields null.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("reback_window_refersh_filter").putExtra("select", 9));
        waitFor("the broadcast", () -> true);
        assertNull("no such tab", nextStartedActivity());
    }

    @Test
    public void tabScreenGetsTheFootBarWithTheUnreadBadgeAndItsTabsSwitch() {
        UserInfo user = new UserInfo();
        user.setUid("7");
        AppConfig.currentUser = user;
        // The key is the uid followed by "push_last_number"; with "count" 4 the badge on the
        // fourth tab must read 4, not the reply or private-message counts.
        MyApplication.prefs.putString("7push_last_number", "{\"count\":4,\"count_reply\":3,\"count_pm_unread\":1}");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Consumes the tab screen the main screen starts, so the later nextStartedActivity call
        // sees only the one started from the foot bar.
        nextStartedActivity();
        NotifyActivity tab = Robolectric.buildActivity(NotifyActivity.class,
                new Intent().putExtra(MainActivity.EXTRA_TAB, 3)).setup().get();
        TabView bar = (TabView) tab.findViewById(R.id.foot_bar);
        assertNotNull(bar);
        assertEquals(4, bar.getChildCount());
        View mineBadge = bar.getChildAt(3).findViewById(R.id.tab_munber);
        assertEquals(View.VISIBLE, mineBadge.getVisibility());
        assertEquals("4", ((android.widget.TextView) mineBadge).getText().toString());

        bar.getChildAt(1).performClick();
        waitFor("the tab switch", () -> true);
        assertEquals("com.qualazo.ask.activity.main.qa.QaFramentActivity", nextStartedActivity().getComponent().getClassName());
        // a screen not started as a tab has no foot bar
        assertTrue(Robolectric.buildActivity(NotifyActivity.class).setup().get().findViewById(R.id.foot_bar) == null);
    }
}
