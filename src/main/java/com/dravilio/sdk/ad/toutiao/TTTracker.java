/*
 * Static wrappers that start the AppLog analytics SDK and pass game events (registration,
 * purchase, level change, user id) to GameReportHelper or AppLog, logging each call through
 * LogUtil. init builds an InitConfig from the numeric app id as text and the channel, and sets
 * AppLog's log switch before starting it.
 */
package com.dravilio.sdk.ad.toutiao;

import android.content.Context;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.dravilio.sdk.util.LogUtil;

public class TTTracker {

    public static void init(Context context, String mUsolKey, String channel, int appId, boolean logEnable) {
        final InitConfig config = new
                InitConfig(String.valueOf(appId), channel);
        config.setUriConfig(0);
        config.setEnablePlay(true);
        AppLog.setEnableLog(logEnable);
        AppLog.init(context, config);
        LogUtil.d("init");
    }

    public static void setRegister(String username, boolean success) {
        LogUtil.d("setRegister");
        GameReportHelper.onEventRegister(username, success);
    }

    public static void setPurchase(String sdkName, String itemName, String gamePrice, int gameCount, String paymentType, String curType, int result, boolean success) {
        LogUtil.d("setPurchase");
        // The helper takes success before result, the reverse of this method's parameter order, so
        // the two are swapped here on purpose.
        GameReportHelper.onEventPurchase(sdkName, itemName, gamePrice, gameCount, paymentType, curType, success, result);
    }

    public static void setUpdateLevel(int level) {
        LogUtil.d("setUpdateLevel");
        GameReportHelper.onEventUpdateLevel(level);
    }

    public static void setUserUniqueID(String openID) {
        LogUtil.d("setUserUniqueID");
        AppLog.setUserUniqueID(openID);
    }
}
