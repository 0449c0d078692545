// Stand-in for the Toutiao tracker's game events (the tracker SDK is not available here): logs
// each event with its fields.
package com.bytedance.applog;

import android.util.Log;

public class GameReportHelper {

    /**
     * These only log; the real helper sends each event to the tracker.
     */
    public static void onEventRegister(String method, boolean isSuccess) {
        Log.d(AppLog.TAG, "register method=" + method + " isSuccess=" + isSuccess);
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        Log.d(AppLog.TAG, "purchase contentType=" + contentType + " contentName=" + contentName
                + " contentId=" + contentId + " contentNumber=" + contentNumber + " paymentChannel=" + paymentChannel
                + " currency=" + currency + " isSuccess=" + isSuccess + " currencyAmount=" + currencyAmount);
    }

    public static void onEventUpdateLevel(int level) {
        Log.d(AppLog.TAG, "update_level level=" + level);
    }
}
