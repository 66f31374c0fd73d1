// Stand-in for the AMap 2D map's start options (com.amap.api.maps2d.AMapOptions): the first
// camera position and whether zoom / scroll gestures are on.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;

public final class AMapOptions {

    CameraPosition camera;
    boolean zoomGesturesEnabled = true;
    boolean scrollGesturesEnabled = true;

    public AMapOptions() {
    }

    public AMapOptions camera(CameraPosition camera) {
        this.camera = camera;
        return this;
    }

    public AMapOptions zoomGesturesEnabled(boolean enabled) {
        this.zoomGesturesEnabled = enabled;
        return this;
    }

    public AMapOptions scrollGesturesEnabled(boolean enabled) {
        this.scrollGesturesEnabled = enabled;
        return this;
    }
}
