// Stand-in for the AMap location client (com.amap.api.location.LocationManagerProxy). There is no
// positioning here: requestLocationUpdates delivers one fix, on the main looper, from the system
// property "stub.location" = "lat,lng,city,citycode" (an optional fifth field is the place
// description, else the city); when the property is unset or unreadable nothing is delivered.
// removeUpdates and destory (the SDK's spelling) cancel a fix not yet delivered.
package com.amap.api.location;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {

    /** System property giving the position this client reports. */
    public static final String LOCATION_PROPERTY = "stub.location";

    private static final String TAG = "LocationManagerProxy";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<AMapLocationListener, Runnable> pending = new HashMap<AMapLocationListener, Runnable>();

    private LocationManagerProxy() {
    }

    public static LocationManagerProxy getInstance(Activity activity) {
        return new LocationManagerProxy();
    }

    public synchronized void requestLocationUpdates(String provider, long minTime, float minDistance,
                                                    final AMapLocationListener listener) {
        if (listener == null) {
            return;
        }
        final AMapLocation fix = readFix(provider);
        if (fix == null) {
            return;
        }
        removeUpdates(listener);
        Runnable delivery = new Runnable() {
            @Override
            public void run() {
                synchronized (LocationManagerProxy.this) {
                    if (pending.get(listener) != this) {
                        return;
                    }
                    pending.remove(listener);
                }
                listener.onLocationChanged(fix);
            }
        };
        pending.put(listener, delivery);
        mainHandler.post(delivery);
    }

    public synchronized void removeUpdates(AMapLocationListener listener) {
        Runnable delivery = pending.remove(listener);
        if (delivery != null) {
            mainHandler.removeCallbacks(delivery);
        }
    }

    public synchronized void destory() {
        for (Runnable delivery : pending.values()) {
            mainHandler.removeCallbacks(delivery);
        }
        pending.clear();
    }

    /** The fix the property describes, or null when it is unset or unreadable. */
    private static AMapLocation readFix(String provider) {
        String value = System.getProperty(LOCATION_PROPERTY);
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        String[] parts = value.split(",", 5);
        if (parts.length < 4) {
            Log.w(TAG, LOCATION_PROPERTY + " needs lat,lng,city,citycode: " + value);
            return null;
        }
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(parts[0].trim());
            lng = Double.parseDouble(parts[1].trim());
        } catch (NumberFormatException e) {
            Log.w(TAG, LOCATION_PROPERTY + " has no readable lat,lng: " + value);
            return null;
        }
        String city = parts[2].trim();
        AMapLocation fix = new AMapLocation(provider == null ? "lbs" : provider);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        fix.setCity(city);
        Bundle extras = new Bundle();
        extras.putString("citycode", parts[3].trim());
        extras.putString("desc", parts.length > 4 && !parts[4].trim().isEmpty() ? parts[4].trim() : city);
        fix.setExtras(extras);
        return fix;
    }
}
