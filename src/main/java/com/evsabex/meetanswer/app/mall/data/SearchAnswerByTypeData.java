package com.evsabex.meetanswer.app.mall.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 根据类型 ： 分享 悬赏 公开 去搜索 我的，他人的答案
 */
public class SearchAnswerByTypeData implements Serializable {

	/**
	 * Only title is mapped; other keys in the payload are dropped.
	 */
	@JSONField(name = "title")
	public String title;//答案标题

	
}
