/*
 * Tests ToutiaoAdManager against the test Toutiao SDK: the bottom banner's size, replacement and
 * removal, reward and full-screen video with and without a preloaded ad, preloaded ads asked for
 * twice from a non-UI thread, and escapeJs.
 */
package com.dravilio.sdk.ad.toutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dravilio.sdk.util.DensityUtil;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.TestApp;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ToutiaoAdManagerTest {

    private AppActivity activity;

    @Before
    public void start() {
        activity = TestApp.launch();
        ToutiaoAdManager.init("tt_app", false);
        // init posts its work to the main looper, so that work is drained before each test.
        TestApp.idle();
    }

    @Test
    public void bannerIsAttachedAtTheBottomReplacedAndRemoved() {
        ToutiaoAdManager.loadFixBannerAd("banner_code", 640);
        TestApp.idle();
        ViewGroup container = (ViewGroup) activity.findViewById(android.R.id.content);
        ViewGroup banner = (ViewGroup) container.getChildAt(container.getChildCount() - 1);
        View first = banner.getChildAt(0);
        assertEquals(1, banner.getChildCount());
        // "AD" is the text of the banner view the test SDK supplies.
        assertEquals("AD", ((TextView) first).getText().toString());
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(View.VISIBLE, banner.getVisibility());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(Gravity.BOTTOM, params.gravity);
        int screenWidth = DensityUtil.getScreenWidth(activity);
        // The banner spans the screen width, and its height follows the chosen size's aspect
        // ratio.
        assertEquals(screenWidth, params.width);
        // Width 640 selects SIZE_640_100; on a 1080-pixel screen the height is ceil(1080 × 100 /
        // 640) = ceil(168.75) = 169.
        assertEquals((int) Math.ceil(screenWidth * 100 / 640f), params.height);

        ToutiaoAdManager.loadFixBannerAd("banner_code", 640);
        TestApp.idle();
        assertEquals(1, banner.getChildCount());
        // A second load replaces the old banner view instead of stacking a second one.
        assertNotSame(first, banner.getChildAt(0));

        ToutiaoAdManager.removeFixBannerAd();
        TestApp.idle();
        assertEquals(0, banner.getChildCount());
        // Removal empties the container and hides it.
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void rewardVideoLoadsShowsAndReportsCloseFreshOrErrorWhenEmpty() {
        ToutiaoAdManager.loadRewardVideoAd("reward_code", "onClose", "onError", "onLoaded");
        TestApp.idle();
        assertEquals(Arrays.asList("onLoaded()", "onClose()"), TestApp.scripts());

        ToutiaoAdManager.loadRewardVideoAd("", "onClose", "onError", "onLoaded");
        TestApp.idle();
        // An empty code id gives error 20001, and the quotes around the id are escaped for the
        // single-quoted script string.
        assertEquals("onError([20001,'no ad for code id \\'\\''])", last());
    }

    @Test
    public void preloadedRewardVideoIsShownAtOnceWithoutLoadCallback() {
        ToutiaoAdManager.preloadRewardVideoAd("reward_code");
        TestApp.idle();
        // The cached ad is shown even though a different code id is asked for, and no load
        // callback fires for it.
        ToutiaoAdManager.loadRewardVideoAd("other", "onClose", "onError", "onLoaded");
        TestApp.idle();
        assertEquals(Collections.singletonList("onClose()"), TestApp.scripts());

        // The cached ad is used once; the next call loads afresh.
        ToutiaoAdManager.loadRewardVideoAd("other", "onClose", "onError", "onLoaded");
        TestApp.idle();
        // The second call finds no cached ad, so it loads: the load callback, then the close.
        assertEquals(Arrays.asList("onClose()", "onLoaded()", "onClose()"), TestApp.scripts());
    }

    @Test
    public void fullScreenVideoLoadsShowsAndReportsSuccessOrError() {
        ToutiaoAdManager.loadFullScreenAd("fs_code", "onOk", "onErr");
        TestApp.idle();
        assertEquals(Collections.singletonList("onOk()"), TestApp.scripts());
        assertTrue(TestApp.logs("TTAdStandIn").contains("showFullScreenVideoAd"));

        ToutiaoAdManager.loadFullScreenAd(null, "onOk", "onErr");
        TestApp.idle();
        // A null code id appears as 'null' in the message.
        assertEquals("onErr([20001,'no ad for code id \\'null\\''])", last());
    }

    @Test
    public void preloadedFullScreenVideoIsShownWithoutCallbacks() {
        ToutiaoAdManager.preloadFullScreenAd("fs_code");
        TestApp.idle();
        ToutiaoAdManager.loadFullScreenAd("fs_code", "onOk", "onErr");
        TestApp.idle();
        // Neither the success nor the error callback fires for a preloaded full-screen ad.
        assertTrue(TestApp.scripts().isEmpty());
        assertEquals(1, Collections.frequency(TestApp.logs("TTAdStandIn"), "loadFullScreenVideoAd fs_code"));
        assertTrue(TestApp.logs("TTAdStandIn").contains("showFullScreenVideoAd"));
    }

    @Test
    public void preloadedAdsAskedForTwiceFromTheGlThreadAreShownOnceThenLoadedAfresh() throws Exception {
        ToutiaoAdManager.preloadRewardVideoAd("reward_code");
        ToutiaoAdManager.preloadFullScreenAd("fs_code");
        TestApp.idle();
        // The script calls on the GL thread, so both calls come before the UI thread runs either.
        Thread gl = new Thread(() -> {
            ToutiaoAdManager.loadRewardVideoAd("reward_code", "onClose", "onError", "onLoaded");
            ToutiaoAdManager.loadRewardVideoAd("reward_code", "onClose", "onError", "onLoaded");
            ToutiaoAdManager.loadFullScreenAd("fs_code", "onOk", "onErr");
            ToutiaoAdManager.loadFullScreenAd("fs_code", "onOk", "onErr");
        });
        gl.start();
        gl.join();
        TestApp.idle();
        // Each cached ad serves only the first call: the reward's first call closes at once and
        // its second loads and closes, while the full-screen's first call shows silently and its
        // second loads and reports success.
        assertEquals(Arrays.asList("onClose()", "onLoaded()", "onClose()", "onOk()"), TestApp.scripts());
        // Both full-screen calls show an ad, one from the cache and one freshly loaded.
        assertEquals(2, Collections.frequency(TestApp.logs("TTAdStandIn"), "showFullScreenVideoAd"));
    }

    @Test
    public void escapeJsKeepsMessageInsideSingleQuotes() {
        // Quote, backslash, newline and carriage return each get a backslash escape.
        assertEquals("it\\'s a\\\\b\\nc\\r", ToutiaoAdManager.escapeJs("it's a\\b\nc\r"));
        // null becomes the text "null" rather than throwing.
        assertEquals("null", ToutiaoAdManager.escapeJs(null));
    }

    private static String last() {
        return TestApp.scripts().get(TestApp.scripts().size() - 1);
    }
}
