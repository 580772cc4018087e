/*
 * Holds the response for a single detailed item that fastjson fills by key: a numeric code, a
 * message, and one SettopInfo object rather than a list. Its fields mix types for similar values:
 * some times are longs and some are Strings, and some flags are ints and some are Strings. Callers
 * must check each field's declared type before comparing or computing.
 */
package com.evsabex.meetanswer.app.mall.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SettopInfoData implements Serializable {

	@JSONField(name = "code")
	public int code;
	@JSONField(name = "data")
	public SettopInfo data;
	@JSONField(name = "msg")
	public String msg;
	
	/**
	 * Detail record; every field keeps the JSON value as sent, and numeric fields stay at 0 when
	 * their key is absent.
	 */
	public class SettopInfo implements Serializable {
		
		@JSONField(name = "acceptedName")
		public String acceptedName;
		@JSONField(name = "acceptedTime")
		public long acceptedTime;
		@JSONField(name = "acceptedUid")
		public String acceptedUid;
		@JSONField(name = "addrThreshold")
		public String addrThreshold;
		@JSONField(name = "announceRemarks")
		public String announceRemarks;
		@JSONField(name = "announceTime")
		public long announceTime;
		@JSONField(name = "answer")
		public String answer;
		/**
		 * Stored as the raw string from the JSON; nothing in this class decodes it.
		 */
		@JSONField(name = "answerBase64")
		public String answerBase64;
		@JSONField(name = "answerImg")
		public String answerImg;
		@JSONField(name = "answerNum")
		public int answerNum;
		/**
		 * answerTime and readTime are Strings, while createTime, endTime and announceTime are long
		 * values, so they cannot be compared without parsing.
		 */
		@JSONField(name = "answerTime")
		public String answerTime;
		@JSONField(name = "buyCount")
		public int buyCount;
		@JSONField(name = "city")
		public String city;
		@JSONField(name = "cityNameKeyWord")
		public String cityNameKeyWord;
		@JSONField(name = "createTime")
		public long createTime;
		@JSONField(name = "endTime")
		public long endTime;
		/**
		 * A second end time kept alongside endTime; both are longs read independently.
		 */
		@JSONField(name = "endTime2")
		public long endTime2;
		@JSONField(name = "flag")
		public int flag;
		@JSONField(name = "hotName")
		public String hotName;
		@JSONField(name = "id")
		public String id;
		@JSONField(name = "induryName")
		public String induryName;
		@JSONField(name = "industryId")
		public String industryId;
		@JSONField(name = "introduction")
		public String introduction;
		@JSONField(name = "invitationUid")
		public String invitationUid;
		@JSONField(name = "invitationUserImg")
		public String invitationUserImg;
		@JSONField(name = "invitationUserName")
		public String invitationUserName;
		@JSONField(name = "isBuy")
		public int isBuy;
		@JSONField(name = "isComp")
		public int isComp;
		/**
		 * isConcerned, isPublicity, isRead and nflag are String flags, whereas isBuy, isPay and
		 * isComp are ints.
		 */
		@JSONField(name = "isConcerned")
		public String isConcerned;
		@JSONField(name = "isPay")
		public int isPay;
		@JSONField(name = "isPublicity")
		public String isPublicity;
		@JSONField(name = "isRead")
		public String isRead;
		@JSONField(name = "jbNum")
		public int jbNum;
		@JSONField(name = "leaningCateName")
		public String leaningCateName;
		@JSONField(name = "learingCateId")
		public String learingCateId;
		@JSONField(name = "memo")
		public String memo;
		/**
		 * money and publicMoney are doubles, so sums may carry binary rounding; compare them with
		 * a tolerance rather than ==.
		 */
		@JSONField(name = "money")
		public double money;
		@JSONField(name = "nid")
		public String nid;
		@JSONField(name = "nstate")
		public int nstate;
		@JSONField(name = "occupationThreshold")
		public String occupationThreshold;
		@JSONField(name = "occupationThresholdNames")
		public String occupationThresholdNames;
		@JSONField(name = "opId")
		public String opId;
		@JSONField(name = "opName")
		public String opName;
		/**
		 * order and size are Strings even when they hold numbers.
		 */
		@JSONField(name = "order")
		public String order;
		@JSONField(name = "photo")
		public String photo;
		@JSONField(name = "provinceCity")
		public String provinceCity;
		@JSONField(name = "publicMoney")
		public double publicMoney;
		@JSONField(name = "readTime")
		public String readTime;
		@JSONField(name = "saveType")
		public String saveType;
		@JSONField(name = "shareUrl")
		public String shareUrl;
		@JSONField(name = "size")
		public String size;
		@JSONField(name = "state")
		public int state;
		/**
		 * stopNid is a long while nid is a String, so the two are not directly comparable.
		 */
		@JSONField(name = "stopNid")
		public long stopNid;
		@JSONField(name = "stpState")
		public int stpState;
		@JSONField(name = "sysTime")
		public long sysTime;
		@JSONField(name = "title")
		public String title;
		@JSONField(name = "toOpenUp")
		public int toOpenUp;
		@JSONField(name = "token")
		public String token;
		@JSONField(name = "unReadJl")
		public int unReadJl;
		@JSONField(name = "unReadNum")
		public int unReadNum;
		/**
		 * A String here, while AllAnswerData declares a field of the same name as an int, so the
		 * two cannot be assigned to each other.
		 */
		@JSONField(name = "unReadPjJl")
		public String unReadPjJl;
		@JSONField(name = "unUpAnswerNum")
		public int unUpAnswerNum;
		@JSONField(name = "useful")
		public int useful;
		@JSONField(name = "nflag")
		public String nflag;
		@JSONField(name = "snState")
		public int snState;
		@JSONField(name = "views")
		public int views;
		@JSONField(name = "updateTime")
		public long updateTime;
		@JSONField(name = "type")
		public int type;
		@JSONField(name = "summary")
		public String summary;
		@JSONField(name = "remarks")
		public String remarks;
		@JSONField(name = "beenReport")
		public int beenReport;
		/**
		 * beenReport and inBlack are int flags, read as sent with 0 when the key is absent.
		 */
		@JSONField(name = "inBlack")
		public int inBlack;
	}
	
}
