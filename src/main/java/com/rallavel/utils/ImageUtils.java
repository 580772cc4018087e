/*
 * Loads images into ImageViews with Glide after passing the url through FileUtil.returnUrl, with
 * the source data cached on disk. The variants add a placeholder, a CornerTransform, or both. All
 * but loadImage skip the call when context or imageView is null, and they drop any
 * OutOfMemoryError thrown while the request is set up.
 */
package com.rallavel.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageUtils {
    public static void loadImage(Context context, String url, ImageView mPhotoView){
        // Only the view is null-checked here, not context.
        if (mPhotoView != null) {
            String image_name = FileUtil.returnUrl(url);
            Glide.with(context).load(image_name).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mPhotoView);
        }
    }

    public static void loadImageWithPlace(Context context, String url, ImageView imageView, int placeholder){
        if (context != null && imageView != null) {
            String image_name = FileUtil.returnUrl(url);
            try {
                // asBitmap decodes a static bitmap, so an animated image shows a single frame, and
                // the placeholder resource shows until the load completes.
                Glide.with(context).load(image_name).asBitmap().placeholder(placeholder).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            } catch (java.lang.OutOfMemoryError e) {

            }
        }
    }

    public static void loadCircleConnerImage(Context context, String url, ImageView imageView){
        if (context != null && imageView != null) {
            String image_name = FileUtil.returnUrl(url);
            try {
                // The size given to CornerTransform is DpDipConversionUtil.dip2px(context, 5),
                // which makes it follow screen density.
                CornerTransform transformation = new CornerTransform(context, DpDipConversionUtil.dip2px(context,5));
                transformation.setExceptCorner(false, false, false, false);
                Glide.with(context).load(image_name).asBitmap().transform(transformation).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            } catch (java.lang.OutOfMemoryError e) {
            }
        }
    }

    /**
     * 加載圓角頭像
     */
    public static void loadHead(Context context, String url, ImageView imageView, int placeholder){
        // Same request as loadCircleConnerImage, with a placeholder shown until the bitmap
        // arrives.
        if (context != null && imageView != null) {
            String image_name = FileUtil.returnUrl(url);
            try {
                CornerTransform transformation = new CornerTransform(context, DpDipConversionUtil.dip2px(context, 5));
                transformation.setExceptCorner(false, false, false, false);
                Glide.with(context).load(image_name).asBitmap().placeholder(placeholder).transform(transformation).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            } catch (java.lang.OutOfMemoryError e) {
            }
        }
    }
}
