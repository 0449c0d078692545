/*
 * Gathers static entry points that forward to the clipboard helper, the version fields in Constant
 * and the WeChat helper, and reads the distribution channel from manifest meta-data. The version
 * values are only set after Constant.init has run.
 */
package com.dravilio.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dravilio.sdk.share.WxShare;
import com.dravilio.sdk.util.ClipboardUtils;
import com.jaldara.keguanelema.AppContextHolder;

public class DravilioSdk {

    public static void copyToClipboard(String content)
    {
        // Copies through the application-wide context from AppContextHolder, so no activity is
        // needed.
        ClipboardUtils.copy(AppContextHolder.getContext(),content);

    }

    public static String appVersion()
    {
        return Constant.getVersionName();
    }

    public static int appBuild()
    {
        return Constant.getVersionCode();
    }

    public static boolean isWechatInstall()
    {
        return WxShare.isWechatInstalled();
    }

    //朋友
    public static void shareToWeChat(String title, String des, String url, String thumb_img_path, String share_img_path)
    {
        WxShare.shareToWeChat(title, des, url, thumb_img_path, share_img_path);
    }

    //朋友圈
    public static void shareToMoment(String title, String des, String url, String thumb_img_path, String share_img_path)
    {
        WxShare.shareToMoment(title, des, url, thumb_img_path, share_img_path);
    }

    /**
     * Falls back to "default" when any step throws, including when the meta-data bundle is
     * missing. If the bundle exists but lacks UMENG_CHANNEL, getString returns null and that null
     * is returned.
     */
    public static String getChannel() {
        String channel = "default";
        try {
            Context context = AppContextHolder.getContext();
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("UMENG_CHANNEL");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return channel;
    }

    public static void openWeChat()
    {
        WxShare.openWeChat();
    }
}
