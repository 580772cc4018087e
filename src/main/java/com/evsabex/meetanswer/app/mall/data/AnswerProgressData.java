/*
 * Holds a response whose data is a list of progress steps, each with a time, an int state, a title
 * and an isKey flag.
 */
package com.evsabex.meetanswer.app.mall.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class AnswerProgressData {

	@JSONField(name = "code")
	public int code;
	@JSONField(name = "data")
	public List<AnswerProgress> data;
	@JSONField(name = "msg")
	public String msg;
	
	/**
	 * Declared static, so it can be built without an enclosing AnswerProgressData instance.
	 */
	public static class AnswerProgress{
		
		@JSONField(name = "time")
		public long time;
		@JSONField(name = "state")
		public int state;
		@JSONField(name = "title")
		public String title;
		@JSONField(name = "isKey")
		public boolean isKey;

		@JSONField(name = "stpState")
		public int stpState;
	}
	
}
