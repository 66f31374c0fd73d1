package com.qualazo.ask.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beldarex.honghu_sdk.AdManager;
import com.beldarex.honghu_sdk.AdService;
import com.beldarex.honghu_sdk.AdViewActivity;
import com.qualazo.ask.AppTestBase;
import com.qualazo.ask.server.AdApi;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/** The SDK's splash ad (AdManager.showAdView) and its sync with the ad server in AdService. */
@RunWith(RobolectricTestRunner.class)
public class HonghuSdkTest extends AppTestBase {
    private static final String APP_KEY = "APP_KEY_PLACEHOLDER";
    private static final String SLOT_KEY = "SLOT_KEY_PLACEHOLDER";

    private SharedPreferences sdkPrefs;

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        sdkPrefs = RuntimeEnvironment.getApplication().getSharedPreferences(AdService.preferencesName, Context.MODE_PRIVATE);
    }

    private static File picture(String orientation, String keySuffix) {
        return new File(Environment.getExternalStorageDirectory(), "honghu/" + orientation + "/" + keySuffix + ".jpg");
    }

    /**
     * A host screen calls the SDK; the splash runs its course (Robolectric plays its animation out
     * when the window shows). Gives the service start it asked for; shown gets the picture shown
     * and how long (ms) the splash stood.
     */
    private Intent show(String appKey, Object[] shown) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.showAdView(host, false, appKey, SLOT_KEY);
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(0xdf28, request.requestCode);
        ActivityController<AdViewActivity> controller = Robolectric.buildActivity(AdViewActivity.class, request.intent).create();
        ViewGroup root = (ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        shown[0] = ((BitmapDrawable) ((ImageView) root.getChildAt(0)).getDrawable()).getBitmap();
        long begin = SystemClock.uptimeMillis();
        controller.start().resume().visible();
        assertTrue("the splash ends by itself", controller.get().isFinishing());
        shown[1] = SystemClock.uptimeMillis() - begin;
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AdService.class.getName(), service.getComponent().getClassName());
        return service;
    }

    /** Runs the service the splash started until it stops itself. */
    private void sync(Intent intent) {
        ServiceController<AdService> service = Robolectric.buildService(AdService.class, intent).create().startCommand(0, 1);
        waitFor("the ad sync", () -> shadowOf(service.get()).isStoppedBySelf());
    }

    /** The splash stood for the given time (its animation runs frame by frame). */
    private static void assertStood(long millis, Object[] shown) {
        long stood = (Long) shown[1];
        assertTrue("stood " + stood + " ms", stood >= millis && stood < millis + 100);
    }

    private static Bitmap bitmap(Object[] shown) {
        return (Bitmap) shown[0];
    }

    @Test
    public void firstTheBundledSplashThenTheAdServersPictureAndItsShowIsReported() {
        Object[] shown = new Object[2];
        sync(show(APP_KEY, shown));
        // the first start: the bundled splash for this screen (splash_640x960.jpg, a quarter-size
        // placeholder), 5 s and the fade-out
        assertEquals(160, bitmap(shown).getWidth());
        assertEquals(240, bitmap(shown).getHeight());
        assertStood(5500, shown);
        // the sync stored the slot's ads and fetched their pictures, both orientations
        String json = sdkPrefs.getString("jsonstr", "");
        assertTrue(json.contains("hh-ad-2001") && json.contains("hh-df-1001") && json.contains("hh-df-1002"));
        assertFalse("ads not running today are not listed", json.contains("hh-ad-2002") || json.contains("hh-ad-2003"));
        for (String key : new String[] {"-2001", "-1001", "-1002"}) {
            assertTrue(key, picture("port", key).exists() && picture("land", key).exists());
        }

        // the next start shows the running time-sensitive ad, 4 s as the server says, and counts it
        Intent service = show(APP_KEY, shown);
        assertEquals(640, bitmap(shown).getWidth());
        assertEquals(960, bitmap(shown).getHeight());
        assertTrue(shadowOf(bitmap(shown)).getDescription().endsWith("/honghu/port/-2001.jpg"));
        assertStood(4500, shown);
        assertEquals(1, sdkPrefs.getInt("hh-ad-2001", 0));
        assertEquals(0, server.part(AdApi.class).shows("hh-ad-2001"));
        sync(service);
        assertEquals(1, server.part(AdApi.class).shows("hh-ad-2001"));
    }

    @Test
    public void aRegularAdDroppedByTheServerLosesItsPicturesAndAnUnknownAppGetsNothing() {
        Object[] shown = new Object[2];
        sync(show(APP_KEY, shown));
        assertTrue(picture("port", "-1002").exists());
        List<Map<String, Object>> slots = (List<Map<String, Object>>) server.list("ads_sdk_apps").get(0).get("slots");
        ((List<?>) slots.get(0).get("dfads")).remove(1);
        sync(show(APP_KEY, shown));
        assertFalse(picture("port", "-1002").exists() || picture("land", "-1002").exists());
        assertTrue(picture("port", "-1001").exists());
        assertFalse(sdkPrefs.getString("jsonstr", "").contains("hh-df-1002"));

        // an app the ad server does not know: nothing is stored, the service still stops
        sdkPrefs.edit().clear().commit();
        sync(show("NO_SUCH_APP", shown));
        assertNull(sdkPrefs.getString("jsonstr", null));
    }
}
