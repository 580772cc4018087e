/*
 * Holds a paged conversation response that fastjson fills by key: code, msg, and a data object
 * with a count and a list of Conversation entries. Each conversation nests its own list of Reply
 * objects, so reading a thread is a two-level walk over list and then replyList.
 */
package com.evsabex.meetanswer.app.mall.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ConversationData {

	@JSONField(name = "code")
	public int code;
	@JSONField(name = "data")
	public Data data;
	@JSONField(name = "msg")
	public String msg;

	/**
	 * Wrapper for the payload; count and list are separate values taken from the JSON.
	 */
	public class Data {

		@JSONField(name = "count")
		public int count;
		@JSONField(name = "list")
		public List<Conversation> list;
	}

	/**
	 * Declared static, unlike Data and Reply, so it can be created without an enclosing
	 * ConversationData instance.
	 */
	public static class Conversation {

		@JSONField(name = "context")
		public String context;
		@JSONField(name = "createTime")
		public long createTime;
		@JSONField(name = "dataType")
		public int dataType;
		@JSONField(name = "fabulous")
		public int fabulous;
		@JSONField(name = "fabulousUid")
		public String fabulousUid;
		@JSONField(name = "id")
		public String id;
		@JSONField(name = "idcardrz")
		public int idcardrz;
		@JSONField(name = "isFabulous")
		public int isFabulous;
		@JSONField(name = "isInvitation")
		public int isInvitation;
		@JSONField(name = "nickName")
		public String nickName;
		@JSONField(name = "rnickName")
		public String rnickName;
		@JSONField(name = "toUid")
		public String toUid;
		@JSONField(name = "uid")
		public String uid;
		@JSONField(name = "userImg")
		public String userImg;
		/**
		 * Child replies of this conversation; null when the key is missing, so check before
		 * iterating.
		 */
		@JSONField(name = "replyList")
		public List<Reply> replyList;
		/**
		 * isShare is a boolean while isFabulous, isInvitation and isEncrypt are int flags, so they
		 * are tested differently.
		 */
		@JSONField(name = "isShare")
		public boolean isShare;
		@JSONField(name = "isEncrypt")
		public int isEncrypt;
	}

	/**
	 * Carries the same identity, text and like fields as Conversation, but has no dataType,
	 * replyList, isShare or isEncrypt, so replies hold no further nesting.
	 */
	public class Reply {

		@JSONField(name = "context")
		public String context;
		@JSONField(name = "createTime")
		public long createTime;
		@JSONField(name = "fabulous")
		public int fabulous;
		@JSONField(name = "fabulousUid")
		public String fabulousUid;
		@JSONField(name = "id")
		public String id;
		@JSONField(name = "idcardrz")
		public int idcardrz;
		@JSONField(name = "isFabulous")
		public int isFabulous;
		@JSONField(name = "isInvitation")
		public int isInvitation;
		@JSONField(name = "nickName")
		public String nickName;
		@JSONField(name = "rnickName")
		public String rnickName;
		@JSONField(name = "toUid")
		public String toUid;
		@JSONField(name = "uid")
		public String uid;
		@JSONField(name = "userImg")
		public String userImg;
	}

}
