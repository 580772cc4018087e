/*
 * Holds an answer-library response that fastjson fills key by key. Unlike the paged responses,
 * data is a bare list of AnswerLibrary entries with no count. Each entry may carry its own list of
 * ListState items.
 */
package com.evsabex.meetanswer.app.mall.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class AnswerLibraryData {

	@JSONField(name = "code")
	public int code;
	@JSONField(name = "data")
	public List<AnswerLibrary> data;
	@JSONField(name = "msg")
	public String msg;
	
	/**
	 * One library entry; its counters are mostly ints and its money fields doubles, all taken as
	 * sent.
	 */
	public class AnswerLibrary{
		
		@JSONField(name = "acceptances")
		public int acceptances;
		@JSONField(name = "announceNum")
		public int announceNum;
		@JSONField(name = "announceRewardMoney")
		public int announceRewardMoney;
		@JSONField(name = "answerImg")
		public String answerImg;
		@JSONField(name = "createTime")
		public long createTime;
		@JSONField(name = "dataType")
		public int dataType;
		@JSONField(name = "endTime")
		public long endTime;
		@JSONField(name = "finishs")
		public int finishs;
		@JSONField(name = "id")
		public String id;
		@JSONField(name = "introduction")
		public String introduction;
		@JSONField(name = "isMsg")
		public int isMsg;
		/**
		 * A nested JSON array that fastjson turns into ListState objects; it stays null when the
		 * key is absent.
		 */
		@JSONField(name = "listState")
		public List<ListState> listState;
		@JSONField(name = "memo")
		public String memo;
		@JSONField(name = "money")
		public double money;
		@JSONField(name = "nid")
		public String nid;
		/**
		 * Binds only to the JSON key "nswers" exactly as written; a differently spelled key leaves
		 * this at 0.
		 */
		@JSONField(name = "nswers")
		public int nswers;
		@JSONField(name = "price")
		public double price;
		@JSONField(name = "questions")
		public int questions;
		@JSONField(name = "nickName")
		public String nickName;
		@JSONField(name = "rewardFinishMoney")
		public double rewardFinishMoney;
		@JSONField(name = "rewardMoney")
		public double rewardMoney;
		@JSONField(name = "sales")
		public int sales;
		@JSONField(name = "title")
		public String title;
		@JSONField(name = "views")
		public int views;
		@JSONField(name = "summary")
		public String summary;
		@JSONField(name = "photo")
		public String photo;
		@JSONField(name = "sysTime")
		public long sysTime;
		@JSONField(name = "userImg")
		public String userImg;
		/**
		 * The opposition and support totals are Strings while totalPjNumber and totalCNumber are
		 * ints, so callers must parse the two strings before any arithmetic.
		 */
		@JSONField(name = "totalOppositionNumber")
		public String totalOppositionNumber;
		@JSONField(name = "totalPjNumber")
		public int totalPjNumber;
		@JSONField(name = "totalCNumber")
		public int totalCNumber;
		@JSONField(name = "totalSupportNumber")
		public String totalSupportNumber;
	}
	
	/**
	 * A per-item status pair: isFree and state are int flags, keyed by id.
	 */
	public class ListState{
		
		@JSONField(name = "id")
		public String id;
		@JSONField(name = "isFree")
		public int isFree;
		@JSONField(name = "state")
		public int state;
	}

}
