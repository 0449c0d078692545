// Stand-in for Google's AdMob SDK (not available here): logs the init and hands out reward ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    static final String TAG = "AdMobStandIn";

    /**
     * Only logs; the real call starts the AdMob SDK.
     */
    public static void initialize(Context context, String appId) {
        Log.d(TAG, "initialize " + appId);
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
