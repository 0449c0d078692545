// Stand-in for GDT's reward video (the GDT SDK is not available here): a load with a position id
// answers loaded and cached on the main thread and expires 30 minutes later, an empty one no ad;
// showAD runs show, expose, reward, complete and close, or an error when nothing was loaded.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {

    private static final String TAG = "GdtStandIn";
    private static final long LIFETIME_MS = 30 * 60 * 1000;

    private final String posId;
    private final RewardVideoADListener listener;
    private final Map<String, Object> exts = new HashMap<>();
    private long expireTimestamp;
    private boolean shown;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
        Log.d(TAG, "RewardVideoAD " + appId + " " + posId);
    }

    public void loadAD() {
        Log.d(TAG, "reward loadAD " + posId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onError(new AdError(5004, "没有广告"));
                    return;
                }
                expireTimestamp = SystemClock.elapsedRealtime() + LIFETIME_MS;
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public Map<String, Object> getExts() {
        return exts;
    }

    /**
     * Plays nothing; every callback fires at once on the caller's thread, and onADClick never
     * does.
     */
    public void showAD() {
        Log.d(TAG, "reward showAD " + posId);
        if (expireTimestamp == 0) {
            listener.onError(new AdError(4014, "广告未加载"));
            return;
        }
        shown = true;
        listener.onADShow();
        listener.onADExpose();
        listener.onReward();
        listener.onVideoComplete();
        listener.onADClose();
    }
}
