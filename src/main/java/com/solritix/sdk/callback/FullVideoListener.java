package com.solritix.sdk.callback;

/**
 * Callbacks for one full video ad, covering caching, showing, skipping, completion, reward, click
 * and close; every failure arrives through onError.
 */
public interface FullVideoListener {
    /**
     * 广告缓存完成
     */
    void onVideoCached();

    /**
     * 广告片获得奖励
     */
    void onReward();

    /**
     * 广告片跳过
     */
    void onSkippedVideo();

    /**
     * 广告片播放完毕
     */
    void onVideoComplete();

    /**
     * 广告的展示
     */
    void onADShow();

    /**
     * 广告曝光
     */
    void onADExpose();

    /**
     * 广告加载
     */
    void onADLoad();

    /**
     * 广告的关闭
     */
    void onADClose();

    /**
     * 广告点击
     */
    void onADClick();

    /**
     * 广告加载、渲染失败的回调
     *
     * @param errorCode 广告请求失败的错误码
     * @param msg       对错误码的文本描述
     */
    void onError(int errorCode, String msg);
}
