// Stand-in for the AMap location listener (com.amap.api.location.AMapLocationListener): an android
// LocationListener that also receives AMap fixes.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {

    void onLocationChanged(AMapLocation location);
}
