package com.solritix.sdk.callback;

/**
 * Same callbacks as FullVideoListener minus onSkippedVideo, so a skip cannot be reported here.
 */
public interface RewardVideoListener {
    /**
     * 视频缓存完成
     */
    void onVideoCached();

    /**
     * 发放奖励的事件
     */
    void onReward();

    /**
     * 视频的展示
     */
    void onADShow();

    /**
     * 广告曝光
     */
    void onADExpose();

    /**
     * 视频播放完毕
     */
    void onVideoComplete();

    /**
     * 广告加载
     */
    void onADLoad();

    /**
     * 视频的关闭
     */
    void onADClose();

    /**
     * 视频或广告点击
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
