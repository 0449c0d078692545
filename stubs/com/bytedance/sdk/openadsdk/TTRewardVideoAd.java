// Stand-in for a Toutiao reward video (the SDK is not available here): showing runs show, complete,
// reward and close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.util.Log;

public class TTRewardVideoAd {

    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        default void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        }

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /**
     * Plays nothing and always reports a verified reward of 1, with no video watched.
     */
    public void showRewardVideoAd(Activity activity) {
        Log.d(TTAdSdk.TAG, "showRewardVideoAd");
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onRewardVerify(true, 1, "", 0, "");
        listener.onAdClose();
    }
}
