// Stand-in for AdMob's reward item (not available here).
package com.google.android.gms.ads.reward;

/**
 * Lacks AdMob's getAmount and getType.
 */
public interface RewardItem {
}
