/*
 * Reads the device model and fills Constant's device fields at start-up. The device id survives
 * restarts because a new one is made only when Constant has none stored.
 */
package com.dravilio.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import com.dravilio.sdk.Constant;

import java.util.UUID;

public class DeviceUtil {

    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * Fills Constant's android id, MAC address and device id. The device id is the one stored by
     * an earlier start, else a new random one that is stored for the next.
     */
    public static void initDeviceInfo(Activity activity) {
        // Needs an Activity for its content resolver; the Wi-Fi service is taken from the
        // application context.
        Constant.androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        Constant.macAddress = wifiManager.getConnectionInfo().getMacAddress();
        // A null from getUuid means nothing is stored yet; the new id is saved before it is
        // published to Constant.deviceId, so a later start reads the same value.
        String deviceId = Constant.getUuid();
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            Constant.saveUuid(deviceId);
        }
        Constant.deviceId = deviceId;
    }
}
