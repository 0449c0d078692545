// Stand-in for a Toutiao banner (the SDK is not available here): a solid-colour view with the word
// AD.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TTBannerAd {

    private final TextView bannerView;

    TTBannerAd(Context context) {
        bannerView = new TextView(context);
        bannerView.setText("AD");
        bannerView.setTextColor(Color.WHITE);
        bannerView.setBackgroundColor(Color.rgb(200, 40, 40));
        bannerView.setGravity(Gravity.CENTER);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }

    public View getBannerView() {
        return bannerView;
    }

    public void setSlideIntervalTime(int intervalMs) {
        Log.d(TTAdSdk.TAG, "setSlideIntervalTime " + intervalMs);
    }

    /**
     * The listener is dropped, so onAdShow and onAdClicked never fire, unlike the SDK, which
     * reports shows and clicks.
     */
    public void setBannerInteractionListener(AdInteractionListener listener) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setShowDislikeIcon(TTAdDislike.DislikeInteractionCallback callback) {
    }
}
