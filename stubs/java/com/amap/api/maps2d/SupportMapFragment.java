// Stand-in for the AMap 2D map fragment (com.amap.api.maps2d.SupportMapFragment): a support-library
// Fragment that shows an empty view where the map would be and hands out its AMap controller.
package com.amap.api.maps2d;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

    private AMapOptions options;
    private AMap map;

    public SupportMapFragment() {
    }

    public static SupportMapFragment newInstance(AMapOptions options) {
        SupportMapFragment fragment = new SupportMapFragment();
        fragment.options = options;
        return fragment;
    }

    public synchronized AMap getMap() {
        if (map == null) {
            map = new AMap(options);
        }
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(inflater.getContext());
    }
}
