// Stand-in for a Toutiao full-screen video (the SDK is not available here): showing runs show,
// complete and close, for whoever listens.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.util.Log;

public class TTFullScreenVideoAd {

    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /**
     * Plays nothing: the callbacks fire at once on the caller's thread, and never
     * onAdVideoBarClick or onSkippedVideo.
     */
    public void showFullScreenVideoAd(Activity activity) {
        Log.d(TTAdSdk.TAG, "showFullScreenVideoAd");
        if (listener != null) {
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onAdClose();
        }
    }

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        Log.d(TTAdSdk.TAG, "scene " + scene);
        showFullScreenVideoAd(activity);
    }
}
