// Stand-in for the Toutiao tracker (the tracker SDK is not available here): logs each call with
// its values.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {

    static final String TAG = "AppLog";

    public static void setEnableLog(boolean enable) {
        Log.d(TAG, "setEnableLog " + enable);
    }

    /**
     * Only logs, where the real init starts the tracker.
     */
    public static void init(Context context, InitConfig config) {
        Log.d(TAG, "init aid " + config.aid + " channel " + config.channel);
    }

    public static void setUserUniqueID(String id) {
        Log.d(TAG, "setUserUniqueID " + id);
    }
}
