/*
 * Applies typefaces loaded from the app's assets by file name to TextViews, and picks a text size
 * from the text length. testAllTypeFace adds one sample TextView per listed font file to a layout.
 * Every call creates a new Typeface through Typeface.createFromAsset.
 */
package com.rallavel.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallavel.R;

import java.util.Map;

public class FontUtil {
    /**
     * Asset file names used by testAllTypeFace; each must exist under assets, or createFromAsset
     * throws.
     */
    private static String[] typeFace= new String[]{
            "Arial-Bold-Italic.ttf","Arial-BoldMT.ttf" , "Arial-Italic.ttf",
            "Arial.ttf"
            ,"Oswald-Bold.ttf", "Oswald-DemiBold.ttf" , "Oswald-ExtraLight.ttf", "Oswald-Light.ttf", "Oswald-Medium.ttf"
    };
    public static Map<String, Typeface> mTypefaces;
    /**
     *只能讀外部添加的typeface
     */
    public static void testAllTypeFace(Context context, LinearLayout rechargeOk_layout){
        LogTool.i("typeFace.length", typeFace.length+"");
        // Each sample is inserted at index i, so the samples appear in array order ahead of the
        // layout's existing children.
        for (int i = 0; i <typeFace.length ; i++) {
            TextView test=new TextView(context);
            test.setTextSize(16);
            test.setTextColor( context.getResources().getColor(R.color.white));
            Typeface type = Typeface.createFromAsset(context.getAssets(), typeFace[i]);
            test.setTypeface(type);
            test.setText( "("+i+")"+"This font is  該字體是"+typeFace[i]);
            rechargeOk_layout.addView(test, i);
        }
    }
    /**
     * 只能讀外部添加的typeface
     */

    public static void setTypeFace(Context context, TextView textView, String TypeFace){
        Typeface type = Typeface.createFromAsset(context.getAssets(), TypeFace);
        textView.setTypeface(type);
    }

    /**
     * Text under 8 characters keeps size, and 8 or more gets size - 2, so 12 characters at 16
     * becomes 14. Empty text only logs.
     */
    public static void changeTextSize(TextView tx,float size){
        String font = "" + tx.getText();
        if (!CommonUtil.stringIsValid(font)) {
            LogTool.e("changeTextSize", "getText()長度為0");
        }else if (font.length() < 8) {
            tx.setTextSize(size);
        } else if (font.length() >= 8) {
            tx.setTextSize(size - 2);
        } else if (font.length() > 18) {
            tx.setTextSize(size - 4);
        } else if (font.length() > 22) {
            tx.setTextSize(size - 6);
        }
    }
}
