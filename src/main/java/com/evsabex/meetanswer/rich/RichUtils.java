/*
 * Strips every backslash inside each img tag of an HTML string and leaves the rest of the text as
 * it is; input with no img tag comes back unchanged.
 */
package com.evsabex.meetanswer.rich;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则表达式
 */

public class RichUtils {

    /**
     * 去掉HTML里所有IMG标签中的反斜杠
     *
     * @param str
     * @return 处理后的HTML
     */
    public static String matchImgAddr(String str) {
        String imageSrc = "";
        // Only lowercase or all-uppercase tag names match, and since . skips line breaks, a tag
        // split across lines is left alone.
        Pattern imgPattern = Pattern.compile("<(img|IMG)(.*?)(/>|></img>|>)");//筛选出源文中的<img>标签、<img>标签分为两种：一种末尾有/ ，另一种无/
        Matcher imgMatcher = imgPattern.matcher(str);
        // The matcher keeps scanning the original input while str is rewritten, and replace swaps
        // every copy of a matched tag; for example <img src=\"a.png\"> becomes <img src="a.png">.
        boolean result = imgMatcher.find();
        if (result) {
            while (result) {
                String imgStr = imgMatcher.group();//暂存获取
                imgStr = imgStr.replace("\\", "");
                str = str.replace(imgMatcher.group(), imgStr);
                imageSrc = str;
                result = imgMatcher.find();
            }
        }
        if (TextUtils.isEmpty(imageSrc)) {
            imageSrc = str;
        }

        return imageSrc;
    }
}
