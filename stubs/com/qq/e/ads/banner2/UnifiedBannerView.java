// Stand-in for GDT's banner (the GDT SDK is not available here): a solid-colour view with the
// word AD; a load with a position id answers received and exposed, an empty one no ad.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends TextView {

    private static final String TAG = "GdtStandIn";

    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        setText("AD");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0, 90, 200));
        setGravity(Gravity.CENTER);
        Log.d(TAG, "UnifiedBannerView " + appId + " " + posId);
    }

    public void setRefresh(int seconds) {
        Log.d(TAG, "setRefresh " + seconds);
    }

    /**
     * Exposure is reported straight after receipt, even if the view is never on screen, unlike
     * GDT, which reports it on display.
     */
    public void loadAD() {
        Log.d(TAG, "banner loadAD " + posId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(5004, "没有广告"));
                } else {
                    listener.onADReceive();
                    listener.onADExposure();
                }
            }
        });
    }
}
