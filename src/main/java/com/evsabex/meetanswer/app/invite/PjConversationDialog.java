/*
 * Builds and shows a bottom dialog that lists the comments on one answer and lets the user post a
 * new comment. All state is held in static fields: the answer, the logged-in user, the comment
 * list shared with the adapter, the adapter itself and the user's role. initPjConversationDialog
 * resets this state and must run before the other methods. A post runs as a chain of callbacks:
 * the content check in testingConversationAsk, then a fresh role lookup, then addConversationAsk,
 * and finally a reload of the list through getCommentAreaList.
 */
package com.evsabex.meetanswer.app.invite;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.DpDipConversionUtil;
import com.rallavel.utils.StringUtils;
import com.rallavel.utils.ToastTool;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.api.CommonResultData;
import com.evsabex.meetanswer.app.customView.dialog.InputTextMsgDialog;
import com.evsabex.meetanswer.app.invite.data.AnswerDetailData;
import com.evsabex.meetanswer.app.invite.data.PjConversationData;
import com.evsabex.meetanswer.model.IInviteModel;
import com.evsabex.meetanswer.model.IRewardModel;
import com.evsabex.meetanswer.model.InviteModel;
import com.evsabex.meetanswer.model.RewardModel;
import com.evsabex.meetanswer.user.LoginUserBean;
import com.evsabex.meetanswer.user.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PjConversationDialog {

       /**
        * Both model instances are static, so every dialog opened from this class shares them.
        */
       private static IInviteModel iInviteModel = new InviteModel();
       private static IRewardModel iRewardModel = new RewardModel();
       /**
        * Holds the role string from the server. It is null until the first init and empty until
        * the role response arrives. isAsker and isAuthor look for "1" and "2" inside it.
        */
       static String roleType;
       /**
        * Replaced on every init, so list reloads always refresh the adapter of the latest dialog.
        */
       private static PjConversationDialogAdapter mAdapter;
       /**
        * The adapter receives this same list instance. Responses therefore clear it and refill it
        * in place rather than replacing it, so the adapter sees the new rows.
        */
       private static List<PjConversationData.PjConversation> pjConversationList = new ArrayList<>();
       private static AnswerDetailData detailData;
       private static LoginUserBean loginUserBean;
       /**
        * Time of the last click accepted by isFastDoubleClick, together with clickid, the id of
        * that clicked view.
        */
       private static  long lastClickTime=0;
       private static int clickid=0;

       public static void initPjConversationDialog(Context context, AnswerDetailData detailData1){
              // Clearing the role and the list first stops values from a previously opened dialog
              // from showing before the new responses arrive.
              roleType="";
              pjConversationList.clear();
              detailData=null;
              detailData=detailData1;
              loginUserBean = UserManager.getInstance().getUserBean();
              // The role request is asynchronous. Until it answers, roleType is empty, so isAsker
              // and isAuthor both return false.
              getRoleType(context,detailData.data.id);
              Dialog seletorDialog = new Dialog(context, R.style.time_dialog);
              seletorDialog.setCancelable(false);
              seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
              seletorDialog.getWindow().setWindowAnimations(R.style.mainfstyle);
              seletorDialog.setContentView(R.layout.dialog_pjconversation);
              seletorDialog.setCanceledOnTouchOutside(true);
              // Back dismisses the dialog itself. Returning false still lets the dialog's default
              // key handling run.
              seletorDialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
                     if(keyCode==KeyEvent.KEYCODE_BACK){
                            seletorDialog.dismiss();
                     }

                     return false;
              });

              ImageButton tv_cancel = (ImageButton) seletorDialog.findViewById(R.id.tv_cancel);
              RecyclerView recyclerView = (RecyclerView) seletorDialog.findViewById(R.id.recyclerview_pj);
              RelativeLayout layout_input = (RelativeLayout) seletorDialog.findViewById(R.id.layout_input);
              LinearLayout layout = (LinearLayout) seletorDialog.findViewById(R.id.layout_pj);
              TextView tv_no_see_empty = (TextView) seletorDialog.findViewById(R.id.tv_no_see_empty);
              TextView tv_empty = (TextView) seletorDialog.findViewById(R.id.tv_empty);
              RelativeLayout layout_pj_detail = (RelativeLayout) seletorDialog.findViewById(R.id.layout_pj_detail);

              mAdapter = new PjConversationDialogAdapter(context, pjConversationList,detailData);
              recyclerView.setAdapter(mAdapter);
              // Vertical scrolling is switched off in the layout manager, so the RecyclerView
              // itself never scrolls its rows.
              LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
                     @Override
                     public boolean canScrollVertically() {
                            return false;
                     }
              };
              recyclerView.setLayoutManager(linearLayoutManager);
              mAdapter.notifyDataSetChanged();

              // Starts the asynchronous load of the comments. The list and the empty-state text
              // are updated only in the response callback.
              getCommentAreaList(context,tv_empty);
              layout_pj_detail.setVisibility(View.VISIBLE);
              recyclerView.setVisibility(View.VISIBLE);
              getCommentAreaList(context,tv_empty);
              layout_input.setVisibility(View.VISIBLE);
              layout_input.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                            // The asker and the author get no anonymous option, while everyone
                            // else does. If the role response has not arrived yet, neither check
                            // matches and the option is shown.
                            boolean isShowAnonymous=false;
                            if(isAsker()||isAuthor()){
                                   isShowAnonymous=false;
                            }else {
                                   isShowAnonymous=true;
                            }

                            InputTextMsgDialog inputTextMsgDialog=new InputTextMsgDialog(context,R.style.time_dialog,"可在此发布你的评论...");
                            inputTextMsgDialog.setShowAnonymous(isShowAnonymous);
                            inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                                   @Override
                                   public void onTextSend(String msg, boolean isAnonymous) {
                                          // An empty message is ignored and the input dialog stays
                                          // open. Otherwise the post chain starts and the input
                                          // dialog closes at once, without waiting for the server.
                                          if (!StringUtils.isEmpty(msg)) {
                                                 testingConversationAsk(context,msg,tv_empty,isAnonymous);
                                                 inputTextMsgDialog.dismiss();
                                          }
                                   }
                            });
                            inputTextMsgDialog.show();
                     }
              });

              tv_cancel.setOnClickListener(view -> seletorDialog.dismiss());
              Window window = seletorDialog.getWindow();
              window.setGravity(Gravity.BOTTOM);
              WindowManager.LayoutParams lp = window.getAttributes();
              // The width uses WindowsUtil's size for 1. The height uses its size for 0, minus 100
              // dp converted to pixels, which leaves a gap above the dialog at the bottom.
              int width = WindowsUtil.getWindosSize(context, 1);
              lp.width = width;
              lp.height = WindowsUtil.getWindosSize(context, 0) - DpDipConversionUtil.dip2px(context, 100);
              window.setAttributes(lp);
              seletorDialog.show();
       }


       /**
        * 获取评论列表
        * @param context
        */
       public static void getCommentAreaList(Context context,TextView tv_empty) {
              // Requests a single page of up to 500 comments for this answer, so comments beyond
              // that count are never loaded.
              JSONObject jsonObject = new JSONObject();
              try {
                     jsonObject.put("type", 1);
                     jsonObject.put("objectId", detailData.data.id);
                     jsonObject.put("page", 1);
                     jsonObject.put("pageSize", 500);
              } catch (JSONException e) {
                     e.printStackTrace();
              }
              iInviteModel.getCommentAreaList(context, jsonObject, new AfterRequestSuccessListener<PjConversationData>() {
                     @Override
                     public void success(PjConversationData data) {
                            if (data != null && data.data != null) {
                                   // The shared list is refilled in place. The current roleType is
                                   // passed to the adapter on every reload, so rows pick up a role
                                   // that arrived after the dialog opened.
                                   pjConversationList.clear();
                                   pjConversationList.addAll(data.data.list);
                                   mAdapter.setRoleType(roleType);
                                   mAdapter.notifyDataSetChanged();

                                   // The empty text is shown only when the returned list is empty
                                   // and is hidden otherwise. A null tv_empty skips this step.
                                   if(tv_empty!=null){
                                          if (CommonUtil.isListEmpty(pjConversationList)) {
                                                 tv_empty.setVisibility(View.VISIBLE);
                                          }else {
                                                 tv_empty.setVisibility(View.GONE);
                                          }
                                   }

                            }
                     }

                     // A failed request changes nothing, so the list keeps its previous contents.
                     @Override
                     public void failure() {

                     }

                     @Override
                     public void parsingError(String msg) {
                            ToastTool.showCustomToast(context, msg);
                     }
              });

       }


       /**
        * Sends the text to the server's content check before posting anything.
        */
       private static void testingConversationAsk(Context context,String content,TextView tv_empty,boolean isAnonymous){
              JSONObject jsonObject = new JSONObject();
              try {
                     jsonObject.put("content", content);
              } catch (JSONException e) {
                     e.printStackTrace();
              }
              iRewardModel.testingContent(context,jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
                     @Override
                     public void success(CommonResultData data) {
                            if (data != null) {
                                   // A non-empty string in the result is a message shown as a
                                   // toast, and the post stops there. An empty result continues by
                                   // fetching the role for this answer.
                                   if(!StringUtils.isEmpty((String) data.data)){
                                          ToastTool.showCustomToast(context, (String) data.data);
                                   }else {
                                          getRoleType(context,detailData.data.id,content,tv_empty,isAnonymous);
                                   }
                            }
                     }

                     @Override
                     public void failure() {

                     }

                     @Override
                     public void parsingError(String msg) {
                            ToastTool.showCustomToast(context, msg);
                     }
              });
       }



       /**
        * Fetches the role again for this post and passes it straight to addConversationAsk,
        * without storing it in the static roleType. A null result becomes the string "null"
        * through String.valueOf.
        */
       private static void getRoleType(Context context,String id,String content,TextView tv_empty,boolean isAnonymous ){
              JSONObject jsonObject = new JSONObject();
              try {
                     jsonObject.put("id", id);
              } catch (JSONException e) {
                     e.printStackTrace();
              }
              iRewardModel.getRoleType(context,jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
                     @Override
                     public void success(CommonResultData data) {
                            if (data != null){
                                   addConversationAsk(context,content,tv_empty,String.valueOf(data.data),isAnonymous );
                            }
                     }
                     @Override
                     public void failure() {

                     }

                     @Override
                     public void parsingError(String msg) {
                            ToastTool.showCustomToast(context, msg);
                     }
              });
       }

       /**
        * Fetches the role once when the dialog opens and stores it in the static roleType. That
        * value drives isAsker, isAuthor and the adapter.
        */
       private static void getRoleType(Context context,String id){
              JSONObject jsonObject = new JSONObject();
              try {
                     jsonObject.put("id", id);
              } catch (JSONException e) {
                     e.printStackTrace();
              }
              iRewardModel.getRoleType(context,jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
                     @Override
                     public void success(CommonResultData data) {
                            // Any response, including an error result, overwrites roleType. A
                            // failure leaves it empty.
                            if (data != null){  //含1为提问者 含2为答主
                                   roleType=String.valueOf(data.data);
                            }
                     }
                     @Override
                     public void failure() {

                     }

                     @Override
                     public void parsingError(String msg) {
                            ToastTool.showCustomToast(context, msg);
                     }
              });
       }


       /**
        * Does nothing unless an answer has been set by init. The role string argument is sent as
        * given, but the anonymity choice below reads the static roleType through isAsker and
        * isAuthor.
        */
       private static void addConversationAsk(Context context,String content,TextView tv_empty, String roleType ,boolean isAnonymous) {
              if(detailData!=null){
                     JSONObject jsonObject = new JSONObject();
                     try {
                            jsonObject.put("sid", detailData.data.sid);
                            jsonObject.put("objectId", detailData.data.id);
                            jsonObject.put("type", 3);
                            jsonObject.put("nickName", loginUserBean.getData().getNickName());
                            // The asker always posts as 1, and the author reuses the answer's own
                            // isAnonymous value. Any other user's choice maps to 1 when anonymous
                            // and 0 otherwise.
                            if(isAsker()){
                                   jsonObject.put("isAnonymous", 1);
                            }else if (isAuthor()) {
                                   jsonObject.put("isAnonymous", detailData.data.isAnonymous);
                            } else if(isAnonymous){
                                   jsonObject.put("isAnonymous", 1);
                            }else {
                                   jsonObject.put("isAnonymous", 0);
                            }
                            jsonObject.put("roleType",roleType);
                            // The recipient is the other party. When the user's token equals
                            // stpToken the comment goes to roleToken, and when it equals roleToken
                            // it goes to stpToken. A third user also targets roleToken.
                            if(detailData.data.stpToken.equals(loginUserBean.getData().getToken())){
                                   jsonObject.put("toToken", detailData.data.roleToken);
                            }else   if(detailData.data.roleToken.equals(loginUserBean.getData().getToken())){
                                   jsonObject.put("toToken", detailData.data.stpToken);
                            }else {
                                   jsonObject.put("toToken", detailData.data.roleToken);
                            }
                            jsonObject.put("context", content);
                            jsonObject.put("level", 1);
                            jsonObject.put("jumpType", 2);
                     } catch (JSONException e) {
                            e.printStackTrace();
                     }
                     iInviteModel.addConversationAsk(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
                            @Override
                            public void success(CommonResultData data) {
                                   if (data != null) {
                                          // Only a successful result shows the toast and reloads
                                          // the list, so the new comment appears after the next
                                          // response.
                                          if(data.isSuccess()){
                                                 ToastTool.showCustomToast(context, "发布成功");
                                                 getCommentAreaList(context,tv_empty);

                                          }
                                   }
                            }

                            @Override
                            public void failure() {

                            }

                            @Override
                            public void parsingError(String msg) {
                                   ToastTool.showCustomToast(context, msg);
                            }
                     });

              }
       }



       /**
        * Returns true only for a second click on the same view id less than 1000 ms after the last
        * accepted click. Example: id 5 is accepted at t=0, rejected at t=600 and accepted again at
        * t=1100. A rejected click does not move lastClickTime.
        */
       public static boolean isFastDoubleClick(int viewID) {
              long time = System.currentTimeMillis();
              long timeD = time - lastClickTime ;
              // timeD must be above 0, so two clicks in the same millisecond, or a clock that
              // moved backwards, count as separate clicks. A different id always passes and
              // becomes the new reference.
              if (0 < timeD && timeD < 1000&&clickid==viewID) {
                     return true;
              }
              clickid=viewID;
              lastClickTime = time;
              return false;
       }


       public static boolean isAsker(){
            // A substring test, so a role such as "12" makes both isAsker and isAuthor true. This
            // needs init to have set roleType to a non-null value first.
            return roleType.contains("1");
       }

       public static boolean isAuthor(){
            return roleType.contains("2");
       }
}
