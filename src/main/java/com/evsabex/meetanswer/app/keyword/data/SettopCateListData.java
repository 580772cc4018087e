/*
 * Maps the JSON reply of the category list requests into a code, a message and a list of category
 * entries by fastjson field names.
 */
package com.evsabex.meetanswer.app.keyword.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class SettopCateListData {
	@JSONField(name = "code")
	public int code;
	@JSONField(name = "msg")
	public String msg;
	@JSONField(name = "data")
	public List<SettopCate> data;

	/**
	 * One category row; the search adapter reads type and isSelect to route a row and to mark it
	 * chosen.
	 */
	public static class SettopCate {
		// 领域id
		@JSONField(name = "id")
		public int id;
		// 父级领域id
		@JSONField(name = "parentId")
		public int parentId;
		// 领域名称
		@JSONField(name = "cateName")
		public String cateName;
		// 问答量
		@JSONField(name = "numbers")
		public int numbers;
		// 级别
		@JSONField(name = "level")
		public int level;
		// 领域描述
		@JSONField(name = "memo")
		public String memo;
		// 关键词类型(1是岗位，2是学霸，3是OPS，4是城市)
		public int type;
		// 是否选择
		public boolean isSelect;
		// 当前领域内已选择的个数
		public int selectNum;
	}
}
