// Stand-in for the Toutiao SDK's ad loader (the SDK is not available here): a load with a code id
// answers loaded (and cached) on the main thread; an empty code id answers onError (no ad).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public class TTAdNative {

    static final int NO_AD = 20001;

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    /** Posts the answer to a load: loaded when the slot has a code id, else noAd's message. */
    private static void answer(String kind, final AdSlot slot, final Runnable loaded, final ErrorSink noAd) {
        Log.d(TTAdSdk.TAG, kind + " " + slot.codeId);
        // No network request is made: the answer depends only on the code id and arrives on the
        // next main-looper turn, unlike the real loader, which fetches an ad.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(slot.codeId)) {
                    noAd.onError(NO_AD, "no ad for code id '" + slot.codeId + "'");
                } else {
                    loaded.run();
                }
            }
        });
    }

    private interface ErrorSink {
        void onError(int code, String message);
    }

    public void loadBannerAd(AdSlot slot, final BannerAdListener listener) {
        answer("loadBannerAd", slot, new Runnable() {
            @Override
            public void run() {
                listener.onBannerAdLoad(new TTBannerAd(context));
            }
        }, listener::onError);
    }

    public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
        answer("loadRewardVideoAd", slot, new Runnable() {
            @Override
            public void run() {
                // Loaded and cached are reported back to back here, while the real SDK reports
                // cached only after the video downloads.
                listener.onRewardVideoAdLoad(new TTRewardVideoAd());
                listener.onRewardVideoCached();
            }
        }, listener::onError);
    }

    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        answer("loadFullScreenVideoAd", slot, new Runnable() {
            @Override
            public void run() {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                listener.onFullScreenVideoCached();
            }
        }, listener::onError);
    }
}
