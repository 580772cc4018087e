/*
 * Screen for changing the user's nickname, capped at 8 characters, with a clear button that shows
 * only while the box has text. initParms reads the starting name, and initView fills the box and
 * attaches a watcher that toggles the clear button and trims longer input. The save text rejects
 * an empty name or one with emoji, and otherwise sends {"nickName": ...} through
 * UpdateInfoPresenter. On success userUpdateBack writes the name into the cached
 * SimpleUserInfoBean, posts UPDATE_USERINFO_SUCCESS on RxBus and closes. The back icon and back
 * key ask for confirmation first.
 */
package com.evsabex.meetanswer.app.my;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.rallavel.base.BaseBackActivity;
import com.rallavel.base.rxbus.RxBus;
import com.rallavel.bean.TopTitleModel;
import com.rallavel.listener.TopTitleOnCilckListener;
import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.SPUtils;
import com.rallavel.utils.StatusBarUtils;
import com.rallavel.utils.StringUtils;
import com.rallavel.utils.ToastTool;
import com.rallavel.utils.TopTitleUtil;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.my.iview.IUpdateInfoView;
import com.evsabex.meetanswer.user.SimpleUserInfoBean;
import com.evsabex.meetanswer.utils.AlertDialogUtil;
import com.evsabex.meetanswer.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更改个人昵称
 */

public class UpdateMineNickNameActivity extends BaseBackActivity implements IUpdateInfoView {

    @Bind(R.id.status_tx)
    TextView status_tx;
    @Bind(R.id.topTitleLayout)
    LinearLayout topTitleLayout;
    @Bind(R.id.et_nickname)
    EditText et_nickname;
    @Bind(R.id.ib_clear)
    ImageButton ib_clear;

    /**
     * Starting nickname from the bundle; null when the bundle has none.
     */
    private String nickName;
    private UpdateInfoPresenter presenter;

    @Override
    public void initParms(Bundle parms) {
        if (parms != null && parms.getString("nickName") != null) {
            nickName = parms.getString("nickName");
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_mine_update_nickname;
    }

    @Override
    public void initView(View view) {
        presenter = new UpdateInfoPresenter(this);
        initTitleView();
        // Because the watcher is attached only afterwards, filling the starting name does not
        // update ib_clear; the button keeps its layout visibility until the first edit.
        if (!StringUtils.isEmpty(nickName)) {
            et_nickname.setText(nickName);
            et_nickname.setSelection(et_nickname.length());
        }
        addTextChangedListener();
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * The generated binder attaches the click listener; the switch lets more ids share this
     * handler.
     */
    @OnClick(R.id.ib_clear)
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ib_clear:
                // Emptying the box fires the watcher with length 0, which hides the clear button.
                et_nickname.setText(null);
                break;
        }
    }

    private void initTitleView() {
        steepStatusBar();
        //系统状态栏透明
        StatusBarUtils.transparencyBar(this);
        //获取当前手机的状态栏高度
        int statusHeight = WindowsUtil.getStatusHeight(this);
        status_tx.setHeight(statusHeight);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status_tx.setBackgroundColor(Color.WHITE);
            //改变状态栏字体颜色
            StatusBarUtils.StatusBarLightMode(this, 3);
        } else {
            status_tx.setBackgroundColor(Color.BLACK);
        }

        //公共标题部分
        TopTitleUtil topTitleUtil = new TopTitleUtil();
        TopTitleModel topTitleModel = new TopTitleModel();
        topTitleModel.setTitleName("修改昵称");

        topTitleModel.setLeftIconId(R.mipmap.nav_btn_return);
        topTitleModel.setLeftType(TopTitleUtil.IMG);
        topTitleUtil.setLeftCilcklistener(new TopTitleOnCilckListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });

        topTitleModel.setRightType(TopTitleUtil.TEXT);
        topTitleModel.setRightText("保存");
        topTitleUtil.setRightCilcklistener(new TopTitleOnCilckListener() {
            @Override
            public void onClick(View view) {
                submitNickName();
            }
        });

        topTitleLayout.addView(topTitleUtil.getTopTitleView(this, topTitleModel));
    }

    private void submitNickName() {
        String nickName = et_nickname.getText().toString();
        // An empty name is checked first, then emoji; either case only shows a toast and sends no
        // request.
        if (StringUtils.isEmpty(nickName)) {
            ToastTool.showCustomToast(this, "请输入您的昵称~");
        } else if (StringUtil.containsEmoji(nickName)) {
            ToastTool.showCustomToast(this, "暂不支持输入表情~~");
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("nickName", nickName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The outcome comes back through userUpdateBack.
            presenter.userUpdate(this, jsonObject);
        }
    }

    private void back() {
        if (!CommonUtil.isFastDoubleClick()) {
            // Same confirmation as the memo screen; the lambda leaves only when confirm is
            // pressed.
            AlertDialogUtil.showCustomBottomDialog(this, null, "确定退出编辑?", view -> onBackPressedSupport());
        }
    }

    private void addTextChangedListener() {
        et_nickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = et_nickname.getText();
                int len = editable.length();
                if (len > 0)
                    ib_clear.setVisibility(View.VISIBLE);
                else
                    ib_clear.setVisibility(View.GONE);

                // Typing a 9th character at the end leaves the caret at 9, and it is pulled back
                // to 8 after the trim. Pasting "xyz" at position 3 of "abcdef" gives "abcxyzdef"
                // with the caret at 6; the text becomes "abcxyzde" and the caret stays at 6.
                if (len > 8) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 8);
                    // This fires the watcher again with 8 characters, so no further trim happens
                    // and the clear button stays visible.
                    et_nickname.setText(newStr);
                    editable = et_nickname.getText();
                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void updateHeadBack(boolean updateSuc) {

    }

    @Override
    public void userUpdateBack(boolean updateSuc) {
        if (updateSuc) {
            ToastTool.showCustomToast(this, "编辑成功");
            // This screen updates the "simpleUserInfoBean" cache entry, a different key from the
            // one the memo screen updates.
            SimpleUserInfoBean userInfoBean = SPUtils.getObject("user_data", "simpleUserInfoBean", SimpleUserInfoBean.class);
            if (userInfoBean != null && userInfoBean.getData() != null && et_nickname != null) {
                userInfoBean.getData().setNickName(et_nickname.getText().toString());
                SPUtils.setObject("user_data", "simpleUserInfoBean", userInfoBean);
            }
            RxBus.getDefault().post(true, "UPDATE_USERINFO_SUCCESS");
            onBackPressedSupport();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and shows the confirmation instead of leaving right away.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
