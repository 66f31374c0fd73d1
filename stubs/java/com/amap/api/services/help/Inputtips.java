// Stand-in for AMap input tips (com.amap.api.services.help.Inputtips). Instead of AMap's servers it
// offers the names of places in the local place data (see core.LocalPoiData) whose name, address
// or type contains the typed text, in the given city (any city when none), at most 10. Results
// reach the listener on the main looper with rCode 0 (21 when the data cannot be read). Empty
// text is refused with AMapException, as the SDK does.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LocalPoiData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Inputtips {

    private static final String TAG = "Inputtips";
    private static final int MAX_TIPS = 10;
    private static final int OK = 0;
    private static final int ERROR_IO = 21;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final InputtipsListener listener;

    public Inputtips(Context context, InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtips(String keyword, String city) throws AMapException {
        if (keyword == null || keyword.trim().isEmpty()) {
            throw new AMapException("无效的参数 - IllegalArgumentException");
        }
        final List<Tip> tips = new ArrayList<Tip>();
        int code = OK;
        try {
            Set<String> names = new LinkedHashSet<String>();
            for (LocalPoiData.Place p : LocalPoiData.search(LocalPoiData.load(), keyword.trim(), null, city, null, 0, false)) {
                if (names.size() >= MAX_TIPS) {
                    break;
                }
                names.add(p.title);
            }
            for (String name : names) {
                tips.add(new Tip(name));
            }
        } catch (IOException e) {
            Log.w(TAG, "place data not readable", e);
            code = ERROR_IO;
        }
        final int rCode = code;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetInputtips(tips, rCode);
                }
            }
        });
    }

    public interface InputtipsListener {

        void onGetInputtips(List<Tip> tips, int rCode);
    }
}
