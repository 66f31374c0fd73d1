/*
 * Exercises the featured tab screen, started as tab 0 of the main tabs so that its foot bar is
 * present. Each test waits for the first page of ten article rows before acting. The first test
 * signs in with server version "1", so no update dialog appears. It then follows the banner, a row
 * and the banner's own row, and collects and un-collects the top article. The second runs as a
 * guest with a newer server version. It loads the second page by a scroll that settles at the end,
 * and reloads the first page with a pull-down gesture.
 */
package com.qualazo.ask.choice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AbsListView;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.main.MainActivity;
import com.qualazo.ask.activity.main.SpeciallyActivity;
import com.qualazo.ask.activity.main.SpeciallyDetailActivity;
import com.qualazo.ask.server.User;
import com.qualazo.ask.weiget.ViewFlow;
import com.qualazo.ask.weiget.adapter.FlowPagerAdapter;
import com.qualazo.ask.widget.view.RefreshListView.view.CustomListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J24: the 精选 tab — the banner, the article list with its pages, and collecting an article from the list. */
@RunWith(RobolectricTestRunner.class)
public class FeaturedListTest extends ChoiceTestBase {

    /**
     * EXTRA_TAB 0 starts the screen as part of the main tabs, which the foot-bar assertion in the
     * first test depends on.
     */
    private SpeciallyActivity openTab() {
        return Robolectric.buildActivity(SpeciallyActivity.class,
                new Intent().putExtra(MainActivity.EXTRA_TAB, 0)).setup().get();
    }

    @Test
    public void browseTheBannerAndListThenCollectAnArticle() {
        User u = signIn();
        // With the server reporting version "1", the silent update check shows no dialog, as the
        // last assertion of this block checks.
        serverVersion("1");
        SpeciallyActivity screen = openTab();
        final CustomListView list = (CustomListView) screen.findViewById(R.id.special_ListView);
        waitFor("the article list", () -> rows(list).size() == 10);
        assertEquals("精选", text(screen, R.id.top_title));
        assertNotNull("started as a tab: the foot bar", screen.findViewById(R.id.foot_bar));
        assertEquals("出门旅行带娃清单", column(list, R.id.text_title_tv).get(0));
        // rows() counts article rows only, so index 8 is the ninth article.
        assertEquals("宝宝辅食第一口吃什么", column(list, R.id.text_title_tv).get(8));
        final ViewFlow flow = (ViewFlow) screen.findViewById(R.id.viewflow);
        // The banners load separately; the adapter becoming a FlowPagerAdapter marks them as
        // shown.
        waitFor("the banners", () -> flow.getAdapter() instanceof FlowPagerAdapter);
        // Three banners; the selected one is 海淘奶粉怎么选, which opens article "2".
        assertEquals(3, flow.getViewCount());
        assertTrue(allText(flow.getSelectedView()).contains("海淘奶粉怎么选"));
        assertNull("no newer version: no update dialog", ShadowDialog.getLatestDialog());

        // the banner opens its article
        flow.getSelectedView().performClick();
        Intent opened = nextStartedActivity();
        assertEquals(SpeciallyDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra("id"));
        // a row opens its article
        list.performItemClick(null, 3, 0);
        assertEquals("11", nextStartedActivity().getStringExtra("id"));
        // the banner's own row opens nothing
        list.performItemClick(null, 1, 0);
        assertNull(nextStartedActivity());

        // the heart collects the article, and again takes it back
        assertEquals("6", column(list, R.id.collect_count_btn).get(0));
        rows(list).get(0).findViewById(R.id.collect_count_btn).performClick();
        waitFor("the collection", () -> "收藏成功".equals(latestToast()));
        assertEquals(12, choice().collectedArticles(u.uid).get(0).id);
        assertEquals("7", column(list, R.id.collect_count_btn).get(0));
        rows(list).get(0).findViewById(R.id.collect_count_btn).performClick();
        waitFor("the removal", () -> "取消收藏成功".equals(latestToast()));
        assertTrue(choice().collectedArticles(u.uid).isEmpty());
        assertEquals("6", column(list, R.id.collect_count_btn).get(0));
    }

    @Test
    public void morePagesAPullRefreshesAndAGuestGetsTheLoginPopup() {
        // No signIn here, so the whole test runs as a guest.
        SpeciallyActivity screen = openTab();
        final CustomListView list = (CustomListView) screen.findViewById(R.id.special_ListView);
        waitFor("the article list", () -> rows(list).size() == 10);
        // a newer version on the server: the silent check offers it, the list is there all the same
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null);

        // a guest's heart: the login popup, nothing collected
        rows(list).get(0).findViewById(R.id.collect_count_btn).performClick();
        assertNotNull(popup());
        // The guest's tap sends nothing, so the count stays at 6.
        assertEquals("6", column(list, R.id.collect_count_btn).get(0));

        // a scroll that stops at the end loads the older articles
        list.setSelection(list.getCount() - 2);
        // layOut makes the selection take effect on the visible positions before the scroll
        // listener reads them.
        layOut(list);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor("the next page", () -> rows(list).size() == 12);
        // The second page adds two older articles, the oldest at row 11.
        assertEquals("新手妈妈的待产包清单", column(list, R.id.text_title_tv).get(11));

        // pulling the list down at its top loads the first page again
        list.setSelection(0);
        layOut(list);
        // A touch down near the top, moves down to y=600 and a release, a drag of 590 pixels; the
        // reload replaces the list with the first ten rows again.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 600, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 600, 0));
        waitFor("the first page again", () -> rows(list).size() == 10);
        assertEquals("出门旅行带娃清单", column(list, R.id.text_title_tv).get(0));
    }
}
