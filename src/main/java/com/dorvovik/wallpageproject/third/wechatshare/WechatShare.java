/*
 * Registers the app with the WeChat SDK and sends web page share messages through it. Each
 * instance creates and registers its own IWXAPI from the given activity; api() exposes that object
 * to callers.
 */
package com.dorvovik.wallpageproject.third.wechatshare;

import android.app.Activity;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat shares; the result comes back to WXEntryActivity.
 */
public class WechatShare {

    private static final String APP_ID = "YOUR_WX_APP_ID";
    private final IWXAPI api;

    public WechatShare(Activity activity) {
        // The true argument turns on the SDK's signature check.
        api = WXAPIFactory.createWXAPI(activity, APP_ID, true);
        api.registerApp(APP_ID);
    }

    public IWXAPI api() {
        return api;
    }

    /**
     * Shares a web page to a chat (scene 0) or to Moments (scene 1).
     */
    public void sendWeb(String title, String description, String url, Bitmap thumb, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // A null thumb sends the message without an image.
        if (thumb != null) {
            // WeChat takes thumbnails under 32 KB.
            msg.setThumbImage(Bitmap.createScaledBitmap(thumb, 150, 150, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A time-based transaction string tags this request, so the response can be matched back
        // to it.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Any scene other than 1, such as 2 or -1, is sent as a chat share.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
