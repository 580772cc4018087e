/*
 * Shows a read-only preview of a saved question draft and publishes it. initParms takes the draft
 * and a first-question flag from the launching Bundle. initView decodes the draft's Base64 memo
 * into the rich editor and builds either a keyword and region chip row for type 3 or an
 * invited-user row for types 4 and 5; doBusiness then requests the matching-user count for type 3.
 * Confirming post sends the draft fields to PostQuestionPresenter, and its releaseSettopResult
 * callback leads to paySuccess, which broadcasts POST_QUESTION_SUCCESS, opens the detail page and
 * closes the screen. Between initView and onDestroy the screen is registered on RxBus, and events
 * arriving there add or remove keywords on the shared draft.
 */
package com.evsabex.meetanswer.rich;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.rallavel.base.BaseBackActivity;
import com.rallavel.base.rxbus.RxBus;
import com.rallavel.base.rxbus.RxBusReact;
import com.rallavel.utils.StatusBarUtils;
import com.rallavel.utils.StringUtils;
import com.rallavel.utils.ToastTool;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.invite.data.SysPayConfigData;
import com.evsabex.meetanswer.app.invite.data.WXPayResultData;
import com.evsabex.meetanswer.app.keyword.KeywordChooseByTypeActivity;
import com.evsabex.meetanswer.app.keyword.data.KeywordChildBean;
import com.evsabex.meetanswer.application.MyAppliction;
import com.evsabex.meetanswer.rich.data.SettopDraftData;
import com.evsabex.meetanswer.rich.data.UserPushData;
import com.evsabex.meetanswer.utils.AlertDialogUtil;
import com.evsabex.meetanswer.utils.Base64Util;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.List;

import me.jingbin.richeditor.preview.PreviewSimpleRichEditor;

import org.json.JSONException;
import org.json.JSONObject;

public class PostQuestionActivity extends BaseBackActivity implements IPostQuestionView {

    @Bind(R.id.status_tx)
    TextView status_tx;
    @Bind(R.id.layout_keywords)
    LinearLayout layout_keywords;
    @Bind(R.id.rich_edit)
    PreviewSimpleRichEditor richEditor;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.layout_choose_user)
    LinearLayout layout_choose_user;
    @Bind(R.id.layout_expert_user_all)
    HorizontalScrollView layout_expert_user_all;

    /**
     * Draft being previewed, set once in initParms and then read and changed in place by every
     * keyword handler and by postQuestion.
     */
    private SettopDraftData.SettopDraft draft;
    /**
     * Decoded HTML body, with newlines stripped and image addresses rewritten, used only while
     * filling the editor.
     */
    private String memo;
    /**
     * Id returned by a successful release; paySuccess opens the detail page only when it is
     * non-empty.
     */
    private String objectId;
    private PostQuestionPresenter presenter;
    private IWXAPI wxApi;
    /**
     * Last matching-user count from the presenter, truncated from the double it arrives as.
     */
    private int userPushCount = 0;
    private boolean isFirst = false;//是否首次提问

    @Override
    public void initParms(Bundle parms) {
        if (parms != null) {
            if (parms.getSerializable("draft") != null) {
                draft = (SettopDraftData.SettopDraft) parms.getSerializable("draft");
                // The keyword handlers iterate over selectKeyList and add to it, so an absent list
                // is replaced with an empty one here.
                if (draft != null && draft.selectKeyList == null) {
                    draft.selectKeyList = new ArrayList<>();
                }
            }
            isFirst = parms.getBoolean("isFirst");
            // A first question gets its reward set to 10, which then shows in the title and is
            // sent as money on publish.
            if (isFirst) {
                draft.money = 10;
            }
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_post_question;
    }

    @Override
    public void initView(View view) {
        // Exposes this instance through a static application field; onDestroy sets it back to
        // null.
        MyAppliction.previewQuestionActivity = PostQuestionActivity.this;
        // Registration lets the @RxBusReact methods below receive keyword and payment events; it
        // is paired with the unregister in onDestroy.
        RxBus.getDefault().register(this);
        presenter = new PostQuestionPresenter(this);
        initTitleView();
        richEditor.linkJSInterface();
        if (draft != null) {
            // The reward is shown in blue ahead of the title: money 10 and title "Help" render as
            // ¥10 followed by two spaces and Help.
            tv_title.setText(Html.fromHtml("<font color='#0A7BF8'>" + "¥" + draft.money + "</font>" + "  " + draft.title));
            memo = Base64Util.convertBase64ToStr(draft.memo);
            // Newlines are removed from the decoded HTML before it reaches the editor.
            if (memo.contains("\n")) {
                memo = memo.replaceAll("\n", "");
            }
            initRichEditorView();
            // Image addresses are rewritten after decoding and before insertion, so the editor
            // receives the final HTML.
            memo = RichUtils.matchImgAddr(memo);
            richEditor.insertSaveHtml(memo);
            // Type 3 shows keyword and region chips, types 4 and 5 show invited user names, and
            // other types show neither row.
            if (draft.type == 3) {
                addKeyWordView(draft.selectKeyList);
            } else if (draft.type == 4 || draft.type == 5) {
                addChooseUserView();
            }
        }
    }

    /**
     * Sizes the status_tx placeholder to the status bar height so the content starts below the
     * transparent bar. On API 23 and above the placeholder is white and light status bar mode is
     * requested; below that it stays black.
     */
    private void initTitleView() {
        steepStatusBar();
        StatusBarUtils.transparencyBar(this);
        int statusHeight = WindowsUtil.getStatusHeight(this);
        status_tx.setHeight(statusHeight);
        // 6.0 才能更改字体色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status_tx.setBackgroundColor(Color.WHITE);
            StatusBarUtils.StatusBarLightMode(this, 3);
        } else {
            status_tx.setBackgroundColor(Color.BLACK);
        }
    }

    /**
     * Rebuilds the invited-user row from the comma-separated invitationNickName, inflating one
     * chip per name with a 10px right margin, so "Ann,Bo" yields two chips. With no draft or an
     * empty name string the row is hidden.
     */
    private void addChooseUserView() {
        layout_choose_user.removeAllViews();
        if (draft == null || TextUtils.isEmpty(draft.invitationNickName)) {
            layout_choose_user.setVisibility(View.GONE);
        } else {
            layout_expert_user_all.setVisibility(View.VISIBLE);
            List<String> userList = new ArrayList<>();
            if (draft.invitationNickName.contains(",")) {
                String[] invitationNickNameStr = draft.invitationNickName.split(",");
                for (String name : invitationNickNameStr) {
                    userList.add(name);
                }
            } else {
                userList.add(draft.invitationNickName);
            }
            for (String nickName : userList) {
                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                View itemView = LayoutInflater.from(this).inflate(R.layout.view_user_choose, null);
                TextView tv_user = itemView.findViewById(R.id.tv_user);
                tv_user.setText(nickName);
                mParams.rightMargin = 10;
                layout_choose_user.addView(itemView, mParams);
            }
        }

    }

    /**
     * Rebuilds the chip row with one chip per keyword name, then appends region chips taken from
     * draft.provinceCity. A null list hides the row, and an empty list shows it with region chips
     * only.
     */
    private void addKeyWordView(List<KeywordChildBean> selectKeyList) {
        if (selectKeyList == null) {
            layout_keywords.setVisibility(View.GONE);
        } else {
            layout_keywords.setVisibility(View.VISIBLE);
            layout_keywords.removeAllViews();
            for (KeywordChildBean keywordChildBean : selectKeyList) {
                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                View itemView = LayoutInflater.from(this).inflate(R.layout.view_memo, null);
                TextView tv_memo = itemView.findViewById(R.id.tv_memo);
                tv_memo.setText(keywordChildBean.getCateName());
                mParams.rightMargin = 15;
                layout_keywords.addView(itemView, mParams);
            }
            // provinceCity is a comma-separated list whose entries hold colon-separated parts;
            // each entry that has a colon shows its second part, so "1:A,2:B" gives chips A and B.
            // Entries without a colon are skipped.
            if (!StringUtils.isEmpty(draft.provinceCity) && draft.provinceCity.contains(",")) {
                String[] provinceCity = draft.provinceCity.split(",");
                for (String city : provinceCity) {
                    if (!StringUtils.isEmpty(city) && city.contains(":")) {
                        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        View itemView = LayoutInflater.from(this).inflate(R.layout.view_memo, null);
                        TextView tv_memo = itemView.findViewById(R.id.tv_memo);
                        tv_memo.setText(city.split(":")[1]);
                        mParams.rightMargin = 15;
                        layout_keywords.addView(itemView, mParams);
                    }
                }
            } else if (!StringUtils.isEmpty(draft.provinceCity) && draft.provinceCity.contains(":")) {
                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                View itemView = LayoutInflater.from(this).inflate(R.layout.view_memo, null);
                TextView tv_memo = itemView.findViewById(R.id.tv_memo);
                tv_memo.setText(draft.provinceCity.split(":")[1]);
                mParams.rightMargin = 15;
                layout_keywords.addView(itemView, mParams);
            }
        }
    }

    private void initRichEditorView() {
    }

    @Override
    public void doBusiness(Context mContext) {
        if (draft != null && draft.type == 3) {
            //获取匹配数量
            getUserPush(0);
        }
    }

    /**
     * Returns early when isFastDoubleClick reports a repeat for this view id. For tv_post,
     * publishing starts only after the user confirms in the bottom dialog.
     */
    @OnClick({R.id.tv_back, R.id.tv_post})
    @Override
    public void widgetClick(View v) {
        if (isFastDoubleClick(v.getId()))
            return;
        switch (v.getId()) {
            case R.id.tv_back:
                //返回编辑
                onBackPressedSupport();
                break;
            case R.id.tv_post:
                //确认发布
                AlertDialogUtil.showCustomBottomDialog(this, null, "确认发布悬赏?", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postQuestion();
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyAppliction.previewQuestionActivity = null;
        // Unregisters from RxBus so that keyword and payment events stop reaching this finished
        // screen.
        RxBus.getDefault().unregister(this);
    }

    /**
     * Builds the release request from the draft. introduction reuses the title, and shareContent
     * is added only for type 3 when the application holds non-empty share text. If a JSONException
     * occurs, it is printed and the partly filled object is still sent.
     */
    private void postQuestion() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", draft.id);
            jsonObject.put("title", draft.title);
            jsonObject.put("memo", draft.memo);
            jsonObject.put("saveType", "2");//发布
            jsonObject.put("type", draft.type);
            jsonObject.put("money", draft.money);
            jsonObject.put("invitationUid", draft.invitationUid);
            jsonObject.put("occupationThreshold", draft.occupationThreshold);
            jsonObject.put("learingCateId", draft.learingCateId);
            jsonObject.put("opId", draft.opId);
            jsonObject.put("hotId", draft.hotId);
            jsonObject.put("photo", draft.photo);
            jsonObject.put("addrThreshold", draft.addrThreshold);
            jsonObject.put("introduction", draft.title);
            if (draft.type == 3 && !TextUtils.isEmpty(MyAppliction.shareContent)) {
                jsonObject.put("shareContent", MyAppliction.shareContent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.releaseSettop(this, jsonObject);
    }

    /**
     * Builds the match query from the draft's keyword ids. cityId is the second colon-separated
     * part of addrThreshold, so "12:34" sends "34", and it is left out when there is no colon. The
     * request is sent only for type 0, the count query.
     */
    private void getUserPush(int type) {
        if (draft != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("positionId", draft.occupationThreshold);
                jsonObject.put("learningId", draft.learingCateId);
                jsonObject.put("opId", draft.opId);
                if (!StringUtils.isEmpty(draft.addrThreshold) && draft.addrThreshold.contains(":")) {
                    jsonObject.put("cityId", draft.addrThreshold.split(":")[1]);
                }
                jsonObject.put("type", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (type == 0) {//获取推送数量
                presenter.getUserPushCount(this, jsonObject);
            }
        }
    }

    /**
     * For type 3 this clears the application-wide share text that postQuestion attached, then
     * shows a toast. After 500 ms on the main looper it broadcasts success, opens
     * InviteDetailActivity when objectId is set, and finishes. When reached through
     * PAY_WEIXIN_SUCCESS, objectId may still be empty, and then no detail page opens.
     */
    private void paySuccess() {
        if (draft.type == 3) {
            MyAppliction.shareInvite = "";
            MyAppliction.shareContent = "";
        }
        ToastTool.showCustomToast(this, "悬赏发布成功！");
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                RxBus.getDefault().post(true, "POST_QUESTION_SUCCESS");
                if (!StringUtils.isEmpty(objectId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", objectId);
                    Router.build("InviteDetailActivity").with(bundle).go(PostQuestionActivity.this);
                }
                finish();
            }
        }, 500);
    }

    @Override
    public void releaseSettopResult(String id) {
        // A null or empty id leaves the success flow unstarted, and the screen stays open.
        if (!StringUtils.isEmpty(id)) {
            objectId = id;
            paySuccess();
        }
    }

    @Override
    public void getUserPushCount(double count) {
        // The cast truncates, so a count of 7.9 becomes 7.
        userPushCount = (int) count;
    }

    @Override
    public void getUserPushList(List<UserPushData.UserPush> list) {

    }

    @Override
    public void settopPayResult(String payInfo) {

    }

    @Override
    public void settopPayWXResult(WXPayResultData.Data wxData) {

    }

    @Override
    public void getSysConfigListResult(List<SysPayConfigData.PayType> configPayType) {

    }

    /**
     * Recomputes the three id lists from selectKeyList. Each keyword's id plus a comma is appended
     * to the field that matches its keyword type, and the trailing comma is then cut. For example,
     * two learning keywords with ids 5 and 8 give learingCateId "5,8" and leave
     * occupationThreshold and opId empty; keywords of any other type change none of the three
     * fields.
     */
    private void updateSelectKeywordView() {
        String keyName = "";
        // The fields are reset first so that ids of removed keywords do not remain.
        draft.occupationThreshold = "";
        draft.learingCateId = "";
        draft.opId = "";
        for (KeywordChildBean childBean : draft.selectKeyList) {
            keyName += childBean.getCateName() + ",";
            if (childBean.getKeyWordType().equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_LEARNING_NAME)) {
                draft.learingCateId += childBean.getId() + ",";
            } else if (childBean.getKeyWordType().equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_OPS)) {
                draft.opId += childBean.getId() + ",";
            } else if (childBean.getKeyWordType().equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_POSITION_NAME)) {
                draft.occupationThreshold += childBean.getId() + ",";
            }
        }
        // Every appended id ends with a comma, so any non-empty value here loses exactly its last
        // character.
        if (!StringUtils.isEmpty(draft.occupationThreshold) && draft.occupationThreshold.contains(",")) {
            draft.occupationThreshold = draft.occupationThreshold.substring(0, draft.occupationThreshold.length() - 1);
        }
        if (!StringUtils.isEmpty(draft.learingCateId) && draft.learingCateId.contains(",")) {
            draft.learingCateId = draft.learingCateId.substring(0, draft.learingCateId.length() - 1);
        }
        if (!StringUtils.isEmpty(draft.opId) && draft.opId.contains(",")) {
            draft.opId = draft.opId.substring(0, draft.opId.length() - 1);
        }
        // The matching count is requested again with the new ids before the chips are redrawn.
        if (draft != null && draft.type == 3) {
            //获取匹配数量
            getUserPush(0);
        }
        addKeyWordView(draft.selectKeyList);
    }

    @RxBusReact(clazz = KeywordChildBean.class, tag = "SELECT_KEYWORD")
    public void selectKeyword(KeywordChildBean bean, String tag) {
        if (bean != null) {
            // The four-keyword cap is checked before the duplicate check, so reselecting an
            // existing keyword at the cap also shows the toast.
            if (draft.selectKeyList.size() >= 4) {
                ToastTool.showCustomToast(this, "最多只能选择4个关键字");
                return;
            }
            // Duplicates are detected with KeywordChildBean.equals through contains; the view is
            // refreshed in either case.
            if (!draft.selectKeyList.contains(bean))
                draft.selectKeyList.add(bean);
            updateSelectKeywordView();
        }
    }

    @RxBusReact(clazz = KeywordChildBean.class, tag = "REMOVE_KEYWORD")
    public void removeKeyword(KeywordChildBean bean, String tag) {
        if (bean != null) {
            // Removal also goes through equals; if nothing matches, the ids and chips are simply
            // recomputed unchanged.
            draft.selectKeyList.remove(bean);
            updateSelectKeywordView();
        }
    }

    @RxBusReact(clazz = Boolean.class, tag = "PAY_WEIXIN_SUCCESS")
    public void payWxSusscee(boolean payWxSusscee, String tag) {
        // A successful payment event runs the same success flow as a successful release.
        if (payWxSusscee) {
            paySuccess();
        }
    }
}
