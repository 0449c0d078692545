/*
 * Robolectric tests of DravilioSdk's clipboard, channel and WeChat calls against a freshly
 * launched AppActivity.
 */
package com.dravilio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import com.jaldara.keguanelema.AppContextHolder;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.TestApp;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DravilioSdkTest {

    private AppActivity activity;

    @Before
    public void start() {
        // Launching in each test runs onCreate again, which restores the context an earlier test
        // may have cleared.
        activity = TestApp.launch();
    }

    @Test
    public void copyToClipboardPutsTheTextOnTheSystemClipboard() {
        DravilioSdk.copyToClipboard("invite-42");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void channelComesFromTheManifestOrDefaultsWhenTheLookupFails() {
        assertEquals("official", DravilioSdk.getChannel());
        // With no context held, the manifest lookup fails and the fixed fallback is returned.
        AppContextHolder.setContext(null);
        assertEquals("default", DravilioSdk.getChannel());
    }

    @Test
    public void weChatCallsReachTheRealSdkWhichFindsNoWeChat() {
        assertFalse(DravilioSdk.isWechatInstall());
        // An empty share_img_path takes the link branch, and the missing thumb file decodes to
        // null, so no thumbnail is set.
        DravilioSdk.shareToWeChat("t", "d", "https://example.com", "/no/thumb.png", "");
        DravilioSdk.shareToMoment("t", "d", "https://example.com", "/no/thumb.png", "");
        DravilioSdk.openWeChat();
        // Scene 0 is the chat session and 1 the timeline; sent is false because no WeChat app is
        // installed under Robolectric.
        assertTrue(TestApp.logs("DravilioSdk").containsAll(java.util.Arrays.asList(
                "shareToWeChat scene 0 sent: false", "shareToWeChat scene 1 sent: false", "openWeChat: false")));
    }
}
