/*
 * Declares the facade a game calls to run ads. sdkInit must report success before any load. Each
 * video kind then follows a load-then-show order: the load call registers the listener that
 * receives every later callback, and the show call plays the most recently loaded ad. Reward
 * videos can come from TT or GDT, while full-screen videos come only from TT.
 */
package com.solritix.sdk.api;

import android.app.Activity;
import android.content.Context;

import com.solritix.sdk.callback.FullVideoListener;
import com.solritix.sdk.callback.InitListener;
import com.solritix.sdk.callback.RewardVideoListener;

public interface AdSdkApi {

    /**
     * sdk初始化转接口
     *
     * @param activity     赋值给sdk内activity
     * @param initListener 返回初始化结果
     */
    void sdkInit(Activity activity, InitListener initListener);

    /**
     * TT/GDT激励视频加载转接口
     *
     * @param context             GDT激励视频加载使用的context
     * @param mBannerWidth        TT激励视频加载的参数之一
     * @param mBannerHeight       TT激励视频加载的参数之一
     * @param rewardVideoListener 激励视频监听
     */
    void loadRewardVideoAd(Context context, int mBannerWidth, int mBannerHeight, RewardVideoListener rewardVideoListener);

    /**
     * 展示激励视频转接口
     *
     * @param activity 用于在UI线程展示广告
     */
    void showRewardVideoAD(Activity activity);


    /**
     * TT全屏视频加载转接口
     *
     * @param mBannerWidth        参数之一
     * @param mBannerHeight       参数之一
     * @param fullVideoListener  回调监听
     */
    void loadFullVideoAd(int mBannerWidth, int mBannerHeight, FullVideoListener fullVideoListener);

    /**
     * 展示全屏视频转接口
     *
     * @param activity 用于在UI线程展示广告
     */
    void showFullVideoAd(Activity activity);

    /**
     * 当前sdk版本
     *
     * @return String
     */
    String getSdkVersion();
}
