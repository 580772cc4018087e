/*
 * Wraps a list of KeywordChildBean entries as one group of the expandable recycler adapter, with
 * its own id, name and count. The child count and child entries are read straight from the held
 * list at call time, so later changes to that list show through.
 */
package com.evsabex.meetanswer.app.keyword.data;

import android.support.annotation.NonNull;

import com.evsabex.meetanswer.app.customView.expandableRecyclerView.BaseExpandableRecyclerViewAdapter;

import java.util.List;

public class KeywordGroupBean implements BaseExpandableRecyclerViewAdapter.BaseGroupBean<KeywordChildBean>{
    private List<KeywordChildBean> mList;
    private String cateName;
    private int id;
    private int numbers;

    public KeywordGroupBean(@NonNull List<KeywordChildBean> list, @NonNull String cateName, @NonNull int id, @NonNull int numbers) {
        this.mList = list;
        this.cateName = cateName;
        this.id = id;
        this.numbers = numbers;
    }

    @Override   // 子布局的数量
    public int getChildCount() {
        return mList.size();
    }

	/**
	 * Every group reports itself as expandable.
	 */
	@Override
	public boolean isExpandable() {
		return true;
	}

    public List<KeywordChildBean> getmList() {
        return mList;
    }

    public void setmList(List<KeywordChildBean> mList) {
        this.mList = mList;
    }

    public String getCateName() {
        return cateName;
    }

    public int getId() {
        return id;
    }

    public int getNumbers() {
        return numbers;
    }

    public void setNumbers(int numbers) {
        this.numbers = numbers;
    }

    @Override   // 获得指定的第几个子条目对应的数据实体类
    public KeywordChildBean getChildAt(int index) {
        // An index at or past the end returns null instead of throwing, so size 3 and index 3
        // gives null; a negative index still reaches list.get.
        if (mList.size() <= index) {
            return null;
        }
        return mList.get(index);
    }
}
