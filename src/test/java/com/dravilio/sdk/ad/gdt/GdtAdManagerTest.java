/*
 * Tests GdtAdManager against the test GDT SDK: the bottom banner's attach, hide and reattach, the
 * reward video's load, show and close, the no-fill and preload paths, and the escaping of error
 * text for the script.
 */
package com.dravilio.sdk.ad.gdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.TestApp;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GdtAdManagerTest {

    private AppActivity activity;

    @Before
    public void start() throws Exception {
        activity = TestApp.launch();
        // init runs again in each test, since each test launches a new app.
        GdtAdManager.init("gdt_app");
        // The manager keeps its last reward ad in a static field, which outlives each test's app.
        TestApp.field(GdtAdManager.class, "rewardVideoAD").set(null, null);
    }

    @Test
    public void bannerIsAddedAtTheBottomHiddenAndShownAgain() {
        GdtAdManager.loadFixBannerAd("banner_pos");
        TestApp.idle();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // The banner container is the last child added to the content view.
        ViewGroup banner = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof UnifiedBannerView);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);

        GdtAdManager.removeFixBannerAd();
        TestApp.idle();
        // Removing empties and hides the container but keeps it, so the next load below reuses the
        // same container object.
        assertEquals(0, banner.getChildCount());
        assertEquals(View.GONE, banner.getVisibility());

        GdtAdManager.loadFixBannerAd("banner_pos");
        TestApp.idle();
        assertEquals(1, banner.getChildCount());
        // Reloading makes the hidden container visible again.
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void rewardVideoLoadsShowsAndClosesOrReportsError() {
        GdtAdManager.loadRewardVideoAd("reward_pos", "c", "e", "l");
        TestApp.idle();
        // The load callback comes first, then the close, each called with no arguments.
        assertEquals(Arrays.asList("l()", "c()"), TestApp.scripts());

        // An empty position id makes the test SDK report error 5004 to the error callback.
        GdtAdManager.loadRewardVideoAd("", "c", "e", "l");
        TestApp.idle();
        assertEquals("e([5004,'没有广告'])", TestApp.scripts().get(2));
    }

    @Test
    public void preloadedUnshownAdIsShownAtOnceAndItsCloseReachesTheScript() {
        GdtAdManager.preloadRewardVideoAd("reward_pos");
        TestApp.idle();
        GdtAdManager.loadRewardVideoAd("reward_pos", "closed", "e", "l");
        TestApp.idle();
        assertEquals(Collections.singletonList("closed()"), TestApp.scripts());
        // The preloaded ad was shown, not fetched again, so loadAD ran once.
        assertEquals(1, Collections.frequency(TestApp.logs("GdtStandIn"), "reward loadAD reward_pos"));

        // Once shown, the next call loads a fresh ad.
        GdtAdManager.loadRewardVideoAd("reward_pos", "closed", "e", "l");
        TestApp.idle();
        assertEquals(Arrays.asList("closed()", "l()", "closed()"), TestApp.scripts());
    }

    @Test
    public void preloadedAdThatFailedReportsItsShowErrorToTheScript() throws Exception {
        // Before the script's first load there is no error callback to call.
        TestApp.field(GdtAdManager.class, "rewardErrorCallback").set(null, null);
        // An empty id makes the preload fail while no error callback is set.
        GdtAdManager.preloadRewardVideoAd("");
        TestApp.idle();
        GdtAdManager.loadRewardVideoAd("reward_pos", "closed", "e", "l");
        TestApp.idle();
        // The failure surfaces only when the load call tries to show the stored ad, and is
        // reported as 4014 through that load's error callback.
        assertEquals(Collections.singletonList("e([4014,'广告未加载'])"), TestApp.scripts());
    }

    @Test
    public void errorMessageIsEscapedForASingleQuotedString() throws Exception {
        GdtAdManager.loadRewardVideoAd("reward_pos", "c", "onErr", "l");
        TestApp.idle();
        RewardVideoADListener listener = (RewardVideoADListener) TestApp.field(GdtAdManager.class, "rewardListener").get(null);
        // The message holds a quote, a backslash and a newline.
        listener.onError(new AdError(1, "it's a\\b\nc"));
        TestApp.idle();
        // Each is escaped, as \' and \\ and \n, so the message stays inside the script's
        // single-quoted string.
        assertEquals("onErr([1,'it\\'s a\\\\b\\nc'])", TestApp.scripts().get(2));
    }
}
