/*
 * Connects a Cocos2d-x game to the TTAdSdk ad SDK: it starts the SDK once, shows a bottom banner,
 * and loads, preloads and shows rewarded and full-screen videos. Results go back to the game by
 * evaluating JavaScript built from callback names that the caller passes in as strings. All state
 * is static: the activity captured by init, an initialized flag, one shared banner container, and
 * at most one preloaded ad of each video kind. init has to come first, because every path reads
 * activity and getTTAdManager throws until init's posted runnable has run. View and SDK show calls
 * are posted to the UI thread, and JavaScript callbacks to the GL thread.
 */
package com.dravilio.sdk.ad.toutiao;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dravilio.sdk.AppUtil;
import com.dravilio.sdk.Constant;
import com.dravilio.sdk.util.DensityUtil;
import com.dravilio.sdk.util.LogUtil;
import com.jaldara.keguanelema.R;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class ToutiaoAdManager {

    /**
     * Set only by init. Every other method dereferences it, so calling any of them before init
     * throws a NullPointerException.
     */
    private static Cocos2dxActivity activity;

    private static String appId;
    /**
     * Set inside the runnable that init posts to the UI thread, not when init returns. A load that
     * runs before that runnable has run still fails in getTTAdManager.
     */
    private static boolean initialized;

    /**
     * A later call still overwrites appId, but once the SDK is up the flag stops a second
     * TTAdSdk.init, so the new id is never used.
     */
    public static void init(final String appId, final boolean debug) {
        ToutiaoAdManager.appId = appId;
        activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    TTAdSdk.init(activity, buildAdConfig(activity, debug));
                    initialized = true;
                }
            }
        });
    }

    /**
     * Every load path goes through here, so an early call ends in this RuntimeException and the ad
     * request is never made.
     */
    public static TTAdManager getTTAdManager() {
        if (!initialized) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    /**
     * Reads the static appId, which is why init stores it before posting the runnable that calls
     * this.
     */
    private static TTAdConfig buildAdConfig(Context context, boolean debug) {
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(false)
                .appName(AppUtil.getApplicationName(context))
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(debug)
                .directDownloadNetworkType(4, 3, 5)
                .supportMultiProcess(false)
                .build();
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    public static String escapeJs(String value) {
        // Backslashes are doubled first, so the backslashes added for quotes and line breaks are
        // not doubled again. For example, a'b becomes a\'b. A null value becomes the text null.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    public static void loadFixBannerAd(final String codeId, final int appWidth) {
        LogUtil.d("loadFixBannerAd:" + codeId + " " + appWidth);

        // size supplies the image size requested from the SDK; its width-to-height ratio later
        // decides the on-screen height.
        final BannerSize size = BannerSize.fromValue(appWidth);
        TTAdNative mTTAdNative = getTTAdManager().createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(size.width, size.height)
                .build();

        mTTAdNative.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {

            @Override
            public void onError(int code, String message) {
                // A failed banner is only logged; no JavaScript callback is evaluated.
                LogUtil.d("bottom banner 广告加载失败:" + code + ", message:" + message);

            }

            @Override
            public void onBannerAdLoad(final TTBannerAd ad) {
                LogUtil.d("bottom banner 广告加载成功");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int screenWidth = DensityUtil.getScreenWidth(activity);
                        // Keeps the ad's aspect ratio at full screen width. For example, a width
                        // of 1080 with a 640x100 size gives 1080 / 6.4 = 168.75, rounded up to 169
                        // pixels.
                        int bannerHeight = (int)Math.ceil(screenWidth / (size.width / (float) size.height) );
                        // Passing 0 as marginBottom means the slide interval in onBannerAdLoaded
                        // is not set.
                        onBannerAdLoaded(ad, 0, screenWidth, bannerHeight);
                    }
                });
            }
        });
    }

    /**
     * Created by the first banner that loads, then reused; it is hidden but never detached from
     * the activity.
     */
    private static ViewGroup bannerContainer;

    /**
     * Does nothing until a banner has loaded. Because it only hides the container, the next load
     * reuses it and makes it visible again.
     */
    public static void removeFixBannerAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bannerContainer != null) {
                    bannerContainer.removeAllViews();
                    bannerContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    //激励视频广告预加载

    private static TTRewardVideoAd rewardVideoAd;

    /**
     * Fills rewardVideoAd and replaces any ad that was not yet shown. Load errors are dropped and
     * no JavaScript is evaluated, so the game only sees the result when it calls
     * loadRewardVideoAd.
     */
    public static void preloadRewardVideoAd(final String codeId) {
        TTAdNative mTTAdNative = getTTAdManager().createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setMediaExtra("media_extra") //用户透传的信息，可不传
                .setImageAcceptedSize((int)Constant.SCREEN_WIDTH, (int)Constant.SCREEN_HEIGHT)
                .setOrientation(1) //期望视频的播放方向：竖屏
                .build();

        //请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {


            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogUtil.d("preloadRewardVideoAd done");
                bindDownloadListener(ad);
                // Stored only after the download listener is bound; the reward callbacks are bound
                // later, when the ad is shown.
                rewardVideoAd = ad;
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
    }

    /**
     * With a preloaded ad, that ad is shown and only rewardSuccess can fire, when it closes.
     * Otherwise a new ad is requested: on failure rewardError receives [code,'message']; on load
     * rewardFinish is evaluated, the ad is shown, and rewardSuccess fires on close.
     */
    public static void loadRewardVideoAd(final String codeId, final String rewardSuccess, final String rewardError, final String rewardFinish) {

        if (rewardVideoAd != null) {
            final TTRewardVideoAd ad = rewardVideoAd;
            // Cleared before the show is posted so each ad instance is shown at most once, even
            // when a second call comes first. The next call loads a fresh ad.
            rewardVideoAd = null;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The callback names are bound at show time, so a preloaded ad reports to
                    // whichever names this call passed.
                    bindRewardCallbacks(ad, rewardSuccess, rewardError);
                    ad.showRewardVideoAd(activity);
                }
            });
            return;
        }

        TTAdNative mTTAdNative = getTTAdManager().createAdNative(activity);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setMediaExtra("media_extra") //用户透传的信息，可不传
                .setImageAcceptedSize((int)Constant.SCREEN_WIDTH, (int)Constant.SCREEN_HEIGHT)
                .setOrientation(1) //期望视频的播放方向：竖屏
                .build();

        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {


            @Override
            public void onError(final int code, final String message) {
                LogUtil.d("加载激励视频错误 " + code + ", " + message);
                activity.runOnGLThread(new Runnable(){
                    @Override
                    public void run() {
                        // For example, rewardError onErr, code 5 and message bad produce
                        // onErr([5,'bad']).
                        Cocos2dxJavascriptJavaBridge.evalString(rewardError + "([" + code + ",'" + escapeJs(message) + "'])");
                    }
                });
            }

            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
                LogUtil.d("激励广告加载完成");
                activity.runOnGLThread(new Runnable(){
                    @Override
                    public void run() {
                        LogUtil.d(rewardSuccess + "()");
                        // rewardFinish only reports that the ad loaded; the reward itself is
                        // reported later, from onAdClose.
                        Cocos2dxJavascriptJavaBridge.evalString(rewardFinish + "()");
                    }
                });
                // Bound before the show is posted to the UI thread, so the close event cannot come
                // before the listener is in place.
                bindRewardCallbacks(ad, rewardSuccess, rewardError);
                bindDownloadListener(ad);
                activity.runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        ad.showRewardVideoAd(activity);
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
            }
        });

    }

    /**
     * onAdClose is the only event passed to JavaScript. It calls rewardSuccess whether the video
     * was completed or skipped; onRewardVerify and video errors are ignored.
     */
    private static void bindRewardCallbacks(final TTRewardVideoAd ad, final String rewardSuccess, final String rewardError) {
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onAdShow() {
                LogUtil.d("激励广告显示");
            }

            @Override
            public void onAdVideoBarClick() {
                LogUtil.d("激励广告点击");
            }

            @Override
            public void onAdClose() {
                LogUtil.d("激励广告关闭");
                activity.runOnGLThread(new Runnable(){
                    @Override
                    public void run() {
                        LogUtil.d(rewardSuccess + "()");
                        Cocos2dxJavascriptJavaBridge.evalString(rewardSuccess + "()");
                    }
                });
            }

            @Override
            public void onVideoComplete() {
                LogUtil.d("激励广告播放完成");
            }

            @Override
            public void onVideoError() {
                LogUtil.d("onVideoError");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
            }

            @Override
            public void onSkippedVideo() {
                LogUtil.d("激励广告验证 onSkippedVideo:");
            }
        });
    }

    //全屏视频广告

    public static void preloadFullScreenAd(final String codeId) {
        // Works like preloadRewardVideoAd: it fills fullScreenVideoAd, replaces any unshown ad,
        // drops errors and evaluates no JavaScript.
        TTAdNative mTTAdNative = getTTAdManager().createAdNative(activity);
        //创建全屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setMediaExtra("media_extra") //用户透传的信息，可不传
                .setImageAcceptedSize((int)Constant.SCREEN_WIDTH, (int)Constant.SCREEN_HEIGHT)
                .setOrientation(1) //期望视频的播放方向：竖屏
                .build();

        //请求广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {


            @Override
            public void onError(int code, String message) {

            }

            @Override
            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，会有效提升视频播放的流畅度
            public void onFullScreenVideoCached() {
            }

            @Override
            //视频广告素材加载到内存的回调
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                bindDownloadListener(ad);
                // Picked up by the next loadFullScreenAd call, which shows it instead of
                // requesting a new ad.
                fullScreenVideoAd = ad;
            }
        });
    }

    /**
     * Holds at most one preloaded ad. It is cleared when its show is posted.
     */
    private static TTFullScreenVideoAd fullScreenVideoAd;

    /**
     * A preloaded ad is shown without calling success or error. A new ad reports failure to error
     * as [code,'message'] and loading to success. No interaction listener is bound, so the game is
     * not told when the video closes.
     */
    public static void loadFullScreenAd(final String codeId, final String success, final String error) {
        if (fullScreenVideoAd != null) {
            final TTFullScreenVideoAd ad = fullScreenVideoAd;
            // Cleared before the show is posted, so each preloaded ad is shown once at most, even
            // if a second call comes first.
            fullScreenVideoAd = null;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ad.showFullScreenVideoAd(activity);
                }
            });
            return;
        }

        TTAdNative mTTAdNative = getTTAdManager().createAdNative(activity);
        //创建全屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setMediaExtra("media_extra") //用户透传的信息，可不传
                .setImageAcceptedSize((int)Constant.SCREEN_WIDTH, (int)Constant.SCREEN_HEIGHT)
                .setOrientation(1) //期望视频的播放方向：竖屏
                .build();

        //请求广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {


            @Override
            public void onError(final int code, final String message) {
                activity.runOnGLThread(new Runnable(){
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(error + "([" + code + ",'" + escapeJs(message) + "'])");
                    }
                });
            }

            @Override
            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，会有效提升视频播放的流畅度
            public void onFullScreenVideoCached() {
            }

            @Override
            //视频广告素材加载到内存的回调
            public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ad) {
                bindDownloadListener(ad);
                activity.runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        ad.showFullScreenVideoAd(activity);
                    }
                });
                // Posted to the GL thread separately from the UI-thread show, so success may run
                // before or after the video appears.
                activity.runOnGLThread(new Runnable(){
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(success + "()");
                    }
                });
            }
        });
    }

    //加载Banner

    public static void onBannerAdLoaded(final TTBannerAd ad, final int marginBottom, final int width, final int height) {
        // A missing ad or view returns early and leaves the container, and any banner already in
        // it, as it was.
        if (ad == null) {
            return;
        }
        //获取banner广告的view
        final View bannerView = ad.getBannerView();
        if (bannerView == null) {
            return;
        }

        // The only call in this class passes 0, so this 30-second rotation is set only by outside
        // callers that pass a positive margin.
        if (marginBottom > 0) {
            ad.setSlideIntervalTime(30 * 1000); //轮播间隔30秒
        }

        //在banner中显示网盟提供的广告view
        if (bannerContainer == null) {
            // The first banner creates the container and adds it on top of the activity content,
            // pinned to the bottom edge at the given height.
            bannerContainer = (FrameLayout)LayoutInflater.from(activity).inflate(R.layout.banner_container, null);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height);

            layoutParams.gravity = Gravity.BOTTOM;
            activity.addContentView(bannerContainer, layoutParams);
        } else {
            // Later banners replace the previous view, so the container holds one banner at most.
            bannerContainer.removeAllViews();
        }
        bannerContainer.addView(bannerView);

        // Applied on every call, so the container follows the newest size; the screen width passed
        // in replaces the initial MATCH_PARENT.
        ViewGroup.LayoutParams layoutParams = bannerContainer.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        bannerContainer.setLayoutParams(layoutParams);

        //设置广告互动监听回调
        ad.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtil.d("banner广告被点击");
            }
            @Override
            public void onAdShow(View view, int type) {
                LogUtil.d("banner广告展示");
            }
        });
        bindDownloadListener(ad);
        ad.setShowDislikeIcon(new TTAdDislike.DislikeInteractionCallback() {

            @Override
            public void onSelected(int position, String value) {
                LogUtil.d("banner广告不喜欢被点击");
                // Only hides the container; the banner view stays inside until the next load
                // replaces it.
                bannerContainer.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {
                LogUtil.d("banner广告不喜欢点击取消");
            }

            @Override
            public void onRefuse() {

            }

        });

        // Shown again even after removeFixBannerAd or a dislike has hidden it, because each loaded
        // banner reaches this line.
        bannerContainer.setVisibility(View.VISIBLE);

    }

    /**
     * One overload per ad type, because the three ad classes share no type here; each ad gets its
     * own new listener.
     */
    public static void bindDownloadListener(final TTRewardVideoAd ad) {
        ad.setDownloadListener(createDownloadListener());
    }

    public static void bindDownloadListener(final TTBannerAd ad) {
        ad.setDownloadListener(createDownloadListener());
    }

    public static void bindDownloadListener(final TTFullScreenVideoAd ad) {
        ad.setDownloadListener(createDownloadListener());
    }

    /**
     * A new listener on each call; every event is only logged, so download progress never reaches
     * the game.
     */
    private static TTAppDownloadListener createDownloadListener() {
        return new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                LogUtil.d("onIdle");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtil.d("onDownloadActive");
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtil.d("onDownloadPaused");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtil.d("onDownloadFailed");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                LogUtil.d("onInstalled");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                LogUtil.d("onDownloadFinished");
            }
        };
    }
}
