/*
 * Wraps the Umeng ShareAction API to share a web card, an image or plain text to a chosen
 * SHARE_MEDIA platform, and parses query-style strings into maps. The card and image methods first
 * refuse QQ and QZone when QQ is not installed. They then request storage permissions through
 * RxPermissions and build the share only inside the grant callback. The text method shares at
 * once, with neither check.
 */
package com.evsabex.meetanswer.share;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;

import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.utils.PayUtils;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

public class ShareCommonUtil {

    /**
     * 友盟 分享
     *
     * @param activity
     * @param title
     * @param desc
     */
    @SuppressLint("CheckResult")
    public static void share(Activity activity, String url, String title, String desc, SHARE_MEDIA type, int logo) {
        // Only QQ and QZone are gated on the app being installed; every other platform goes
        // straight to the permission request.
        if ((type == SHARE_MEDIA.QQ || type == SHARE_MEDIA.QZONE)) {
            if (!PayUtils.isQQAvilible(activity)) {
                ToastTool.showCustomToast(activity, "暂未安装QQ");
                return;
            }
        }
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        //链接
                        UMWeb web = new UMWeb(url);
                        UMImage umImage = new UMImage(activity, logo);
                        web.setThumb(umImage);  //缩略图
                        web.setTitle(title);//标题
                        web.setDescription(desc);//描述

                        new ShareAction(activity).withMedia(web)
                                .setPlatform(type)
                                .share();
                    }
                });
    }

    /**
     * 友盟 分享
     *
     * @param activity
     * @param type
     */
    @SuppressLint("CheckResult")
    public static void shareImage(Activity activity, Bitmap bitmap, SHARE_MEDIA type) {
        if ((type == SHARE_MEDIA.QQ || type == SHARE_MEDIA.QZONE)) {
            if (!PayUtils.isQQAvilible(activity)) {
                ToastTool.showCustomToast(activity, "暂未安装QQ");
                return;
            }
        }
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        // The bitmap is shared as the main image, with the app logo resource as
                        // its thumbnail.
                        UMImage image = new UMImage(activity, bitmap);
                        UMImage umImage = new UMImage(activity, R.mipmap.logo);
                        image.setThumb(umImage);
                        new ShareAction(activity).withMedia(image)
                                .setPlatform(type)
                                .share();
                    }
                });
    }

    /**
     * 友盟 分享
     *
     * @param activity
     * @param shareText
     * @param type
     */
    @SuppressLint("CheckResult")
    public static void shareText(Activity activity, String shareText, SHARE_MEDIA type) {
        // Text sharing does no installed-app or permission check before handing the string to
        // ShareAction.
        new ShareAction(activity).withText(shareText)
                .setPlatform(type)
                .share();
    }

    /**
     * * 获取url中的key，value这对形式
     *
     * @param strUrlParam
     * @return
     */
    public static Map<String, String> urlSplit(String strUrlParam) {
        // Splits on & and then on =, without URL-decoding. For example, "a=1&b&d=e=f" gives a→1,
        // b→"" and d→e, dropping any text after a second =. "b=" also gives b→"", because split
        // drops trailing empty strings, and "=c" maps the empty key to c. A later duplicate key
        // overwrites an earlier one, and null or "" yields an empty map.
        Map<String, String> mapRequest = new HashMap<String, String>();
        if (strUrlParam != null) {
            String[] arrSplit = null;
            //每个键值为一组
            arrSplit = strUrlParam.split("[&]");
            for (String strSplit : arrSplit) {
                String[] arrSplitEqual = null;
                arrSplitEqual = strSplit.split("[=]");
                //解析出键值
                if (arrSplitEqual.length > 1) {
                    //正确解析
                    mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
                } else {
                    if (arrSplitEqual.length > 0 && !"".equals(arrSplitEqual[0])) {
                        //只有参数没有值，值记为空
                        mapRequest.put(arrSplitEqual[0], "");
                    }
                }
            }
        }
        return mapRequest;
    }
}
