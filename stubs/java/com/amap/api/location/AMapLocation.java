// Stand-in for the AMap location fix (com.amap.api.location.AMapLocation): an android Location
// that also names its city; extras hold "citycode" and "desc" (a description of the place).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private String city;

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getCity() {
        return city;
    }

    void setCity(String city) {
        this.city = city;
    }
}
