/*
 * Callback the view implements to receive category lists, one for browsing and one for search
 * results.
 */
package com.evsabex.meetanswer.app.keyword.iview;

import com.evsabex.meetanswer.app.keyword.data.SettopCateListData;

import java.util.List;

public interface IKeywordChooseByTypeView {


	void getCateList(List<SettopCateListData.SettopCate> data);

	void getSearchateList(List<SettopCateListData.SettopCate> data);

}
