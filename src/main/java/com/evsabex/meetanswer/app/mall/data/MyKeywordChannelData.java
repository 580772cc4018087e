/*
 * Holds a response whose data is a list of keyword-channel entries, each with an int id, a name,
 * an int type and an int flag.
 */
package com.evsabex.meetanswer.app.mall.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class MyKeywordChannelData implements Serializable {

	@JSONField(name = "code")
	public int code;
	@JSONField(name = "data")
	public List<Data> data;
	@JSONField(name = "msg")
	public String msg;

	/**
	 * An inner class; id here is an int, not a String.
	 */
	public class Data {

		@JSONField(name = "flag")
		public int flag;
		@JSONField(name = "id")
		public int id;
		@JSONField(name = "name")
		public String name;
		@JSONField(name = "type")
		public int type;
		
	}

}
