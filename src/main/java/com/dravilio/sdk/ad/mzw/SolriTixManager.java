/*
 * Initialises the SolriTix ad library once and plays a rewarded video full screen, reporting its
 * load, close and error events to the Cocos JavaScript functions named by the caller. init must
 * run first, since it stores the activity that loadRewardVideoAd and the screen-size helpers use.
 * The callback names are captured per call by the listener instead of being kept in shared fields.
 * The ad is shown as soon as its video is cached.
 */
package com.dravilio.sdk.ad.mzw;

import android.app.Activity;

import com.dravilio.sdk.ad.toutiao.ToutiaoAdManager;
import com.dravilio.sdk.util.LogUtil;
import com.solritix.sdk.api.AdSdkController;
import com.solritix.sdk.callback.InitListener;
import com.solritix.sdk.callback.RewardVideoListener;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class SolriTixManager {

    private static Cocos2dxActivity activity;
    /**
     * Read and written only inside init's UI-thread runnable, so two init calls cannot both pass
     * the check.
     */
    private static boolean sdkInitialized;

    public static void init(String appId, boolean debug) {
        activity = (Cocos2dxActivity)Cocos2dxActivity.getContext();

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!sdkInitialized) {
                    AdSdkController.getInstance().sdkInit(activity, new InitListener() {
                        @Override
                        public void onSucceed() {

                        }

                        @Override
                        public void onFailed() {

                        }
                    });
                    // Set right after sdkInit is called, before either InitListener method
                    // reports, so a later init never calls sdkInit again, whatever the outcome.
                    sdkInitialized = true;
                }
            }
        });
    }

    public static void preloadRewardVideoAd(String posId) {

    }

    public static void loadRewardVideoAd(final String posId, final String closeCallback, final String errorCallback, final String loadCallback) {
        // The rewarded ad is requested at the pixel size of the default display, as reported by
        // the helpers below.
        int width = getScreenWidth(activity);
        int height = getScreenHeight(activity);
        AdSdkController.getInstance().loadRewardVideoAd(activity, width, height, new RewardVideoListener(){
            @Override
            public void onADLoad() {
                LogUtil.d("onADLoad");
            }

            @Override
            public void onVideoCached() {
                LogUtil.d("激励广告加载完成");
                // The load callback goes to the GL thread and the show goes to the UI thread. The
                // two are queued independently, so neither is guaranteed to run before the other.
                activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d(loadCallback + "()");
                        Cocos2dxJavascriptJavaBridge.evalString(loadCallback + "()");
                    }
                });
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AdSdkController.getInstance().showRewardVideoAD(activity);
                    }
                });
            }

            @Override
            public void onADShow() {
                LogUtil.d("激励视频广告页面展示");
            }

            @Override
            public void onADExpose() {
                LogUtil.d("激励视频广告曝光");
            }

            @Override
            public void onReward() {
                LogUtil.d("激励视频触发激励");
            }

            @Override
            public void onADClick() {
                LogUtil.d("激励视频广告被点击");
            }

            @Override
            public void onVideoComplete() {
                LogUtil.d("激励广告播放完成");
            }

            @Override
            public void onADClose() {
                LogUtil.d("激励广告关闭");
                activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d(closeCallback + "()");
                        Cocos2dxJavascriptJavaBridge.evalString(closeCallback + "()");
                    }
                });
            }

            @Override
            public void onError(final int code, final String message) {
                LogUtil.d("广告流程出错 " + code + ", " + message);
                activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // With errorCallback onFail, code 3 and an escaped message, the script
                        // evaluates onFail([3,'…']), the same array form the GDT manager uses.
                        Cocos2dxJavascriptJavaBridge.evalString(errorCallback + "([" + code + ",'" + ToutiaoAdManager.escapeJs(message) + "'])");
                    }
                });
            }
        });
    }

    /**
     * Both helpers read the activity window's default display, so each call reflects the display
     * size at that moment.
     */
    public static int getScreenWidth(Activity context) {
        return context.getWindow().getWindowManager().getDefaultDisplay().getWidth();
    }

    public static int getScreenHeight(Activity context) {
        return context.getWindow().getWindowManager().getDefaultDisplay().getHeight();
    }
}
