/*
 * Fixed banner sizes, with a lookup that picks the size nearest to the app's width. fromValue
 * starts from SIZE_600_90 and replaces it only on a strictly smaller gap, which is what keeps the
 * earlier size on ties.
 */
package com.dravilio.sdk.ad.toutiao;

/**
 * The banner sizes the ad network serves, in pixels.
 */
public enum BannerSize {
    SIZE_600_90(600, 90),
    SIZE_640_100(640, 100),
    SIZE_690_388(690, 388);

    public final int width;
    public final int height;

    BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * The size whose width is nearest to appWidth; on a tie, the one listed first.
     */
    public static BannerSize fromValue(int appWidth) {
        BannerSize best = SIZE_600_90;
        for (BannerSize size : values()) {
            // Example: appWidth 620 is 20 from both 600 and 640, so 600×90 stays; 1080 is nearest
            // to 690 (gap 390), giving SIZE_690_388.
            if (Math.abs(size.width - appWidth) < Math.abs(best.width - appWidth)) {
                best = size;
            }
        }
        return best;
    }
}
