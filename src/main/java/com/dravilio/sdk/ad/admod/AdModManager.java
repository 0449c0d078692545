/*
 * Loads and shows rewarded video ads with the Google Mobile Ads SDK and reports results to the
 * Cocos2d-x JavaScript side by evaluating stored callback names on the GL thread. init must run
 * first, because every thread hop and the ad instance use the stored activity. loadRewardVideoAd
 * saves the unit id and callback names. It then either shows an ad that is already loaded or
 * requests a new one on the UI thread with the shared listener, which shows the ad once it loads.
 * preloadRewardVideoAd fetches an ad in advance behind a listener that reacts to nothing.
 */
package com.dravilio.sdk.ad.admod;

import com.dravilio.sdk.util.LogUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AdModManager {

    /**
     * Set by init from Cocos2dxActivity.getContext(). Every listener callback and load method
     * reads it, so a call before init fails on null.
     */
    private static Cocos2dxActivity activity;

    /**
     * Shared by preload and load; each request on the UI thread reassigns it from MobileAds.
     */
    private static RewardedVideoAd rewardVideoAd;

    private static String adUnitId;

    /**
     * The three callback fields hold JavaScript function names. The listener appends "()" or an
     * argument list and evaluates the result, so an unset name becomes the text "null()".
     */
    private static String closedCallback;

    private static String failedCallback;

    private static String loadedCallback;

    private static RewardedVideoAdListener rewardListener;

    static {
        // The listener is built when the class is initialized, before init; it touches activity
        // only when ad events arrive.
        createRewardListener();
    }

    private static void createRewardListener() {

        rewardListener = new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

                //异步
                activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d(loadedCallback + "()");
                        Cocos2dxJavascriptJavaBridge.evalString(loadedCallback + "()");
                    }
                });


                LogUtil.d("onRewardedVideoAdLoaded");

                // The loaded callback is already posted; show() is called if the ad reports loaded,
                // otherwise a new load starts with the stored unit id and callbacks.
                if (rewardVideoAd.isLoaded()) {
                    rewardVideoAd.show();
                } else {
                    loadRewardVideoAd(adUnitId, closedCallback, failedCallback, loadedCallback);
                }
            }

            @Override
            public void onRewardedVideoAdOpened() {

                LogUtil.d("onRewardedVideoAdOpened");
            }

            @Override
            public void onRewardedVideoStarted() {
                LogUtil.d("onRewardedVideoStarted");
            }

            @Override
            public void onRewardedVideoAdClosed() {

                LogUtil.d("onRewardedVideoAdClosed");

                //异步
                activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d(closedCallback + "()");
                        Cocos2dxJavascriptJavaBridge.evalString(closedCallback + "()");
                    }
                });
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                LogUtil.d("onRewarded");
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                LogUtil.d("onRewardedVideoAdLeftApplication");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(final int errorCode) {
                LogUtil.d("onRewardedVideoAdFailedToLoad");


                //异步
                activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // Codes outside the four listed cases keep this default message.
                        String errorMsg = "未知错误";

                        switch (errorCode) {
                            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                                errorMsg = "内部错误";

                                break;
                            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                                errorMsg = "非法请求";

                                break;
                            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                                errorMsg = "网络错误";

                                break;
                            case AdRequest.ERROR_CODE_NO_FILL:
                                errorMsg = "没有广告";

                                break;
                        }

                        // For example, failedCallback "onAdFail" with errorCode
                        // AdRequest.ERROR_CODE_NO_FILL (3) evaluates onAdFail([3,'没有广告']), passing
                        // the code and message as a two-element array.
                        Cocos2dxJavascriptJavaBridge.evalString(failedCallback + "([" + errorCode + ",'" + errorMsg + "'])");
                    }
                });
            }

            @Override
            public void onRewardedVideoCompleted() {
                LogUtil.d("onRewardedVideoCompleted");

            }
        };
    }

    /**
     * The id is passed to MobileAds.initialize as the app id. The current Cocos context must be a
     * Cocos2dxActivity, or the cast throws ClassCastException.
     */
    public static void init(String id) {

        activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        MobileAds.initialize(activity, id);
    }

    /**
     * Loads into rewardVideoAd behind a listener that ignores every event, so no JS callback
     * fires; a later loadRewardVideoAd finds it loaded, gives it rewardListener and calls show() at
     * once.
     */
    public static void preloadRewardVideoAd(final String unitId) {
        LogUtil.d("preloadRewardVideoAd");

        // Only the unit id is stored here; the callback names stay as the last loadRewardVideoAd
        // set them.
        adUnitId = unitId;

        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                rewardVideoAd = MobileAds.getRewardedVideoAdInstance(activity);

                rewardVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                                    @Override
                                    public void onRewardedVideoAdLoaded() {

                                    }

                                    @Override
                                    public void onRewardedVideoAdOpened() {

                                    }

                                    @Override
                                    public void onRewardedVideoStarted() {

                                    }

                                    @Override
                                    public void onRewardedVideoAdClosed() {

                                    }

                                    @Override
                                    public void onRewarded(RewardItem rewardItem) {

                                    }

                                    @Override
                                    public void onRewardedVideoAdLeftApplication() {

                                    }

                                    @Override
                                    public void onRewardedVideoAdFailedToLoad(int errorCode) {

                                    }

                                    @Override
                                    public void onRewardedVideoCompleted() {

                                    }
                                }
                );


                // This load runs on the UI thread like the one in loadRewardVideoAd, and its
                // result is only seen later through isLoaded().
                rewardVideoAd.loadAd(unitId, buildAdRequest());
            }
        });
    }

    public static void loadRewardVideoAd(final String unitId, String closedCb, String failedCb, String loadedCb) {
        LogUtil.d("loadRewardVideoAd");

        // Storing these before branching lets onRewardedVideoAdLoaded retry a load with the same
        // values, and lets the close and fail callbacks name the current script functions.
        adUnitId = unitId;
        closedCallback = closedCb;
        failedCallback = failedCb;
        loadedCallback = loadedCb;

        // A ready ad skips loading and fires no loaded callback; it is shown with rewardListener,
        // in place of the preload's silent one, so its close reaches the script.
        if (rewardVideoAd != null && rewardVideoAd.isLoaded()) {
            rewardVideoAd.setRewardedVideoAdListener(rewardListener);
            rewardVideoAd.show();
        } else {
            // The ad instance is fetched, given rewardListener and loaded on the UI thread; the
            // method returns before the load starts.
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    rewardVideoAd = MobileAds.getRewardedVideoAdInstance(activity);

                    rewardVideoAd.setRewardedVideoAdListener(rewardListener);

                    rewardVideoAd.loadAd(unitId, buildAdRequest());
                }
            });
        }
    }

    /**
     * Every load and preload builds a fresh request here with one test device registered.
     */
    private static AdRequest buildAdRequest() {
        return new AdRequest.Builder()
                .addTestDevice("4F365FF201AA231304D813A7D08C2990")
                .build();
    }
}
