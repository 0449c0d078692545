/*
 * Tests AdModManager's reward video flow against the test AdMob SDK: load, show and close, no
 * fill, the error-code messages, and a preloaded ad.
 */
package com.dravilio.sdk.ad.admod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.cocos2dx.javascript.TestApp;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdModManagerTest {

    @Before
    public void start() {
        TestApp.launch();
        // Runs after each launch so that the manager starts from the new app.
        AdModManager.init("admob_app");
    }

    @Test
    public void rewardVideoLoadsShowsAndClosesOrReportsNoFill() {
        AdModManager.loadRewardVideoAd("unit", "closed", "failed", "loaded");
        // Runs the tasks posted to the main looper, where the ad callbacks and the script calls
        // happen.
        TestApp.idle();
        assertEquals(Arrays.asList("loaded()", "closed()"), TestApp.scripts());
        assertTrue(TestApp.logs("AdMobStandIn").contains("show"));

        // An empty unit id gets no fill from the test SDK, reported to the error callback as code
        // 3.
        AdModManager.loadRewardVideoAd("", "closed", "failed", "loaded");
        TestApp.idle();
        assertEquals("failed([3,'没有广告'])", TestApp.scripts().get(2));
    }

    @Test
    public void errorTableNamesEachCodeAndFallsBackToUnknown() throws Exception {
        AdModManager.loadRewardVideoAd("unit", "c", "f", "l");
        TestApp.idle();
        // The listener is a private static field, reached by reflection so that failures can be
        // fired directly.
        RewardedVideoAdListener listener =
                (RewardedVideoAdListener) TestApp.field(AdModManager.class, "rewardListener").get(null);
        for (int code = 0; code <= 3; code++) {
            listener.onRewardedVideoAdFailedToLoad(code);
        }
        // 42 has no entry in the error table, so it gets the fallback message.
        listener.onRewardedVideoAdFailedToLoad(42);
        TestApp.idle();
        assertEquals(Arrays.asList("f([0,'内部错误'])", "f([1,'非法请求'])", "f([2,'网络错误'])",
                "f([3,'没有广告'])", "f([42,'未知错误'])"), TestApp.scripts().subList(2, 7));
    }

    @Test
    public void preloadedAdIsShownAtOnceWithoutLoadingAgainAndReportsItsClose() {
        AdModManager.preloadRewardVideoAd("unit");
        TestApp.idle();
        AdModManager.loadRewardVideoAd("unit", "closed", "failed", "loaded");
        TestApp.idle();
        // The preloaded ad is used as it is: loadAd ran once, for the preload only.
        assertEquals(1, Collections.frequency(TestApp.logs("AdMobStandIn"), "loadAd unit"));
        assertTrue(TestApp.logs("AdMobStandIn").contains("show"));
        // Shown with the script's listener, so its close reaches the script.
        assertEquals(Collections.singletonList("closed()"), TestApp.scripts());
    }
}
