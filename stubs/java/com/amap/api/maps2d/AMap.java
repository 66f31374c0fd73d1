// Stand-in for the AMap 2D map controller (com.amap.api.maps2d.AMap). It draws nothing: it keeps
// the markers added to it in a list, its camera and UI settings, and the listeners the screen
// sets; with no map on screen there are no taps, so the listeners are never called.
package com.amap.api.maps2d;

import android.view.View;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {

    private final List<Marker> markers = new ArrayList<Marker>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMarkerClickListener markerClickListener;

    AMap(AMapOptions options) {
        if (options != null) {
            camera = options.camera;
            uiSettings.setZoomGesturesEnabled(options.zoomGesturesEnabled);
            uiSettings.setScrollGesturesEnabled(options.scrollGesturesEnabled);
        }
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(options, markers);
    }

    /** Removes every marker from the map. */
    public void clear() {
        List<Marker> all;
        synchronized (markers) {
            all = new ArrayList<Marker>(markers);
        }
        for (Marker marker : all) {
            marker.destroy();
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    @Override
    public String toString() {
        synchronized (markers) {
            return "AMap[camera=" + (camera == null ? null : camera.target) + ", markers=" + markers + "]";
        }
    }

    public interface InfoWindowAdapter {

        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {

        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {

        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {

        boolean onMarkerClick(Marker marker);
    }
}
