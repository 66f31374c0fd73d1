// Stand-in for the AMap 2D map's marker image (com.amap.api.maps2d.model.BitmapDescriptor). The
// map draws nothing here, so it only names the drawable resource it was made from.
package com.amap.api.maps2d.model;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public String toString() {
        return "BitmapDescriptor[resource " + resourceId + "]";
    }
}
