/*
 * Shared upload constants: picker source codes, a selection limit, module tags and string upload
 * type codes.
 */
package com.evsabex.meetanswer.utils;

public class UploadUtil {

    /**
     * Distinct int codes, 101 to 105, for the picker source to use.
     */
    public static final int FILE = 101;
    public static final int PHOTO = 102;
    public static final int VIDEO = 103;
    public static final int CAMERA = 104;
    public static final int PHOTO_AND_VIDEO = 105;

    /**
     * 默认支持文件上传上限
     */
    public static int MAX_SELECT_COUNT = 10;

    /**
     * Tags compared as strings; the value of MEETING differs from its name.
     */
    public static final String OA = "OA";
    public static final String DRIVER = "DRIVER";
    public static final String MEETING = "METTING";
    public static final String PROJECT = "PROJECT";
    public static final String CAR = "CAR";

    /**
     * Type codes are strings, so they must be compared with equals, not as numbers.
     */
    public static class UploadAppType {
        public static final String HEAD = "1";//头像
        public static final String REWARD = "2";//悬赏内容
        public static final String ANSWER = "3";//回答内容
        public static final String REPORT = "4";//举报
        public static final String OTHER = "5";//其它
        public static final String CONVERSATION = "6";//悬赏私信聊天
    }

}
