/*
 * Checks the start-up work of the manifest's application class through the static state it leaves
 * behind. That state covers a stored device id copied into AppConfig.channelId and the default
 * preferences. It also covers the app directory with its .nomedia file, the image cache locations,
 * and a sound played through the sound player's private SoundPool. The second test checks the
 * smiley parser's table and that known codes in text become image spans.
 */
package com.qualazo.ask.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualazo.ask.R;
import com.qualazo.ask.common.smiley.SmileyParser;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Application named in the manifest starts and does its set-up. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startsFromTheManifest() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);

        String imei = MyApplication.prefs.getString("IMEI", null);
        // Only the format is checked: 32 lowercase hex characters.
        assertTrue("a device id is made once: " + imei, imei != null && imei.matches("[0-9a-f]{32}"));
        assertEquals(imei, AppConfig.channelId);
        assertEquals("1", MyApplication.prefs.getString("is_auto_share", null));
        assertEquals("local", AppConfig.umengChannel);

        assertTrue(new File(AppConfig.appDirectory).isDirectory());
        assertTrue(new File(AppConfig.appDirectory, ".nomedia").exists());
        // with no external storage here, the pictures and the image loader's disk cache go to the app's files too
        assertTrue(AppConfig.imageCacheDirectory, AppConfig.imageCacheDirectory.startsWith(AppConfig.appDirectory));
        String diskCache = ImageLoader.getInstance().getDiskCache().getDirectory().getPath();
        // The image loader's disk cache sits in the app's files directory under
        // sampleapp/imageCache.
        assertTrue(diskCache, diskCache.endsWith("/files/sampleapp/imageCache"));

        AppConfig.soundPlayer.playSound(2, 0);
        // The SoundPool is a private field, read by reflection so that its shadow can tell which
        // resource was played; playSound(2, 0) is expected to play R.raw.coin.
        Field pool = AppConfig.soundPlayer.getClass().getDeclaredField("soundPool");
        pool.setAccessible(true);
        assertTrue(shadowOf((SoundPool) pool.get(AppConfig.soundPlayer)).wasResourcePlayed(R.raw.coin));
    }

    @Test
    public void smileyCodesBecomeImages() {
        SmileyParser parser = SmileyParser.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(85, parser.getSmileyCount());
        assertEquals("[微笑]", parser.getSmileyText(0));
        assertEquals(R.drawable.face_001, parser.getSmileyResId(0));
        // The two known codes become two ImageSpans in the returned Spanned, while the plain text
        // stays text.
        CharSequence text = parser.addSmileys("hi [微笑] [阴险]");
        android.text.Spanned spanned = (android.text.Spanned) text;
        assertEquals(2, spanned.getSpans(0, text.length(), android.text.style.ImageSpan.class).length);
    }
}
