// Stand-in for the AMap 2D map's control settings (com.amap.api.maps2d.UiSettings): which
// controls and gestures the map would offer. The map draws nothing, so they are only kept.
package com.amap.api.maps2d;

public final class UiSettings {

    private boolean scaleControlsEnabled;
    private boolean zoomGesturesEnabled = true;
    private boolean scrollGesturesEnabled = true;

    UiSettings() {
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
    }

    void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }

    void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    @Override
    public String toString() {
        return "UiSettings[scale=" + scaleControlsEnabled + ", zoomGestures=" + zoomGesturesEnabled
                + ", scrollGestures=" + scrollGesturesEnabled + "]";
    }
}
