/*
 * Holds a paged answer-list response that fastjson fills by the key in each @JSONField: a numeric
 * code, a message, and a data object with a count and the list of answer entries. Callers read
 * code and msg first, then walk data.list.
 */
package com.evsabex.meetanswer.app.mall.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class AllAnswerData implements Serializable {

	@JSONField(name = "code")
	public int code;
	@JSONField(name = "data")
	public Data data;
	@JSONField(name = "msg")
	public String msg;
	
	/**
	 * Wrapper for the payload; count is stored as sent and is separate from list.size(), so
	 * neither is derived from the other.
	 */
	public class Data{
		
		@JSONField(name = "count")
		public int count;
		@JSONField(name = "list")
		public List<AllAnswer> list;
	}
	
	/**
	 * One answer entry; yes/no flags such as isPurchase, isPingjia and isReport arrive as ints,
	 * times as longs and star as a float, each copied from the JSON without conversion.
	 */
	public class AllAnswer implements Serializable{
		
		@JSONField(name = "answerImg")
		public String answerImg;
		@JSONField(name = "buyNum")
		public int buyNum;
		@JSONField(name = "id")
		public String id;
		@JSONField(name = "isPurchase")
		public int isPurchase;
		@JSONField(name = "memo")
		public String memo;
		@JSONField(name = "nickName")
		public String nickName;
		@JSONField(name = "operationTime")
		public long operationTime;
		@JSONField(name = "price")
		public double price;
		@JSONField(name = "purchaseTime")
		public long purchaseTime;
		@JSONField(name = "releaseTime")
		public long releaseTime;
		@JSONField(name = "roleToken")
		public String roleToken;
		@JSONField(name = "state")
		public int state;
		@JSONField(name = "summary")
		public String summary;
		@JSONField(name = "userImg")
		public String userImg;
		@JSONField(name = "rnickName")
		public String rnickName;
		@JSONField(name = "idcardrz")
		public int idcardrz;
		@JSONField(name = "pjContent")
		public String pjContent;
		/**
		 * A float star value is kept as sent; nothing here rounds or clamps it.
		 */
		@JSONField(name = "star")
		public float star;
		@JSONField(name = "pjTime")
		public long pjTime;
		@JSONField(name = "unReadPjJl")
		public int unReadPjJl;
		@JSONField(name = "isPingjia")
		public int isPingjia;
		@JSONField(name = "answerLength")
		public int answerLength;
		@JSONField(name = "imgNum")
		public int imgNum;
		@JSONField(name = "isReport")
		public int isReport;
	}
	
}
