/*
 * Reads the screen size and the status bar height in pixels from the context's resources; the
 * sizes are the current display metrics, so width and height swap with orientation.
 */
package com.dravilio.sdk.util;

import android.content.Context;

public class DensityUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The status bar height in pixels, or 0 when the system has no such dimension.
     */
    public static int getStatusHeight(Context context) {
        // getIdentifier returns 0 when the name is not found, hence the > 0 test.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
