/*
 * Screen where the user writes a feedback text and a mobile number, then submits them. initView
 * builds the title bar, where the left button goes to back() and the right text to addComplaint().
 * It also attaches a watcher that caps the text at 300 characters and updates a counter.
 * addComplaint checks both inputs, wraps them in a JSON object and hands it to the user model,
 * then closes the screen one second after a successful reply. The back key and the left button
 * share back(), which asks for confirmation only when text has been entered.
 */
package com.evsabex.meetanswer.app.my;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.rallavel.base.BaseBackActivity;
import com.rallavel.bean.TopTitleModel;
import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.listener.TopTitleOnCilckListener;
import com.rallavel.utils.StatusBarUtils;
import com.rallavel.utils.StringUtils;
import com.rallavel.utils.ToastTool;
import com.rallavel.utils.TopTitleUtil;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.api.CommonResultData;
import com.evsabex.meetanswer.model.IUserModel;
import com.evsabex.meetanswer.model.UserModel;
import com.evsabex.meetanswer.utils.AlertDialogUtil;
import com.evsabex.meetanswer.utils.AppUtil;
import com.evsabex.meetanswer.utils.CustomInputFilter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */

public class FeedbackActivity extends BaseBackActivity {
    @Bind(R.id.topTitleLayout)
    LinearLayout topTitleLayout;
    @Bind(R.id.status_tx)
    TextView status_tx;
    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.tv_count)
    TextView tv_count;
    @Bind(R.id.et_mobile)
    EditText et_mobile;

    /**
     * Sends the feedback request; the activity only supplies the data and the result callbacks.
     */
    private IUserModel iUserModel = new UserModel();

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView(View view) {
        // Both steps use bound fields: status_tx, topTitleLayout, et_content and tv_count.
        initTitleView();
        addTextChangedListener();
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * 初始化标题栏
     */
    private void initTitleView() {
        steepStatusBar();
        StatusBarUtils.transparencyBar(this);
        // The status_tx strip is sized to the status bar height so the title bar below it is not
        // covered once the bar is made transparent.
        int status = WindowsUtil.getStatusHeight(this);
        status_tx.setHeight(status);
        // From API 23 the strip is white and the status bar is switched to light mode; earlier
        // versions get a black strip and no light-mode call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            status_tx.setBackgroundColor(Color.WHITE);
            StatusBarUtils.StatusBarLightMode(this, 3);
        } else {
            status_tx.setBackgroundColor(Color.BLACK);
        }
        TopTitleUtil topTitleUtil = new TopTitleUtil();
        TopTitleModel model = new TopTitleModel();
        model.setTitleName("意见反馈");
        model.setLeftIconId(R.mipmap.nav_btn_return);
        model.setLeftType(TopTitleUtil.IMG);
        // The left icon goes through back(), which may ask before leaving; the right text submits.
        topTitleUtil.setLeftCilcklistener(new TopTitleOnCilckListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
        model.setRightType(TopTitleUtil.TEXT);
        model.setRightText("提交");
        topTitleUtil.setRightCilcklistener(new TopTitleOnCilckListener() {
            @Override
            public void onClick(View view) {
                addComplaint();
            }
        });
        topTitleLayout.addView(topTitleUtil.getTopTitleView(this, model));
    }

    /**
     * Checks run in order and stop at the first failure: empty content, empty mobile, then mobile
     * format. Only the mobile is trimmed, so a number typed with surrounding spaces is checked and
     * sent without them, while the content is sent as typed.
     */
    private void addComplaint() {
        String context = et_content.getText().toString();
        if (StringUtils.isEmpty(context)) {
            ToastTool.showCustomToast(this, "请描述你遇到的问题");
        } else {
            String mobile = et_mobile.getText().toString().trim();
            if (StringUtils.isEmpty(mobile)) {
                ToastTool.showCustomToast(this, getString(R.string.please_input_mobile));
            } else if (!AppUtil.isPhoneNum(mobile)) {
                //请输入正确的手机号
                ToastTool.showCustomToast(this, "请输入正确的手机账号");
            } else {
                JSONObject data = new JSONObject();
                try {
                    data.put("context", context);
                    data.put("mobile", mobile);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only a non-null reply whose isSuccess() is true shows the success toast. Any
                // other reply, and failure(), leave the screen unchanged with no message, while
                // parsingError shows the message it receives.
                iUserModel.addComplaint(this, data, new AfterRequestSuccessListener<CommonResultData>() {
                    @Override
                    public void success(CommonResultData data) {
                        if (data != null && data.isSuccess()) {
                            ToastTool.showCustomSuccessToast(FeedbackActivity.this, "提交成功");
                            // Finishing is delayed 1000 ms so the success toast is seen before the
                            // activity closes.
                            new Handler().postDelayed(() -> {
                                FeedbackActivity.this.finish();
                            }, 1000);
                        }
                    }

                    @Override
                    public void failure() {

                    }

                    @Override
                    public void parsingError(String msg) {
                        ToastTool.showCustomToast(FeedbackActivity.this, msg);
                    }
                });
            }
        }
    }

    /**
     * 返回
     */
    private void back() {
        // With empty content the screen closes at once; otherwise it closes only from the dialog's
        // button.
        String context = et_content.getText().toString();
        if (StringUtils.isEmpty(context)) {
            onBackPressedSupport();
        } else {
            AlertDialogUtil.showCustomBottomDialog2(this, null, "是否放弃当前的反馈？", "放弃", "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressedSupport();
                }
            });
        }
    }

    private void addTextChangedListener() {
        // CustomInputFilter is applied to each edit before the watcher sees the resulting text.
        et_content.setFilters(new InputFilter[]{new CustomInputFilter()});
        et_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

                Editable editable = et_content.getText();
                int len = editable.length();

                // 最大输入
                int maxSize = 300;

                // 更新提示语
                tv_count.setText(len + "/" + maxSize);
                // 文本最多输入300个
                int selEndIndex = Selection.getSelectionEnd(editable);
                // Example: pasting 20 characters into 290 gives len 310, so the counter briefly
                // shows 310/300 and the text is cut to its first 300. setText fires this watcher
                // again with len 300, which is not over the limit, so the counter ends at 300/300
                // and no further cut happens.
                if (len > maxSize) {
                    String str = editable.toString();
                    // 截取新字符串
                    String newStr = str.substring(0, maxSize);
                    et_content.setText(newStr);
                    // The Editable is fetched again because setText replaced the text, and the
                    // selection must be set on the new one.
                    editable = et_content.getText();
                    // 新字符串的长度
                    int newLen = editable.length();
                    // 旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        // A cursor at 310 becomes 300; a cursor inside the kept part stays where
                        // it was.
                        selEndIndex = editable.length();
                    }
                    // 设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // The back key is consumed and routed through back(), so the default handling cannot close
        // the screen without the confirmation check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
