/*
 * Checks both directions of WeChat sharing: the entry activity that receives WeChat's reply, and
 * WxShare.share, which builds the outgoing request. TestApp.launch runs before each test so the
 * app and its script bridge exist. The reply test reads the bridge log through TestApp.scripts to
 * see which script the entry sent back. The share test inspects the returned request object
 * directly.
 */
package com.dravilio.sdk.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.jaldara.keguanelema.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.cocos2dx.javascript.TestApp;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WxShareTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void start() {
        TestApp.launch();
    }

    @Test
    public void weChatsReplyFinishesTheEntryAndTellsTheScript() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        entry.onResp(new SendMessageToWX.Resp());
        // onResp may post its script to the main looper, so idle runs it before the bridge log is
        // read.
        TestApp.idle();
        assertTrue(entry.isFinishing());
        assertEquals(Collections.singletonList("onWxShareSuccess()"), TestApp.scripts());
    }

    @Test
    public void anImagePathSendsTheImageElseTheWebPageWithTheThumbnail() throws Exception {
        File png = folder.newFile("share.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A real 300x300 PNG on disk lets share read a thumbnail from it; the thumbData check
            // below needs the file to decode.
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The last argument is an empty image path, so the web page object is sent with the file
        // as its thumbnail. The second call passes the same file as the image and gets a
        // WXImageObject instead.
        SendMessageToWX.Req page = WxShare.share(SendMessageToWX.Req.WXSceneSession, "title", "des",
                "https://example.com/game", png.getPath(), "");
        assertEquals("https://example.com/game", ((WXWebpageObject) page.message.mediaObject).webpageUrl);
        assertEquals("title", page.message.title);
        assertEquals("des", page.message.description);
        assertTrue(page.message.thumbData.length > 0);

        SendMessageToWX.Req image = WxShare.share(SendMessageToWX.Req.WXSceneTimeline, "title", "des",
                "https://example.com/game", png.getPath(), png.getPath());
        assertTrue(((WXImageObject) image.message.mediaObject).imageData.length > 0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, image.scene);
    }
}
