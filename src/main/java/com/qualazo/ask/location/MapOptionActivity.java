/*
 * Shows a 2D map centered on coordinates passed in the launching Intent, with one fixed marker at
 * that point. onCreate reads the coordinates and adds the map fragment. onResume, which runs after
 * the fragment exists, fetches the map object once and places the marker.
 */
package com.qualazo.ask.location;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapOptions;
import com.amap.api.maps2d.SupportMapFragment;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;

public class MapOptionActivity extends FragmentActivity {

	private AMap aMap;
	private SupportMapFragment mapFragment;
	private LatLng center;

	private void initMapFragment() {
		AMapOptions aOption = new AMapOptions();

		aOption.zoomGesturesEnabled(true);
		aOption.scrollGesturesEnabled(true);
		// The camera starts on center at zoom 18, facing north, with a 30-degree tilt.
		aOption.camera(new CameraPosition.Builder().target(center).zoom(18)
				.bearing(0).tilt(30).build());

		// Looking the fragment up by tag first avoids adding a second map when the activity is
		// recreated and the old fragment is restored.
		mapFragment = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentByTag("map");
		if (mapFragment == null) {
			mapFragment = SupportMapFragment.newInstance(aOption);
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.add(android.R.id.content, mapFragment, "map");
			ft.commit();
		}
	}

	private void addCenterMarker() {
		// The null check means the marker is added only on the first resume, not on every return
		// to the foreground.
		if (aMap == null) {
			aMap = mapFragment.getMap();
			aMap.addMarker(new MarkerOptions()
					.anchor(0.5f, 0.5f)
					.position(center)
					.snippet("我在这里").draggable(false));
			aMap.getUiSettings().setScaleControlsEnabled(true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Missing extras default to 0. loc_y is used as latitude and loc_x as longitude.
		double x = getIntent().getDoubleExtra("loc_x", 0);
		double y = getIntent().getDoubleExtra("loc_y", 0);
		center = new LatLng(y, x);
		initMapFragment();
	}

	@Override
	protected void onResume() {
		super.onResume();
		addCenterMarker();
	}

}
