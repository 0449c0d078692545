/*
 * Guards Toutiao SDK initialisation with a static flag and hands out the SDK's manager. Status
 * must already carry the byte app id and name when init first runs.
 */
package com.solritix.sdk.adtt;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.solritix.sdk.constant.Status;

/**
 * Initialises the Toutiao SDK once, with the app id and name from the server's config.
 */
public class TTAdManagerHolder {

    private static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        // Only the first call initialises; later calls are ignored, even with another context or
        // changed Status values.
        if (!sInit) {
            TTAdSdk.init(context, new TTAdConfig.Builder()
                    .appId(Status.getByteAPPID())
                    .appName(Status.getByteAppName())
                    .build());
            sInit = true;
        }
    }
}
