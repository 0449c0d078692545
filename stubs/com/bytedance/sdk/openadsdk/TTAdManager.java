// Stand-in for the Toutiao SDK's manager (the SDK is not available here).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /**
     * Only logs; no permission is requested here.
     */
    public void requestPermissionIfNecessary(Context context) {
        Log.d(TTAdSdk.TAG, "requestPermissionIfNecessary");
    }
}
