// Stand-in for AdMob's ad request (not available here): the error codes and a builder that keeps
// the test devices.
package com.google.android.gms.ads;

import android.util.Log;

public class AdRequest {

    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {

        /** Adds a test device. */
        public Builder addTestDevice(String deviceId) {
            // Only logs here; the real builder marks the device to get test ads.
            Log.d(MobileAds.TAG, "addTestDevice " + deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
