/*
 * Looks up the app's label through the application context's package manager, writes it to the
 * error log and returns it, so each call repeats the lookup.
 */
package com.dravilio.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class AppUtil {

    public static String getApplicationName(Context context) {
        String applicationName = null;
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
        // The label is logged at error level under a fixed tag on every call.
        Log.e("getApplicationName->", applicationName);
        return applicationName;
    }
}
