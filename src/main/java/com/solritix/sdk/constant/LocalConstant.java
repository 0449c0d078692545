/*
 * Gathers device, display and app-package details once into static fields and serves them through
 * static getters. The first getInstance call runs initLocalConstant with its Context and only then
 * publishes the instance. Until that call, the getters for collected values return null, or false
 * for the debug flag; only systemversion and the three version strings are set without it. Stored
 * values are never refreshed. getAndroidID keeps a random id in shared preferences when no usable
 * ANDROID_ID is available.
 */
package com.solritix.sdk.constant;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.solritix.sdk.utils.SharedPreferencesUtil;

import java.util.UUID;

public class LocalConstant {

    /**
     * Fixed version strings returned by getTTVersion, getGDTVersion and getSdkversion, usable
     * without calling getInstance.
     */
    private static final String TTVersion = "2.8.0.3";

    private static final String GDTVersion = "4.191.1061";

    private static final String sdkversion = "10012";

    private static String mzw_ad_appkey;

    private static boolean mzw_ad_debug;

    private static String mzw_ad_channel;

    private static String appname;

    private static String versionname;

    private static String versioncode;

    private static String model;

    private static String brand;

    private static String uniqueid;

    private static String fingerprint;

    /**
     * Computed when the class loads, not in initLocalConstant, so getSystemversion works before
     * getInstance; API level 28 gives "28".
     */
    private static final String systemversion = String.valueOf(Build.VERSION.SDK_INT);

    private static String density;

    /**
     * Screen size in pixels as read on the first getInstance call; a later rotation or resize is
     * not reflected.
     */
    private static String width;

    private static String height;

    private static String packagename;

    /**
     * Prefix for the meta-data keys, so META_APPKEY is "mzw_ad_appkey".
     */
    public static final String BASE_DEFAULT = "mzw_ad_";

    public static final String META_APPKEY = BASE_DEFAULT + "appkey";

    public static final String META_CHANNELS = BASE_DEFAULT + "channel";

    public static final String META_DEBUG = BASE_DEFAULT + "debug";

    public static final String TAG = BASE_DEFAULT + "log_tag";

    /**
     * Each key string is spelled like the field it goes with, so PARAMS_KEY_UNIQUEID is
     * "uniqueid".
     */
    public static final String PARAMS_KEY_APPKEY = "appkey";

    public static final String PARAMS_KEY_CHANNEL = "channel";

    public static final String PARAMS_KEY_APPNAME = "appname";

    public static final String PARAMS_KEY_VERSIONNAME = "versionname";

    public static final String PARAMS_KEY_VERSIONCODE = "versioncode";

    public static final String PARAMS_KEY_SDKVERSION = "sdkversion";

    public static final String PARAMS_KEY_SYSTEMVERSION = "systemversion";

    public static final String PARAMS_KEY_MODEL = "model";

    public static final String PARAMS_KEY_BRAND = "brand";

    public static final String PARAMS_KEY_UNIQUEID = "uniqueid";

    public static final String PARAMS_KEY_FINGERPRINT = "fingerprint";

    public static final String PARAMS_KEY_PACKAGENAME = "packagename";

    public static final String PARAMS_KEY_DENSITY = "density";

    public static final String PARAMS_KEY_WIDTH = "width";

    public static final String PARAMS_KEY_HEIGHT = "height";

    /**
     * volatile so a thread that sees a non-null reference in the unlocked check also sees the
     * statics written before it.
     */
    private static volatile LocalConstant localConstant;

    public static LocalConstant getInstance(Context context) {
        if (null == localConstant) {
            synchronized (LocalConstant.class) {
                // The second check under the lock stops a thread that waited on the lock from
                // running initLocalConstant again; only the first caller's Context is ever used.
                if (null == localConstant) {
                    // Fields are filled before the instance is assigned, so a non-null instance
                    // means initialization has run.
                    initLocalConstant(context);
                    localConstant = new LocalConstant();
                }
            }
        }
        return localConstant;
    }

    /**
     * Build and display values are set before the try, so they survive a NameNotFoundException;
     * inside it, values already read stay set and later ones stay null, so if getPackageInfo
     * throws, appkey and appname are kept but versioncode and versionname stay null.
     */
    private static void initLocalConstant(Context context) {
        //model
        model = Build.MODEL;
        //brand
        brand = Build.BRAND;
        //uniqueid
        uniqueid = getAndroidID(context);
        //fingerprint
        fingerprint = Build.FINGERPRINT;
        //packagename
        packagename = context.getPackageName();
        //density
        density = String.valueOf(context.getResources().getDisplayMetrics().densityDpi);
        //width
        width = String.valueOf(context.getResources().getDisplayMetrics().widthPixels);
        //height
        height = String.valueOf(context.getResources().getDisplayMetrics().heightPixels);

        try {
            // Appkey, channel and debug come from manifest meta-data under the mzw_ad_ keys. A
            // missing string key, or no meta-data at all, leaves null, and a missing debug key
            // reads as false.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (null != applicationInfo) {
                if (null != applicationInfo.metaData) {
                    //appkey
                    mzw_ad_appkey = applicationInfo.metaData.getString(META_APPKEY);
                    //debug
                    mzw_ad_debug = applicationInfo.metaData.getBoolean(META_DEBUG);
                    //channel
                    mzw_ad_channel = applicationInfo.metaData.getString(META_CHANNELS);
                }
                //appname
                appname = applicationInfo.loadLabel(context.getPackageManager()).toString();
            }
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            //versioncode
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versioncode = "" + packageInfo.getLongVersionCode();
            } else {
                versioncode = "" + packageInfo.versionCode;
            }
            //versionname
            versionname = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static String getMzw_ad_appkey() {
        return mzw_ad_appkey;
    }

    public static boolean isMzw_ad_debug() {
        return mzw_ad_debug;
    }

    public static String getMzw_ad_channel() {
        return mzw_ad_channel;
    }

    public static String getAppname() {
        return appname;
    }

    public static String getVersionname() {
        return versionname;
    }

    public static String getModel() {
        return model;
    }

    public static String getBrand() {
        return brand;
    }

    public static String getUniqueid() {
        return uniqueid;
    }

    public static String getFingerprint() {
        return fingerprint;
    }

    public static String getPackagename() {
        return packagename;
    }

    public static String getVersioncode() {
        return versioncode;
    }

    public static String getSystemversion() {
        return systemversion;
    }

    public static String getDensity() {
        return density;
    }

    public static String getWidth() {
        return width;
    }

    public static String getHeight() {
        return height;
    }

    /**
     * Reads the "UUID" preference with "UUID" as its default and treats that default as no stored
     * id. Only the random fallback is written back, so a usable ANDROID_ID is re-read from
     * Settings on each call while a generated UUID stays fixed across calls.
     */
    public static String getAndroidID(Context context) {
        String androidID = (String) SharedPreferencesUtil.get(context, "UUID", "UUID");
        if ("UUID".equals(androidID)) {
            try {
                // An exception here is swallowed and leaves androidID as "UUID", which is neither
                // empty nor the listed value, so "UUID" itself is returned and nothing is stored.
                androidID = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
            } catch (Exception ignored) {

            }
            // fall back to a random id when no usable android id is available
            if (TextUtils.isEmpty(androidID) || "9774d56d682e549c".equals(androidID)) {
                androidID = UUID.randomUUID().toString();
                SharedPreferencesUtil.put(context, "UUID", androidID);
            }
        }

        return androidID;
    }

    /**
     * Key names spelled like the private TTVersion and GDTVersion fields, not the version values
     * themselves.
     */
    public static final String TT_VERSION = "TTVersion";

    public static final String GDT_VERSION = "GDTVersion";

    public static String getGDTVersion() {
        return GDTVersion;
    }

    public static String getSdkversion() {
        return sdkversion;
    }

    public static String getTTVersion() {
        return TTVersion;
    }
}
