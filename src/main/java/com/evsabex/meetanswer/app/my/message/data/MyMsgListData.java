/*
 * Holds a response whose data is a list of message entries. Each MyMsgList is what
 * MyMessageSysAdapter shows in a row and what SysMessageDetailActivity receives in its "message"
 * extra.
 */
package com.evsabex.meetanswer.app.my.message.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class MyMsgListData implements Serializable
{
    @JSONField(name = "code")
    public int code;
    @JSONField(name = "data")
    public List<MyMsgList> data;
    @JSONField(name = "msg")
    public String msg;

    /**
     * MyMsgList is a non-static inner class, so serializing it into a Bundle also writes its
     * enclosing MyMsgListData. Both classes must stay Serializable for that to work.
     */
    public class MyMsgList implements Serializable
    {
        /**
         * Kept in seconds: the adapter and the detail screen multiply it by 1000 before
         * formatting.
         */
        @JSONField(name = "createTime")
        public long createTime;
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "idcardrz")
        public int idcardrz;    // 是否个人认证 0未知; 1身份证; 2营业执照;
        @JSONField(name = "img")
        public String img;      // 消息类型头像(系统消息头像/互动消息作者头像)
        @JSONField(name = "isRead")
        public int isRead;      // 0未读 1已读
        @JSONField(name = "isTop")
        public int isTop;
        @JSONField(name = "message")
        public String message;  // 消息内容
        @JSONField(name = "objectId")
        public String objectId; // 跳转 id(传对象,拿到type时可用)
        @JSONField(name = "sid")
        public String sid;      // 被邀请者 id(type=2时可用)
        @JSONField(name = "snid")
        public String snid;     // 邀请 id(type=2时可用)
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "type")
        public int type;        // 0未知 1评论或回复  2邀请问答  3互动
        @JSONField(name = "typeName")
        public String typeName; // 消息类型名称(type=0/id=-2的标题)
        @JSONField(name = "userImg")
        public String userImg;  // 用户头像(type=2时显示)
    }
}
