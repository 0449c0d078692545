// Stand-in for the Toutiao (Pangle) ad SDK, which can't be had here: init logs its config and
// getAdManager hands out the one manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {

    static final String TAG = "TTAdStandIn";

    private static final TTAdManager manager = new TTAdManager();

    /**
     * Only logs here; the real SDK initializes itself with this config.
     */
    public static void init(Context context, TTAdConfig config) {
        Log.d(TAG, "init appId " + config.appId + " appName " + config.appName);
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
