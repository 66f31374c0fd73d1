/*
 * Checks that StartActivity fetches a start-up ad into the next_start_ad_vo pref, and that the
 * following start shows that stored ad before MainActivity. Because an ad fetched at one start is
 * shown only at the next, the tests call start() twice and check the second intent. start() waits
 * both for the splash to finish and for the fetch to land in prefs, then returns the intent that
 * was launched. idle() advances main-looper time so the timed ad screens can be stepped through.
 * endCampaign edits the fake server's ads_start list so that later fetches see campaigns as over.
 */
package com.qualazo.ask.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.novoda.imageloader.core.model.ImageTag;
import com.qualazo.ask.AppTestBase;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.main.AdSplashScreenActivity;
import com.qualazo.ask.activity.main.BabyInfoActivity;
import com.qualazo.ask.activity.main.MainActivity;
import com.qualazo.ask.activity.main.StartActivity;
import com.qualazo.ask.activity.setting.LoginActivity;
import com.qualazo.ask.common.MyApplication;
import com.qualazo.ask.weiget.guanggao.GuangGaoViewPageActivity;
import com.qualazo.ask.weiget.guanggao.InfiniteLoopViewPager;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start-up ad: fetched at one start, shown at the next before the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartAdTest extends AppTestBase {

    /**
     * A signed-in user with a baby birthday set, so a start is not sent to sign-in or baby setup.
     */
    private static final String USER = "{\"uid\":\"1001\",\"uname\":\"小米妈\",\"baby_birthday\":\"2024-05-01\"}";

    /** Starts the app once; gives what it opens next, after its fetch of the start-up ad has answered. */
    private Intent start() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Both waits are needed: the splash can finish before the ad fetch answers, and the next
        // start must read the newly stored ad.
        waitFor("the splash to end", start::isFinishing);
        waitFor("the start-up ad", () -> !MyApplication.prefs.getString("next_start_ad_vo", "").isEmpty());
        return shadowOf(start).getNextStartedActivity();
    }

    private static void idle(long millis) {
        // idleFor runs the main-looper tasks due within that many milliseconds, so timed handlers
        // fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void endCampaign(String id) {
        for (Map<String, Object> ad : server.list("ads_start")) {
            // A null id ends every campaign; otherwise only the ad whose id matches. Moving "to"
            // into the past takes the ad out of its running range.
            if (id == null || id.equals(ad.get("id"))) ad.put("to", "2020-12-31");
        }
    }

    @Test
    public void anAdWithPicturesRunsInTheCarouselAtTheNextStartThenTheMainScreen() {
        MyApplication.prefs.putBoolean("is_first_type_tag", false);
        MyApplication.prefs.putString("user_info_vo", USER);
        // At the first start no ad is stored yet, so the app goes straight to MainActivity while
        // storing the ad it fetched.
        assertEquals(MainActivity.class.getName(), screenOf(start()));

        // The second start uses the stored ad, whose three picture paths send it to the carousel.
        Intent carousel = start();
        assertEquals(GuangGaoViewPageActivity.class.getName(), screenOf(carousel));
        assertArrayEquals(new String[] {"http://img.example/ads/start/xinshou-1.png",
                "http://img.example/ads/start/xinshou-2.png", "http://img.example/ads/start/xinshou-3.png"},
                carousel.getStringArrayExtra("imagepaths"));

        GuangGaoViewPageActivity ad = Robolectric.buildActivity(GuangGaoViewPageActivity.class, carousel).setup().get();
        InfiniteLoopViewPager pager = (InfiniteLoopViewPager) ad.findViewById(R.id.viewpager);
        assertEquals(3, pager.getChildCount());
        assertEquals(0, pager.getCurrentItem());
        // Worked timeline: page 0 holds for 3 s, then page 1. By 4 s scrollX equals the pager
        // width, so the slide is done. Page 2 follows at 6 s, page 0 again at 9 s, and the screen
        // finishes at 12 s.
        idle(3000);
        assertEquals(1, pager.getCurrentItem());
        idle(1000);
        assertEquals("the page has slid in", pager.getWidth(), pager.getScrollX());
        idle(2000);
        assertEquals(2, pager.getCurrentItem());
        idle(3000);
        assertEquals("after the last page the first comes again", 0, pager.getCurrentItem());
        // Wrapping back to the first page does not end the carousel; it ends a further 3 s later.
        assertFalse(ad.isFinishing());
        idle(3000);
        assertTrue(ad.isFinishing());
        assertEquals(MainActivity.class.getName(), nextScreenOf(ad));
    }

    @Test
    public void anAdOfOnePictureShowsFiveSecondsThenTheMainScreen() {
        // With campaign "2" ended, the ad stored next has one picture and goes to
        // AdSplashScreenActivity instead of the carousel.
        endCampaign("2");
        MyApplication.prefs.putBoolean("is_first_type_tag", false);
        MyApplication.prefs.putString("user_info_vo", USER);
        start();

        Intent intent = start();
        assertEquals(AdSplashScreenActivity.class.getName(), screenOf(intent));
        AdSplashScreenActivity splash = Robolectric.buildActivity(AdSplashScreenActivity.class, intent).setup().get();
        ImageView picture = (ImageView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        // The image view's tag is the loader's ImageTag, which holds the address the picture loads
        // from.
        assertEquals("http://img.example/ads/start/kaixueji.png", ((ImageTag) picture.getTag()).getUrl());
        // Still showing at 4900 ms but finished at 5100 ms, so the timeout falls between them.
        idle(4900);
        assertFalse(splash.isFinishing());
        idle(200);
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), nextScreenOf(splash));
    }

    @Test
    public void theAdGoesOnlyBeforeTheMainScreenAndStopsWhenNoCampaignRuns() {
        MyApplication.prefs.putBoolean("is_first_type_tag", false);
        // nobody signed in: sign-in comes first, the ad waits
        assertEquals(LoginActivity.class.getName(), screenOf(start()));
        // The ad is still fetched and stored, with status 2, even though sign-in comes first.
        assertTrue(MyApplication.prefs.getString("next_start_ad_vo", "").contains("\"status\":2"));
        // a baby still to set up comes first too
        MyApplication.prefs.putString("user_info_vo", "{\"uid\":\"1001\",\"baby_birthday\":\"0\"}");
        assertEquals(BabyInfoActivity.class.getName(), screenOf(start()));

        // every campaign over: the stored ad still shows once, the answer replaces it
        endCampaign(null);
        MyApplication.prefs.putString("user_info_vo", USER);
        assertEquals(GuangGaoViewPageActivity.class.getName(), screenOf(start()));
        // The ad stored earlier is used once more. The waited-for answer, with status 0 and no ad,
        // replaces it, so the start after goes straight to the main screen.
        waitFor("the answer without an ad", () -> MyApplication.prefs.getString("next_start_ad_vo", "").contains("\"status\":0"));
        assertEquals(MainActivity.class.getName(), screenOf(start()));
        // the ad screen itself, with no ad to show, goes on at once
        AdSplashScreenActivity splash = Robolectric.buildActivity(AdSplashScreenActivity.class).setup().get();
        // Built without an ad and idled for zero time, the screen runs only tasks already due, yet
        // it finishes.
        idle(0);
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), nextScreenOf(splash));
    }
}
