/*
 * Shows the cleaned answer HTML in a WebView and publishes it after a confirmation dialog.
 * initParms reads the draft and flags, and initView decodes the Base64 HTML, drops line breaks and
 * rewrites image addresses into the html field. postAnswer re-encodes that cleaned html, adds the
 * plain-text length and the share token, and sends it through RewardModel. On success postSuccess
 * broadcasts over RxBus and finishes.
 */
package com.evsabex.meetanswer.rich.invite;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.rallavel.base.BaseBackActivity;
import com.rallavel.base.rxbus.RxBus;
import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.Base64;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.utils.StatusBarSpacer;
import com.evsabex.meetanswer.app.invite.AnswerDetailInfoActivity;
import com.evsabex.meetanswer.application.MyAppliction;
import com.evsabex.meetanswer.model.IRewardModel;
import com.evsabex.meetanswer.model.RewardModel;
import com.evsabex.meetanswer.rich.InJavaScriptLocalObj;
import com.evsabex.meetanswer.rich.RichUtils;
import com.evsabex.meetanswer.rich.data.AnswerDraftData;
import com.evsabex.meetanswer.rich.data.UploadAnswerData;
import com.evsabex.meetanswer.utils.AlertDialogUtil;
import com.evsabex.meetanswer.utils.Base64Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Preview of an answer before it is published. InviteRichEditorActivity (after the content check)
 * and AnswerDetailInfoActivity2 (editing an answer) open it with the answer under "answerDraft"
 * (title, Base64 HTML, answer id, question id, image count) and the anonymity choice under
 * "isAnonymous". Publishing sends the answer with type 1 (the editor's drafts use type 2); on
 * success it posts POST_ANSWER_SUCCESS (the editor closes), REFRESH_SETTOP_INFO and
 * REFRESH_MY_ANSWER_LIST, and opens the answer's detail page, except when an answer was edited.
 */
public class PostAnswerActivity extends BaseBackActivity {

    private TextView status_tx;
    private TextView tv_title;
    private WebView webView;

    private AnswerDraftData.AnswerDraft answerDraft;
    /**
     * Passed on to the server as received; 0 when the bundle has no value.
     */
    private int isAnonymous;
    /**
     * Editing holds when either the bundle flag or the draft's own flag is set; it only decides
     * whether a detail page opens after publishing.
     */
    private boolean isEdit;
    /**
     * The answer's HTML, without line breaks and with clean image addresses.
     */
    private String html = "";
    private IRewardModel iRewardModel;

    @Override
    public void initParms(Bundle parms) {
        if (parms != null) {
            if (parms.getSerializable("answerDraft") != null) {
                answerDraft = (AnswerDraftData.AnswerDraft) parms.getSerializable("answerDraft");
            }
            isAnonymous = parms.getInt("isAnonymous");
            // Read after the draft is set, so the draft's flag can count here.
            isEdit = parms.getBoolean("isEdit") || (answerDraft != null && answerDraft.isEdit);
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_post_answer;
    }

    @Override
    public void initView(View view) {
        status_tx = (TextView) findViewById(R.id.status_tx);
        tv_title = (TextView) findViewById(R.id.tv_title);
        webView = (WebView) findViewById(R.id.webView);
        findViewById(R.id.tv_back).setOnClickListener(this::widgetClick);
        findViewById(R.id.tv_post).setOnClickListener(this::widgetClick);
        iRewardModel = new RewardModel();
        initTitleView();
        if (answerDraft != null) {
            tv_title.setText(answerDraft.title);
            if (!TextUtils.isEmpty(answerDraft.answer)) {
                // Everything later, the preview and the published text alike, uses this cleaned
                // copy rather than the draft's original.
                html = Base64Util.convertBase64ToStr(answerDraft.answer);
                if (html.contains("\n")) {
                    html = html.replaceAll("\n", "");
                }
                html = RichUtils.matchImgAddr(html);
            }
            // With no draft nothing is loaded, and posting is then refused in postAnswer.
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }

    private void initTitleView() {
        StatusBarSpacer.fit(this, status_tx);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        // Ignores a second quick tap on the same view, so the dialog or back action does not fire
        // twice.
        if (isFastDoubleClick(v.getId()))
            return;
        switch (v.getId()) {
            case R.id.tv_back:
                //返回编辑
                onBackPressedSupport();
                break;
            case R.id.tv_post:
                //确认发布
                AlertDialogUtil.showCustomBottomDialog(this, null, "确认发布回答?", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postAnswer();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Sends the answer like the editor's draft save, with type 1 to publish it.
     */
    private void postAnswer() {
        // Refuses to send without a draft or with empty HTML, e.g. when the draft carried no
        // answer text.
        if (answerDraft == null || TextUtils.isEmpty(html)) {
            ToastTool.showCustomToast(this, "请详细编辑你的解决方案");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Sends the cleaned HTML, so the stored answer has no line breaks and carries the
            // rewritten image addresses.
            jsonObject.put("answer", Base64.encodeBytes(html.getBytes()));
            jsonObject.put("type", 1);
            jsonObject.put("id", answerDraft.id);
            jsonObject.put("sid", answerDraft.sid);
            jsonObject.put("imgNum", answerDraft.imgNum);
            // Counts only visible text, so tags and entity spellings do not inflate the length.
            jsonObject.put("answerLength", InJavaScriptLocalObj.getSource(html).length()); //回答的文字数量
            jsonObject.put("isAnonymous", isAnonymous); //是否匿名
            // The share token is added only when one is set.
            if (!TextUtils.isEmpty(MyAppliction.shareTk)) {
                jsonObject.put("shareToken", MyAppliction.shareTk); //分享的token
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iRewardModel.uploadAnswer(this, jsonObject, new AfterRequestSuccessListener<UploadAnswerData>() {
            @Override
            public void success(UploadAnswerData data) {
                // A reply that is present but not successful shows nothing and leaves the page
                // open.
                if (data != null && data.isSuccess()) {
                    // Falls back to the draft's id when the server returns no id, e.g. when an
                    // existing answer was edited.
                    postSuccess(TextUtils.isEmpty(data.data) ? answerDraft.id : data.data);
                }
            }

            @Override
            public void failure() {
                ToastTool.showCustomToast(PostAnswerActivity.this, "回答发布失败");
            }

            @Override
            public void parsingError(String err) {
                ToastTool.showCustomToast(PostAnswerActivity.this, err);
            }
        });
    }

    /**
     * @param nid the published answer's id
     */
    private void postSuccess(String nid) {
        ToastTool.showCustomSuccessToast(this, "回答发布成功");
        // Broadcasts before finishing so the editor and lists can react while this page closes.
        RxBus.getDefault().post(true, "POST_ANSWER_SUCCESS");
        RxBus.getDefault().post(true, "REFRESH_SETTOP_INFO");
        RxBus.getDefault().post(true, "REFRESH_MY_ANSWER_LIST");
        // When editing, the caller is already showing the answer, so no new detail page is opened.
        if (!isEdit) {
            AnswerDetailInfoActivity.jumpActivity(this, answerDraft.sid, nid, true);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity is torn down.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
