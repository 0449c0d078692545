/*
 * Builds WeChat share requests, hands them to the WeChat OpenSDK and reports success back into the
 * Cocos2d-x script. Every call gets a fresh IWXAPI from getApi, which registers AppId and needs
 * AppContextHolder to hold a context first. shareToWeChat and shareToMoment differ only in the
 * scene they pass to share.
 */
package com.dravilio.sdk.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.dravilio.sdk.util.LogUtil;
import com.jaldara.keguanelema.AppContextHolder;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * WeChat sharing through the WeChat OpenSDK. A share that comes back is reported to the script as
 * SUCCESS_CALLBACK().
 */
public class WxShare {

    public static String AppId = "wx0000000000000000";

    static final String SUCCESS_CALLBACK = "onWxShareSuccess";

    private static final int THUMB_SIZE = 150;

    private static IWXAPI getApi() {
        // Built from the held application context on every call, so setContext must have run;
        // nothing is kept between calls.
        IWXAPI api = WXAPIFactory.createWXAPI(AppContextHolder.getContext(), AppId, true);
        api.registerApp(AppId);
        return api;
    }

    public static boolean isWechatInstalled() {
        return getApi().isWXAppInstalled();
    }

    public static void shareToWeChat(String title, String des, String url, String thumb_img_path, String share_img_path) {
        share(SendMessageToWX.Req.WXSceneSession, title, des, url, thumb_img_path, share_img_path);
    }

    public static void shareToMoment(String title, String des, String url, String thumb_img_path, String share_img_path) {
        share(SendMessageToWX.Req.WXSceneTimeline, title, des, url, thumb_img_path, share_img_path);
    }

    /**
     * Sends the image at share_img_path when one is given, else the web page at url.
     */
    static SendMessageToWX.Req share(int scene, String title, String des, String url, String thumb_img_path, String share_img_path) {
        WXMediaMessage msg = new WXMediaMessage();
        // A null or empty share_img_path (TextUtils.isEmpty covers both) selects the link share;
        // any other value is decoded from disk as the image.
        if (TextUtils.isEmpty(share_img_path)) {
            msg.mediaObject = new WXWebpageObject(url);
        } else {
            msg.mediaObject = new WXImageObject(BitmapFactory.decodeFile(share_img_path));
        }
        msg.title = title;
        msg.description = des;
        Bitmap thumb = BitmapFactory.decodeFile(thumb_img_path);
        // decodeFile yields null for a missing or unreadable file, and the message then goes
        // without a thumbnail; otherwise the thumbnail is scaled to 150×150 whatever its aspect
        // ratio.
        if (thumb != null) {
            msg.setThumbImage(Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id, so two shares in the same
        // millisecond get the same id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;
        // sendReq's boolean is only logged, never returned; the tests read this exact line, e.g.
        // "shareToWeChat scene 0 sent: false" when WeChat is absent.
        LogUtil.d("shareToWeChat scene " + scene + " sent: " + getApi().sendReq(req));
        return req;
    }

    public static void openWeChat() {
        LogUtil.d("openWeChat: " + getApi().openWXApp());
    }

    /**
     * Evaluates SUCCESS_CALLBACK() in the script; Cocos2dxActivity's context must be the running
     * activity, and the call is posted to the GL thread, where Cocos2d-x runs script.
     */
    public static void success() {
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(SUCCESS_CALLBACK + "()");
            }
        });
    }
}
