// Stand-in for the Toutiao SDK's constants (the SDK is not available here).
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {

    public enum RitScenes {
        GAME_GIFT_BONUS
    }
}
