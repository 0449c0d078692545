// Stand-in for the Toutiao tracker's config (the tracker SDK is not available here).
package com.bytedance.applog;

public class InitConfig {

    final String aid;
    final String channel;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    /**
     * Ignored here, unlike the real config.
     */
    public void setUriConfig(int uriConfig) {
    }

    public void setEnablePlay(boolean enable) {
    }
}
