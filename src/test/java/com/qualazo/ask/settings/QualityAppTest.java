/*
 * Robolectric test that opens the recommended-apps screen, checks its four names and one
 * description, and clicks a row to check that it launches a view intent for that app's page.
 */
package com.qualazo.ask.settings;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.main.QualityAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Recommended apps (J42). */
@RunWith(RobolectricTestRunner.class)
public class QualityAppTest extends SettingsTestBase {

    @Test
    public void recommendedAppsAreListedAndOpenTheirPage() {
        QualityAppActivity apps = Robolectric.buildActivity(QualityAppActivity.class).setup().get();
        final ListView list = (ListView) apps.findViewById(R.id.listview);
        waitFor("the apps", () -> list.getAdapter().getCount() == 4);
        assertEquals("[宝宝食谱, 儿歌大全, 疫苗提醒, 孕期日历]",
                column(list, R.id.quality_app_item_name).toString());
        assertEquals("经典儿歌和睡前故事，离线也能听",
                column(list, R.id.quality_app_item_adesc).get(1));
        // Position 2 is the third app, and the click goes through the list's item-click handling
        // rather than a view inside the row.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);
        Intent page = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://www.site.example/apps/vaccine", page.getDataString());
    }
}
