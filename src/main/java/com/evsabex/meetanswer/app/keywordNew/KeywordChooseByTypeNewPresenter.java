/*
 * Sends category requests through the invite model and hands the parsed lists to the view. Four
 * browse requests all end in getCateList, carrying back the keyWordType string the caller passed
 * so the view can tell which list arrived; the search request ends in getSearchateList. Every
 * request shows a toast on a parse error, does nothing on failure, and skips the view when the
 * parsed object is null. The add or delete request reports nothing back to the view.
 */
package com.evsabex.meetanswer.app.keywordNew;

import android.content.Context;

import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.api.CommonResultData;
import com.evsabex.meetanswer.app.keyword.data.SettopCateListData;
import com.evsabex.meetanswer.model.IInviteModel;
import com.evsabex.meetanswer.model.IUserModel;
import com.evsabex.meetanswer.model.InviteModel;
import com.evsabex.meetanswer.model.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

public class KeywordChooseByTypeNewPresenter {

    public IUserModel iUserModel = new UserModel();
    /**
     * Created in the constructor; every request goes through this model.
     */
    private IInviteModel iModel ;
    private IKeywordChooseByTypeNewView iView;

    public KeywordChooseByTypeNewPresenter(IKeywordChooseByTypeNewView iView){
        this.iView = iView;
        this.iModel = new InviteModel();
    }

    /**
     * Requests the hot list with an empty JSON body; keyWordType is not sent, only echoed back to
     * the view with the result.
     */
    public void getHotCateList(Context context, String keyWordType){
            JSONObject jsonObject = new JSONObject();
            iModel.getHotCateList(context,jsonObject,new AfterRequestSuccessListener<SettopCateListData>() {
                @Override
                public void success(SettopCateListData settopCateListData) {
                    // A null result means nothing reaches the view; a non-null result whose data
                    // is null is still passed on.
                    if (settopCateListData!=null){
                        iView.getCateList(settopCateListData.data,keyWordType);
                    }
                }

                // Failure is ignored: the view gets no callback and the user sees no message.
                @Override
                public void failure() {

                }

                @Override
                public void parsingError(String alert) {
                    ToastTool.showCustomToast(context,alert);
                }
            });
    }

    /**
     * Asks for the children of parentId; keyWordType is only echoed to the view so it can tell
     * this reply from the others.
     */
    public void getSettopCateList(Context context,int parentId, String keyWordType){
        JSONObject jsonObject = new JSONObject();
        // If put fails the error is only printed and the request still goes out without parentId.
        try {
            jsonObject.put("parentId",parentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iModel.getSettopCateList(context, jsonObject, new AfterRequestSuccessListener<SettopCateListData>() {
            @Override
            public void success(SettopCateListData settopCateListData) {
                if (settopCateListData!=null){
                    iView.getCateList(settopCateListData.data,keyWordType);
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String alert) {
                ToastTool.showCustomToast(context,alert);
            }
        });
    }

    /**
     * Same flow as getSettopCateList, but through the model's learning list call.
     */
    public void getSettopLearningCateList(Context context,int parentId, String keyWordType){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parentId",parentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iModel.getSettopLearningCateList(context, jsonObject, new AfterRequestSuccessListener<SettopCateListData>() {
            @Override
            public void success(SettopCateListData settopCateListData) {
                if (settopCateListData!=null){
                    iView.getCateList(settopCateListData.data,keyWordType);
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String alert) {
                ToastTool.showCustomToast(context,alert);
            }
        });
    }
    /**
     * Same flow again, through the model's OP list call; all three parentId requests share one
     * reply path to getCateList.
     */
    public void getSettopOpCateList(Context context,int parentId, String keyWordType){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parentId",parentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iModel.getSettopOpCateList(context, jsonObject, new AfterRequestSuccessListener<SettopCateListData>() {
            @Override
            public void success(SettopCateListData settopCateListData) {
                if (settopCateListData!=null){
                    iView.getCateList(settopCateListData.data,keyWordType);
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String alert) {
                ToastTool.showCustomToast(context,alert);
            }
        });
    }

    /**
     * The caller builds the search body; the reply's data list goes to getSearchateList, skipped
     * when the parsed object is null.
     */
    public void settopCateAllTabBySearchName(Context context,JSONObject jsonObject){
        iModel.settopCateAllTabBySearchName(context, jsonObject, new AfterRequestSuccessListener<SettopCateAllListData>() {
            @Override
            public void success(SettopCateAllListData settopCateAllListData) {
                if (settopCateAllListData!=null){
                    iView.getSearchateList(settopCateAllListData.data);
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String alert) {
                ToastTool.showCustomToast(context,alert);

            }
        });
    }

    /**
     * Sends an add or delete built by the caller; a successful reply is dropped, so the view
     * learns nothing of the outcome and only a parse error shows a toast.
     */
    public void fieldAddOrDelete(Context context, JSONObject jsonObject){
        iModel.fieldAddOrDelete(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData commonResultData) {
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String alert) {
                ToastTool.showCustomToast(context,alert);

            }
        });
    }

}
