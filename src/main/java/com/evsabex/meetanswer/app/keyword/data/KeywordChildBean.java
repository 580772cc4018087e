/*
 * Holds one selectable keyword entry: an id, a display name, a count, a keyword type string and a
 * selection flag, and compares entries by id alone.
 */
package com.evsabex.meetanswer.app.keyword.data;

import java.io.Serializable;

public class KeywordChildBean implements Serializable {
	private int id;
	private String cateName;
	private int numbers;
	private String keyWordType;
	private boolean isSelcet;

	public KeywordChildBean() {

	}

	/**
	 * Leaves keyWordType null and isSelcet false.
	 */
	public KeywordChildBean(String cateName, int id, int numbers) {
		this.cateName = cateName;
		this.id = id;
		this.numbers = numbers;
	}

	public KeywordChildBean(String cateName, int id, int numbers, String keyWordType) {
		this.cateName = cateName;
		this.id = id;
		this.numbers = numbers;
		this.keyWordType = keyWordType;
	}

	public String getCateName() {
		return cateName;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getNumbers() {
		return numbers;
	}

	public void setNumbers(int numbers) {
		this.numbers = numbers;
	}

	public boolean isSelcet() {
		return isSelcet;
	}

	public void setSelcet(boolean selcet) {
		isSelcet = selcet;
	}

	public String getKeyWordType() {
		return keyWordType;
	}

	public void setKeyWordType(String keyWordType) {
		this.keyWordType = keyWordType;
	}

	public void setCateName(String cateName) {
		this.cateName = cateName;
	}

	/**
	 * Two beans are equal whenever their ids match, even if name, count, type or selection differ,
	 * so id 5 named "A" equals id 5 named "B"; any other object falls back to identity.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof KeywordChildBean){
			KeywordChildBean keywordChildBean = (KeywordChildBean)obj;
			return this.id == keywordChildBean.id ;
		}
		return super.equals(obj);
	}
}
