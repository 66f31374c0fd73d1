// Stand-in for the iFlytek speech SDK's logger (com.iflytek.msc.log.DebugLog): writes to the
// Android log under the tag "MSC".
package com.iflytek.msc.log;

import android.util.Log;

public class DebugLog {

    private static final String TAG = "MSC";

    private DebugLog() {
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
