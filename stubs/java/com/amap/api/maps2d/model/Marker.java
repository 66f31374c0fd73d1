// Stand-in for the AMap 2D map's marker (com.amap.api.maps2d.model.Marker): a point on the map
// made from MarkerOptions. Nothing is drawn; the marker sits in its map's marker list until
// destroyed, and remembers whether its info window is open.
package com.amap.api.maps2d.model;

import java.util.List;

public final class Marker {

    private final List<Marker> mapMarkers;
    private final LatLng position;
    private final String title;
    private final String snippet;
    private boolean infoWindowShown;

    /** Made by the map, which passes its marker list; the new marker joins it. */
    public Marker(MarkerOptions options, List<Marker> mapMarkers) {
        this.mapMarkers = mapMarkers;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        synchronized (mapMarkers) {
            mapMarkers.add(this);
        }
    }

    public LatLng getPosition() {
        return position;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    /** Takes the marker off its map. */
    public void destroy() {
        infoWindowShown = false;
        synchronized (mapMarkers) {
            mapMarkers.remove(this);
        }
    }

    @Override
    public String toString() {
        return "Marker[" + title + " / " + snippet + " @ " + position + (infoWindowShown ? ", info window open" : "") + "]";
    }
}
