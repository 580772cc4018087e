/*
 * Callback for the presenter: browse lists come back with the keyword type that was requested, and
 * search results come back as SettopCateAll entries.
 */
package com.evsabex.meetanswer.app.keywordNew;

import com.evsabex.meetanswer.app.keyword.data.SettopCateListData;

import java.util.List;

public interface IKeywordChooseByTypeNewView {


	void getCateList(List<SettopCateListData.SettopCate> data, String keyWordType);

	void getSearchateList(List<SettopCateAllListData.SettopCateAll> data);

}
