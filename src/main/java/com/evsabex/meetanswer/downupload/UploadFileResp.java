/*
 * Holds the upload endpoint's answer; DownUploadPresenter fills it with Gson by field name, and
 * the JSONField names repeat those names for fastjson.
 */
package com.evsabex.meetanswer.downupload;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Answer of the upload endpoint: {"code":200,"msg":..,"data":{"picUrl":..}}. picUrl is the
 * uploaded file's path relative to the file host.
 */
public class UploadFileResp {

    @JSONField(name = "code")
    public int code;
    @JSONField(name = "msg")
    public String msg;
    @JSONField(name = "data")
    public Data data;

    public static class Data {
        @JSONField(name = "picUrl")
        public String picUrl;
    }
}
