/*
 * Decodes Base64 text with Android's Base64.DEFAULT flag, either into a Bitmap via BitmapFactory,
 * which returns null when the bytes are not an image, or into a String using the platform default
 * charset.
 */
package com.evsabex.meetanswer.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class Base64Util {
    /**
     * 把Base64字符串转换成Bitmap图片
     */
    public static Bitmap getBitmapByBase64Str(String imgAddress) {
        byte[] input = Base64.decode(imgAddress,Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(input, 0, input.length);
        return bitmap;
    }
    /**
     * 转换Base64文件为String字符串
     */
    public static String convertBase64ToStr(String base64){
        byte[] input = Base64.decode(base64,Base64.DEFAULT);
        String str = new String(input);
        return str;
    }

}
