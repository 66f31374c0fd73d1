/*
 * Robolectric tests of the version check on the settings screen and of the two services that fetch
 * an APK from the test server. A check that finds a newer version shows a dialog, and accepting it
 * starts UpdateService. Robolectric does not run a started service by itself, so the test builds
 * it from that intent and calls startCommand. The downloaded file is found through the installer
 * intent, and its assets/release.txt entry shows which build arrived. Each service reports a file
 * missing on the server with a toast of its own.
 */
package com.qualazo.ask.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.setting.MoreSettingActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.net.DefaultThreadPool;
import com.qualazo.ask.net.PostRequest;
import com.qualazo.ask.net.ThreadCallback;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.service.DownloadService;
import com.qualazo.ask.service.UpdateService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Checking for a new version and downloading it (J13): UpdateService and DownloadService against the server's APK. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends SettingsTestBase {

    /** Runs the main looper with its clock going until an activity is started (the installer). */
    static Intent waitForStartedActivity() {
        // A one-element array carries the intent out of the lambda, which may capture only
        // effectively final locals.
        final Intent[] started = new Intent[1];
        waitFor("an activity to be started", () -> {
            // Each poll moves the main looper's clock forward by 200 ms, so delayed posts from the
            // service can run before the next started activity is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            started[0] = nextStartedActivity();
            return started[0] != null;
        });
        return started[0];
    }

    static String releaseNote(File apk) throws Exception {
        try (ZipFile zip = new ZipFile(apk)) {
            // One read takes at most 200 bytes, enough for the start of the note, and only the n
            // bytes actually read are decoded as UTF-8.
            byte[] text = new byte[200];
            int n = zip.getInputStream(zip.getEntry("assets/release.txt")).read(text);
            return new String(text, 0, n, StandardCharsets.UTF_8);
        }
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedWithProgressAndHandedToTheInstaller() throws Exception {
        MoreSettingActivity more = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        more.findViewById(R.id.bbgx_btn_layout).performClick();
        waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("金币商城上线"));
        press(AlertDialog.BUTTON_POSITIVE);

        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
        // startCommand gets flags 0 and start id 1.
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        Intent install = waitForStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals(new File(AppConfig.appDirectory, "Ask.apk"), apk);
        // The file must be larger than 65536 bytes and carry the 1.1.0 release note.
        assertTrue(apk.length() > 65536);
        assertTrue(releaseNote(apk).startsWith("version=1.1.0"));
    }

    @Test
    public void theNewestVersionInstalledIsToldSoAndBothHostsAnswer() throws Exception {
        Map<String, Object> current = new LinkedHashMap<String, Object>();
        current.put("version", "1");
        current.put("apk", "Ask-1.apk");
        // Replacing the server's settings_version entry with version "1" makes the installed build
        // the newest one.
        server.data.put("settings_version", current);
        MoreSettingActivity more = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        more.findViewById(R.id.bbgx_btn_layout).performClick();
        waitFor("the answer", () -> "当前已是最新版本".equals(latestToast()));

        // the featured-articles screen asks the other host
        final String[] answer = new String[1];
        // The request goes straight through the thread pool to the other host's version endpoint
        // with source=android. Only the callback that also receives an id stores the answer.
        DefaultThreadPool.getInstance().execute(new PostRequest(RuntimeEnvironment.getApplication(), new ThreadCallback() {
            @Override
            public void onCallBackFromThread(String json, int id) {
                answer[0] = json;
            }

            @Override
            public void onCallbackFromThread(String json) {
            }
        }, "http://api.example/default/get_ver_android", new ArrayList<StringPair>(Collections.singletonList(
                new StringPair("source", "android"))), false, "", true, 30000, 60000, 3));
        waitFor("the answer", () -> answer[0] != null);
        // The other host must report the entry set above: version "1" and a download of Ask-1.apk.
        assertTrue(answer[0], answer[0].contains("\"version\":\"1\"") && answer[0].contains("download_apk?file=Ask-1.apk"));
    }

    @Test
    public void downloadServiceFetchesTheApkAndReportsAFileTheServerLacks() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class)
                .putExtra("updateURL", "http://api.example/default/download_apk?file=Ask-1.1.0.apk");
        Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
        Intent install = waitForStartedActivity();
        File apk = new File(install.getData().getPath());
        // DownloadService saves this download as Sample.apk, not under the name in the URL, while
        // UpdateService saved Ask.apk in the first test.
        assertEquals(new File(AppConfig.appDirectory, "Sample.apk"), apk);
        assertTrue(releaseNote(apk).startsWith("version=1.1.0"));

        // The same intent is reused, with its updateURL now naming a file the server does not
        // have.
        intent.putExtra("updateURL", "http://api.example/default/download_apk?file=Ask-0.9.apk");
        Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
        waitFor("the error", () -> "服务器端文件不存在，下载失败！".equals(latestToast()));

        // UpdateService reads its address from the "url" extra and reports the same missing file
        // with a different toast than DownloadService.
        Robolectric.buildService(UpdateService.class, new Intent().putExtra("url",
                "http://api.example/default/download_apk?file=Ask-0.9.apk")).create().startCommand(0, 1);
        waitFor("the error", () -> "下载失败，请检查网络连接!".equals(latestToast()));
    }
}
