/*
 * Maps a fastjson response whose data holds two image strings, oriImage and cutImage, plus an int
 * height and width, next to the usual code and msg fields.
 */
package com.evsabex.meetanswer.app.login.data;

import com.alibaba.fastjson.annotation.JSONField;

public class VerifyImgData {

    @JSONField(name = "data")
    public Data data;
    @JSONField(name = "code")
    public int code;
    @JSONField(name = "msg")
    public String msg;

    public class Data {
        @JSONField(name = "oriImage")
        public String oriImage;
        @JSONField(name = "cutImage")
        public String cutImage;
        @JSONField(name = "height")
        public int height;
        @JSONField(name = "width")
        public int width;
    }
}
