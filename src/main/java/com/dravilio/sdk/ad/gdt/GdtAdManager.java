/*
 * Shows a bottom banner and rewarded video ads from the GDT ad library inside a Cocos2d-x
 * activity, and reports reward-video events back to JavaScript by evaluating function names that
 * the script supplies. init must run first, because every other method uses the activity and app
 * id it stores. Banner work and showAD calls are posted to the UI thread, while script callbacks
 * are posted to the GL thread, where the Cocos JavaScript bridge runs. All state is static and
 * shared: one banner container, the current RewardVideoAD, and the last callback names given to
 * loadRewardVideoAd, which both reward listeners read when an event arrives.
 */
package com.dravilio.sdk.ad.gdt;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dravilio.sdk.ad.toutiao.ToutiaoAdManager;
import com.dravilio.sdk.util.LogUtil;
import com.jaldara.keguanelema.R;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class GdtAdManager{
    /**
     * Both fields are set only by init and stay null until it runs, so no load or remove method
     * can be called before init.
     */
    private static String appId ;
    private static Cocos2dxActivity activity;

    /**
     * Created on the first banner load and kept afterwards, so later loads reuse the same view
     * instead of adding another one to the activity.
     */
    private static ViewGroup bannerContainer;
    private static UnifiedBannerADListener bannerListener;

    /**
     * The reward ad currently loading or shown. Every preload replaces it, and so does
     * loadRewardVideoAd when there is none or the current one has already been shown.
     */
    private static RewardVideoAD rewardVideoAD;
    private static RewardVideoADListener rewardListener;
    private static String rewardPosId;
    /**
     * Function names evaluated as name + "()" for close and load, and as name + "([code,'msg'])"
     * for errors. They stay set until the next loadRewardVideoAd call, so later ads report to the
     * same functions.
     */
    private static String rewardCloseCallback;
    private static String rewardErrorCallback;
    private static String rewardLoadCallback;

    static {
        // Runs once when the class loads, so both listeners exist before any banner or reward call
        // hands them to the ad library.
        initBannerListener();
        initRewardListener();
    }

    public static void init(String appid) {
        GdtAdManager.appId = appid;
        activity = (Cocos2dxActivity)Cocos2dxActivity.getContext();
    }

    public static void loadFixBannerAd(String posId) {
        LogUtil.d("loadFixBannerAd:" + posId);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(bannerContainer==null) {
                    // Inflated without a parent, then attached at full width, content height and
                    // bottom gravity, so the banner sits across the bottom of the game view.
                    bannerContainer = (FrameLayout)LayoutInflater.from(activity).inflate(R.layout.banner_container, null);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.BOTTOM;
                    activity.addContentView(bannerContainer, params);
                } else {
                    // Clears the previous banner view so the new one replaces it instead of
                    // stacking beside it.
                    bannerContainer.removeAllViews();
                }

                UnifiedBannerView bv = new UnifiedBannerView(activity, appId, posId, bannerListener);
                bv.setRefresh(30);
                bv.loadAD();

                bannerContainer.addView(bv);
                // Visibility is restored here because removeFixBannerAd leaves the container GONE.
                bannerContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Only empties and hides the container, which stays attached so the next loadFixBannerAd can
     * reuse it. If no banner was ever loaded, this does nothing.
     */
    public static void removeFixBannerAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(bannerContainer!=null) {
                    bannerContainer.removeAllViews();
                    bannerContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Its inline listener only forwards onADClose and onError, using whatever callback names hold
     * when the event comes. The ad is not shown until loadRewardVideoAd is called.
     */
    public static void preloadRewardVideoAd(String posId) {
        LogUtil.d("preloadRewardVideoAd");

        // Kept for rewardListener, which reloads with rewardPosId when its onADLoad finds the
        // current ad already shown.
        rewardPosId = posId;

        rewardVideoAD = new RewardVideoAD(activity, appId, posId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onADShow() {
            }

            @Override
            public void onADExpose() {
            }

            @Override
            public void onReward() {
            }

            @Override
            public void onADClick() {
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onADClose() {
                LogUtil.d("RewardVideoAD onADClose");
                activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d(rewardCloseCallback + "()");
                        Cocos2dxJavascriptJavaBridge.evalString(rewardCloseCallback + "()");
                    }
                });
            }

            @Override
            public void onError(AdError adError) {
                // Like the close, a failed load or show reaches the script's error callback once
                // loadRewardVideoAd has set one.
                if (rewardErrorCallback != null) {
                    // Delegates to rewardListener so errors from a preloaded ad reach the script
                    // in the same ([code,'msg']) form.
                    rewardListener.onError(adError);
                }
            }

        });

        // Loading starts in the background and the ad stays in rewardVideoAD, so a later
        // loadRewardVideoAd can show it without a new request.
        rewardVideoAD.loadAD();

    }

    /**
     * The callback names are stored before anything else, so that a preloaded ad's close and error
     * handlers and rewardListener all see them. When a preloaded ad is shown, rewardLoadCallback
     * is not evaluated because its listener ignores onADLoad.
     */
    public static void loadRewardVideoAd(String posId, String onClose, String onError, String onLoad) {
        LogUtil.d("loadRewardVideoAd");

        rewardPosId = posId;
        rewardCloseCallback = onClose;
        rewardErrorCallback = onError;
        rewardLoadCallback = onLoad;

        // A preloaded ad that has not been shown yet is shown at once. Otherwise a fresh ad is
        // requested with rewardListener, whose onADLoad shows it. For example, after one preload
        // the first call shows the preloaded ad, and the second call finds hasShown true and loads
        // a new ad.
        if(rewardVideoAD!=null && !rewardVideoAD.hasShown()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rewardVideoAD.showAD();
                }
            });
        } else {
            rewardVideoAD = new RewardVideoAD(activity, appId, posId, rewardListener);
            rewardVideoAD.loadAD();
            LogUtil.d("loadRewardVideoAd loadAD");
        }
    }

    private static void initBannerListener() {
        bannerListener = new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                LogUtil.d("Banner onNoAD"+ adError.getErrorCode()+ " "+ adError.getErrorMsg());
            }

            @Override
            public void onADReceive() {
                LogUtil.d("Banner onADReceive");
            }

            @Override
            public void onADExposure() {
                LogUtil.d("Banner onADExposure");
            }

            @Override
            public void onADClosed() {
                LogUtil.d("Banner onADClosed");
            }

            @Override
            public void onADClicked() {
                LogUtil.d("Banner onADClicked");
            }

            @Override
            public void onADLeftApplication() {
                LogUtil.d("Banner onADLeftApplication");
            }

            @Override
            public void onADOpenOverlay() {
                LogUtil.d("Banner onADOpenOverlay");
            }

            @Override
            public void onADCloseOverlay() {
                LogUtil.d("Banner onADCloseOverlay");

            }
        };
    }

    private static void initRewardListener() {
        rewardListener = new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // The load callback is queued before the show decision, so it fires for every load
                // that goes through this listener.
                activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d(rewardLoadCallback + "()");
                        Cocos2dxJavascriptJavaBridge.evalString(rewardLoadCallback + "()");
                    }
                });
                LogUtil.d("RewardVideoAD onADLoad");
                // If the loaded ad has already been shown, loadRewardVideoAd runs again with the
                // stored position and callbacks. Since rewardVideoAD has been shown, that call
                // takes its else branch and loads a new ad through this same listener.
                if(!rewardVideoAD.hasShown()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rewardVideoAD.showAD();
                        }
                    });
                } else {
                    loadRewardVideoAd(rewardPosId, rewardCloseCallback, rewardErrorCallback, rewardLoadCallback);
                }
            }

            @Override
            public void onVideoCached() {
                LogUtil.d("RewardVideoAD onVideoCached");
            }

            @Override
            public void onADShow() {
                LogUtil.d("RewardVideoAD onADShow");
            }

            @Override
            public void onADExpose() {
                LogUtil.d("RewardVideoAD onADExpose");
            }

            @Override
            public void onReward() {
                LogUtil.d("RewardVideoAD onReward");
            }

            @Override
            public void onADClick() {
                LogUtil.d("RewardVideoAD onADClick");
            }

            @Override
            public void onVideoComplete() {
                LogUtil.d("RewardVideoAD onVideoComplete");
            }

            @Override
            public void onADClose() {
                LogUtil.d("RewardVideoAD onADClose");
                activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d(rewardCloseCallback + "()");
                        Cocos2dxJavascriptJavaBridge.evalString(rewardCloseCallback + "()");
                    }
                });
            }

            @Override
            public void onError(final AdError adError) {
                // With rewardErrorCallback set to onFail and an error code of 5004, the script
                // evaluates onFail([5004,'…']), where the second element is the escaped message.
                activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // The message is escaped so it stays inside the single-quoted JS string.
                        Cocos2dxJavascriptJavaBridge.evalString(rewardErrorCallback +
                                "([" +adError.getErrorCode() + ",'"+ToutiaoAdManager.escapeJs(adError.getErrorMsg())+"'])");
                    }
                });
            }

        };
    }
}
