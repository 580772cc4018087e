/*
 * Builds WeChat open SDK messages for a picture or a web page and sends them to a chat or to
 * Moments. Every path ends in send, which creates and registers an API object with Const.WX_APP_ID
 * for that one request. Thumbnails are scaled to 150 px wide, and text is cut to the SDK's length
 * limits first.
 */
package com.evsabex.meetanswer.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.common.Const;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares to WeChat through the open SDK: a picture, or a web page with a title, a description and
 * a small icon, to a chat (session) or to Moments (timeline). The app id is Const.WX_APP_ID.
 */
public class WXShareUtils {

    /**
     * Thumbnail width in px; web page icons are scaled to a square of this size.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * @param toSession true for a chat, false for Moments
     */
    public static void shareWXPic(Context context, boolean toSession, Bitmap bitmap) {
        // Without a picture nothing is sent.
        if (bitmap == null) {
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        // Keeps the aspect ratio, e.g. 1080 × 1920 gives 1920 × 150 / 1080 = 266; the max(1, …)
        // guards keep a zero width or height from dividing by zero or scaling to nothing.
        int thumbHeight = Math.max(1, bitmap.getHeight() * THUMB_SIZE / Math.max(1, bitmap.getWidth()));
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, thumbHeight, true);
        msg.setThumbImage(thumb);
        send(context, msg, "img", toSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline);
    }

    public static void shareWXSceneSession(Context context, String url, String title, String desc, int iconRes) {
        shareWebPage(context, url, title, desc, iconRes, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * With the app logo as the icon.
     */
    public static void shareWXSceneSession(Context context, String url, String title, String desc) {
        shareWebPage(context, url, title, desc, R.mipmap.logo, SendMessageToWX.Req.WXSceneSession);
    }

    public static void shareWXSceneTimeline(Context context, String url, String title, String desc, int iconRes) {
        shareWebPage(context, url, title, desc, iconRes, SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * With the app logo as the icon.
     */
    public static void shareWXSceneTimeline(Context context, String url, String title, String desc) {
        shareWebPage(context, url, title, desc, R.mipmap.logo, SendMessageToWX.Req.WXSceneTimeline);
    }

    private static void shareWebPage(Context context, String url, String title, String desc, int iconRes, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // Truncated to the SDK's limits, so an over-long title or description is cut rather than
        // the request failing.
        msg.title = limit(title, WXMediaMessage.TITLE_LENGTH_LIMIT);
        msg.description = limit(desc, WXMediaMessage.DESCRIPTION_LENGTH_LIMIT);
        // decodeResource returns null for resources it cannot decode as a bitmap; the page is then
        // shared without an icon.
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), iconRes);
        if (icon != null) {
            msg.setThumbImage(Bitmap.createScaledBitmap(icon, THUMB_SIZE, THUMB_SIZE, true));
        }
        send(context, msg, "webpage", scene);
    }

    private static void send(Context context, WXMediaMessage msg, String type, int scene) {
        // A new API object is created and registered on every share, so a WX_APP_ID changed at run
        // time takes effect on the next share.
        IWXAPI api = WXAPIFactory.createWXAPI(context, Const.WX_APP_ID, true);
        api.registerApp(Const.WX_APP_ID);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The type prefix plus the current milliseconds tells one request from another in WeChat's
        // reply.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    private static String limit(String text, int max) {
        // Null is returned as null; longer text is cut at max chars, which can split a surrogate
        // pair.
        if (text == null || text.length() <= max) {
            return text;
        }
        return text.substring(0, max);
    }
}
