/*
 * Holds app and device details as static fields. init(Activity) fills the version, model and label
 * from the package manager, then passes the activity to DeviceUtil. The screen sizes are read
 * once, when the class is first loaded. A device identifier string is kept separately in default
 * shared preferences. The getters only return the stored fields, so they yield null or 0 until
 * something assigns them.
 */
package com.dravilio.sdk;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.dravilio.sdk.util.DensityUtil;
import com.dravilio.sdk.util.DeviceUtil;
import com.dravilio.sdk.util.LogUtil;
import com.jaldara.keguanelema.AppContextHolder;

import java.util.UUID;

import org.cocos2dx.javascript.AppActivity;

public class Constant {

    /**
     * macAddress, androidId and deviceId are never assigned in this class; their getters return
     * whatever other code stores, or null.
     */
    public static String macAddress;
    public static String androidId;
    public static String deviceModel;
    public static String deviceId;
    public static String versionName;
    public static int versionCode;
    public static String appName;
    public static UUID uuid;

    /**
     * All steps share one try block, so a NameNotFoundException logs its message and skips the
     * remaining assignments, including the DeviceUtil.initDeviceInfo call.
     */
    public static void init(Activity activity) {
        try {
            PackageManager packageManager = activity.getApplicationContext()
                    .getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    activity.getPackageName(), 0);
            versionName = packageManager.getPackageInfo(
                    activity.getPackageName(), 0).versionName;
            versionCode = packageManager.getPackageInfo(
                    activity.getPackageName(), 0).versionCode;
            deviceModel = DeviceUtil.getSystemModel();
            appName = (String) packageManager
                    .getApplicationLabel(applicationInfo);
            DeviceUtil.initDeviceInfo(activity);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(e.getMessage());
        }
    }

    public final static String INFO_DEVICE_ID = "INFO_DEVICE_ID";

    public static String getUuid()
    {
        // Returns null when no identifier has been saved yet.
        return PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext()).getString(INFO_DEVICE_ID, null);
    }

    public static void saveUuid(String uuid)
    {
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext()).edit().putString(INFO_DEVICE_ID, uuid).apply();
    }


    public static String getAndroidId() {
        return androidId;
    }

    public static String getMacAddress() {
        return macAddress;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    /**
     * Device Screen Width
     */
    public static float SCREEN_WIDTH = DensityUtil.getScreenWidth(AppActivity.getContext());

    /**
     * Device Screen Height
     */
    public static float SCREEN_HEIGHT = DensityUtil.getScreenHeight(AppActivity.getContext());

    /**
     * Device Status Bar Height
     */
    public static float STATUS_HEIGHT = DensityUtil.getStatusHeight(AppActivity.getContext());
}
