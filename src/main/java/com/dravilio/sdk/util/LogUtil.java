/*
 * Logs debug and error lines under one fixed tag; e passes its message through String.valueOf, so
 * a null message logs as "null".
 */
package com.dravilio.sdk.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "DravilioSdk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
