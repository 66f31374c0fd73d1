/*
 * Tests the nearby place picker and the map of a point, with the location fixed by a system
 * property that is set before and cleared after each test so no test sees another's. openPicker
 * waits until the nearby list holds more than its current-position row, and tap and line work on
 * the rows that row(list, position) returns. The tests check the order and result intent of a
 * chosen place, and that a marker matching no result keeps the picker open. They also check
 * keyword tips, a search with its single page, and showing the chosen point on MapOptionActivity.
 */
package com.qualazo.ask.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.SupportMapFragment;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.qualazo.ask.AppTestBase;
import com.qualazo.ask.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The nearby place picker and the map of a point (J51), with the AMap stand-ins: located by stub.location, places from stubs/amap-pois.tsv. */
@RunWith(RobolectricTestRunner.class)
public class PlacePickerTest extends AppTestBase {

    @Before
    public void locate() {
        // The property gives latitude 30.2577, longitude 120.1662, a city and the place name shown
        // in the current-position row.
        System.setProperty(LocationManagerProxy.LOCATION_PROPERTY, "30.2577,120.1662,杭州市,0571,湖滨银泰");
    }

    @After
    public void forgetLocation() {
        System.clearProperty(LocationManagerProxy.LOCATION_PROPERTY);
    }

    private static PoiAroundSearchActivity openPicker() {
        PoiAroundSearchActivity picker = Robolectric.buildActivity(PoiAroundSearchActivity.class).setup().get();
        ListView around = (ListView) picker.findViewById(R.id.listView1);
        // More than one row is needed, because row 0, the current position, is there before any
        // place arrives.
        waitFor("the places around", () -> around.getAdapter() != null && around.getAdapter().getCount() > 1);
        return picker;
    }

    /** The row the list shows at the position, clicked as a tap on it does. */
    private static void tap(ListView list, int position) {
        // row(list, position) supplies the clicked view, and the position doubles as the id.
        list.performItemClick(row(list, position), position, position);
    }

    private static String line(ListView list, int position, int id) {
        return text(row(list, position), id);
    }

    @Test
    public void restaurantsAroundMeNearestFirstAndTheChosenOneComesBack() {
        PoiAroundSearchActivity picker = openPicker();
        ListView around = (ListView) picker.findViewById(R.id.listView1);
        // my place first, then the restaurants within 2 km, nearest first (the footer loads more)
        assertEquals(5 + 1, around.getCount());
        assertEquals("当前位置", line(around, 0, android.R.id.text1));
        assertEquals("湖滨银泰", line(around, 0, android.R.id.text2));
        assertEquals("外婆家(湖滨店)", line(around, 1, android.R.id.text1));
        assertEquals("楼外楼(孤山路店)", line(around, 4, android.R.id.text1));
        String map = ((SupportMapFragment) picker.getSupportFragmentManager().findFragmentById(R.id.map)).getMap().toString();
        // The map's toString lists its markers, each as name / address.
        assertTrue(map, map.contains("当前位置为中心点，查其周边") && map.contains("Marker[知味观(湖滨店) / 仁和路83号"));

        // Row 2 is the second place; the picker finishes with RESULT_OK, latitude in loc_y,
        // longitude in loc_x, and an address made of the street address then the name.
        tap(around, 2);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent chosen = shadowOf(picker).getResultIntent();
        assertEquals("30.2577", chosen.getStringExtra("loc_y"));
        assertEquals("120.1662", chosen.getStringExtra("loc_x"));
        assertEquals("仁和路83号 知味观(湖滨店)", chosen.getStringExtra("address"));
    }

    @Test
    public void tappingAMarkerThatIsNoPlaceOfTheResultsKeepsThePickerOpen() {
        PoiAroundSearchActivity picker = openPicker();
        SupportMapFragment map = (SupportMapFragment) picker.getSupportFragmentManager().findFragmentById(R.id.map);
        // onMarkerClick returns false for a marker that matches no result, and the picker stays
        // open.
        assertFalse(picker.onMarkerClick(map.getMap().addMarker(new MarkerOptions().position(new LatLng(30.2577, 120.1662)))));
        assertFalse(picker.isFinishing());
    }

    @Test
    public void keywordTipsAndSearchInMyCityThenAPlaceOnTheMap() {
        PoiAroundSearchActivity picker = openPicker();
        picker.findViewById(R.id.search_btn).performClick();
        // With an empty keyword the search only shows a toast.
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());

        AutoCompleteTextView keyword = (AutoCompleteTextView) picker.findViewById(R.id.keyWord);
        keyword.setText("影城");
        // The tips arrive asynchronously; 影城 gives two.
        waitFor("the tips", () -> keyword.getAdapter() != null && keyword.getAdapter().getCount() == 2);
        assertEquals("新远国际影城(湖滨店)", keyword.getAdapter().getItem(0));
        picker.findViewById(R.id.search_btn).performClick();
        ListView found = (ListView) picker.findViewById(R.id.listView2);
        // Three places plus one extra row, the same pattern as the nearby list's count.
        waitFor("the places found", () -> found.getAdapter() != null && found.getAdapter().getCount() == 3 + 1);
        assertEquals("万达影城(城西银泰店)", line(found, 2, android.R.id.text1));
        // one page only: asking for more says there is nothing more
        picker.loadNextPage();
        assertEquals("没有搜索到相关数据", ShadowToast.getTextOfLatestToast());

        tap(found, 1);
        Intent chosen = shadowOf(picker).getResultIntent();
        assertEquals("新远国际影城(湖滨店)", chosen.getStringExtra("name"));
        assertEquals("东坡路7号 新远国际影城(湖滨店)", chosen.getStringExtra("address"));

        // the chosen point on a map
        MapOptionActivity mapScreen = Robolectric.buildActivity(MapOptionActivity.class, new Intent()
                .putExtra("loc_x", Double.parseDouble(chosen.getStringExtra("loc_x")))
                .putExtra("loc_y", Double.parseDouble(chosen.getStringExtra("loc_y")))).setup().get();
        String map = ((SupportMapFragment) mapScreen.getSupportFragmentManager().findFragmentByTag("map")).getMap().toString();
        // The camera and the 我在这里 marker are both at latitude then longitude, so loc_y comes first
        // in the text.
        assertTrue(map, map.contains("camera=lat/lng: (30.2577,120.1662)") && map.contains("我在这里 @ lat/lng: (30.2577,120.1662)"));
    }
}
