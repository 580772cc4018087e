/*
 * Presenter that fetches the answer library through IMallModel and hands a non-null result to the
 * IMallFragmentView given in its constructor. A failed request is ignored, and a parse error
 * becomes a toast.
 */
package com.evsabex.meetanswer.app.mall;

import android.content.Context;

import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.app.mall.data.AnswerLibraryData;
import com.evsabex.meetanswer.app.mall.iview.IMallFragmentView;
import com.evsabex.meetanswer.model.IMallModel;
import com.evsabex.meetanswer.model.MallModel;

import org.json.JSONObject;

public class MallFragmentPresenter {

  private IMallFragmentView iView;
  private IMallModel iMallModel=new MallModel();
  public MallFragmentPresenter(IMallFragmentView view) {
    iView=view;
  }

  /**
   * The request body is passed to the model as given. The view is called back only from success,
   * and only when the parsed data is non-null.
   */
  public void getAnswerLibrary(final Context context, JSONObject jsonObject) {
    iMallModel.getAnswerLibrary(context, jsonObject, new AfterRequestSuccessListener<AnswerLibraryData>() {
      @Override public void success(AnswerLibraryData data) {
        if (data!=null) {
          iView.getAnswerLibrary(data);
        }
      }

      @Override public void failure() {

      }

      // The parse error message is shown to the user as a toast on the caller's context.
      @Override public void parsingError(String msg) {
        ToastTool.showCustomToast(context, msg);
      }
    });
  }
}
