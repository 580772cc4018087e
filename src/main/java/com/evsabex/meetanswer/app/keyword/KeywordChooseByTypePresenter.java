/*
 * Loads keyword categories and search results through IInviteModel and hands them to the view.
 * List requests deliver t.data to getCateList, and search requests deliver it to getSearchateList.
 * Every callback forwards data only when the response object is non-null, does nothing on failure,
 * and shows a toast with the message on a parsing error. fieldAddOrDelete sends a change and does
 * not read the response. The constructor creates its own InviteModel, so every request made
 * through one presenter shares that model.
 */
package com.evsabex.meetanswer.app.keyword;

import android.content.Context;

import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.api.CommonResultData;
import com.evsabex.meetanswer.app.keyword.data.SettopCateListData;
import com.evsabex.meetanswer.app.keyword.iview.IKeywordChooseByTypeView;
import com.evsabex.meetanswer.model.IInviteModel;
import com.evsabex.meetanswer.model.InviteModel;

import org.json.JSONObject;

public class KeywordChooseByTypePresenter {
    /**
     * The view that every success callback writes into; it is fixed for the presenter's lifetime.
     */
    private IKeywordChooseByTypeView iView;
    private IInviteModel iModel;
    public KeywordChooseByTypePresenter(IKeywordChooseByTypeView iView){
        this.iView = iView;
        iModel = new InviteModel();
    }

    /**
     * 获取热门分类列表
     */
    public void getHotCateList(Context context, String keyWordType) {
        // The hot list is requested with an empty JSON body.
        JSONObject jsonObject = new JSONObject();
        iModel.getHotCateList(context,jsonObject, new AfterRequestSuccessListener<SettopCateListData>() {
            @Override
            public void success(SettopCateListData t) {
                // A null response leaves the view untouched, so any list it already shows stays as
                // it was.
                if (t != null) {
                    iView.getCateList(t.data);
                }
            }

            // Failures are silent: no toast and no view call.
            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String massage) {
                // The context captured from the call is used to show the parser's message.
                ToastTool.showCustomToast(context,massage);
            }
        });
    }

    /**
     * 获取分类列表
     */

    public void getSettopCateList(Context context, JSONObject jsonObject) {
        // The caller builds the request body; it is passed to the model unchanged.
        iModel.getSettopCateList(context, jsonObject, new AfterRequestSuccessListener<SettopCateListData>() {
            @Override
            public void success(SettopCateListData t) {
                if (t != null) {
                    iView.getCateList(t.data);
                }
            }

            @Override
            public void failure() {
            }

            @Override
            public void parsingError(String massage) {
                ToastTool.showCustomToast(context,massage);
            }
        });
    }

    /**
     * 获取学习名称列表
     */

    public void getSettopLearningCateList(Context context, JSONObject jsonObject) {
        // Learning-name categories come in through the same getCateList path as the other lists,
        // so the view cannot tell which kind of list arrived.
        iModel.getSettopLearningCateList(context, jsonObject, new AfterRequestSuccessListener<SettopCateListData>() {
            @Override
            public void success(SettopCateListData t) {
                if (t != null) {
                    iView.getCateList(t.data);
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String massage) {
                ToastTool.showCustomToast(context,massage);
            }
        });
    }

    /**
     * 获取ops分类列表
     */

    public void getSettopOpCateList(Context context, JSONObject jsonObject) {
        // Ops categories also go to getCateList.
        iModel.getSettopOpCateList(context, jsonObject, new AfterRequestSuccessListener<SettopCateListData>() {
            @Override
            public void success(SettopCateListData t) {
                if (t != null) {
                    iView.getCateList(t.data);
                }
            }

            @Override
            public void failure() {
            }

            @Override
            public void parsingError(String massage) {
                ToastTool.showCustomToast(context,massage);
            }
        });
    }

    /**
     * 关键词搜索
     */
    public void settopCateNameSearch(Context context, JSONObject jsonObject) {
        // Search results go to getSearchateList, which lets the view keep them apart from the
        // category list.
        iModel.settopCateNameSearch(context, jsonObject, new AfterRequestSuccessListener<SettopCateListData>() {
            @Override
            public void success(SettopCateListData t) {
                if (t != null) {
                    iView.getSearchateList(t.data);
                }
            }

            @Override
            public void failure() {
            }

            @Override
            public void parsingError(String massage) {
                ToastTool.showCustomToast(context,massage);
            }
        });
    }

    /**
     * 搜索学习名称
     */

    public void getSettopLearningCateName(Context context, JSONObject jsonObject) {
        // Learning-name search results also go to getSearchateList.
        iModel.getSettopLearningCateName(context, jsonObject, new AfterRequestSuccessListener<SettopCateListData>() {
            @Override
            public void success(SettopCateListData t) {
                if (t != null) {
                    iView.getSearchateList(t.data);
                }
            }

            @Override
            public void failure() {
            }

            @Override
            public void parsingError(String massage) {
                ToastTool.showCustomToast(context,massage);
            }
        });
    }

    /**
     * 搜索ops分类名称
     */
    public void getSettopOpCateName(Context context, JSONObject jsonObject) {
        // Ops name search results also go to getSearchateList.
        iModel.getSettopOpCateName(context, jsonObject, new AfterRequestSuccessListener<SettopCateListData>() {
            @Override
            public void success(SettopCateListData t) {
                if (t != null) {
                    iView.getSearchateList(t.data);
                }
            }

            @Override
            public void failure() {
            }

            @Override
            public void parsingError(String massage) {
                ToastTool.showCustomToast(context,massage);
            }
        });
    }

    /**
     * 添加或删除领域
     */
    public void fieldAddOrDelete(Context context, JSONObject jsonObject) {
        // Sends the add or delete request described by jsonObject. The view is never told the
        // outcome; only a parsing error produces a toast.
        iModel.fieldAddOrDelete(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData t) {
            }

            @Override
            public void failure() {
            }

            @Override
            public void parsingError(String massage) {
                ToastTool.showCustomToast(context,massage);
            }
        });
    }
}
