// Stand-in for the AMap 2D map's POI layer (com.amap.api.maps2d.overlay.PoiOverlay): puts one
// marker per POI (title and address) on the map, takes them off again, and tells which POI a
// marker stands for. The map draws nothing, so there is no view to zoom.
package com.amap.api.maps2d.overlay;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlay {

    private final AMap map;
    private final List<PoiItem> pois;
    private final List<Marker> markers = new ArrayList<Marker>();

    public PoiOverlay(AMap map, List<PoiItem> pois) {
        this.map = map;
        this.pois = pois == null ? new ArrayList<PoiItem>() : pois;
    }

    public void addToMap() {
        for (PoiItem poi : pois) {
            LatLonPoint point = poi.getLatLonPoint();
            markers.add(map.addMarker(new MarkerOptions()
                    .position(new LatLng(point.getLatitude(), point.getLongitude()))
                    .title(poi.getTitle())
                    .snippet(poi.getSnippet())));
        }
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.destroy();
        }
        markers.clear();
    }

    /** Nothing is drawn here, so there is no camera view to fit to the markers. */
    public void zoomToSpan() {
    }

    /** Index in the POI list of the POI the marker stands for, or -1 if it is not one of ours. */
    public int getPoiIndex(Marker marker) {
        return markers.indexOf(marker);
    }
}
