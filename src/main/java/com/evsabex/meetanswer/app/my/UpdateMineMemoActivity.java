/*
 * Screen for editing the user's profile memo, capped at 30 characters. initParms takes the
 * starting text from the launch bundle and initView puts it in the EditText, fills the "n/30"
 * counter and then attaches a watcher that trims longer input. The title bar's save text sends the
 * current text as {"memo": ...} through UpdateInfoPresenter, which answers through userUpdateBack.
 * On success that callback writes the memo into the cached UserHomeBean, posts
 * UPDATE_USERINFO_SUCCESS on RxBus and closes the screen. The left title icon and the hardware
 * back key both go through back(), which asks for confirmation before leaving.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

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
import com.evsabex.meetanswer.user.UserHomeBean;
import com.evsabex.meetanswer.utils.AlertDialogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑个人简介
 */

public class UpdateMineMemoActivity extends BaseBackActivity implements IUpdateInfoView {

    @Bind(R.id.status_tx)
    TextView status_tx;
    @Bind(R.id.topTitleLayout)
    LinearLayout topTitleLayout;
    @Bind(R.id.et_memo)
    EditText et_memo;
    @Bind(R.id.tv_count)
    TextView tv_count;

    /**
     * Starting memo from the bundle; stays null when the bundle has none, and is never updated
     * from later edits.
     */
    private String memo;
    /**
     * Created in initView; submitMemo relies on it, so initView must run before the save button
     * can work.
     */
    private UpdateInfoPresenter presenter;

    @Override
    public void initParms(Bundle parms) {
        if (parms != null && parms.getString("memo") != null) {
            memo = parms.getString("memo");
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_mine_update_memo;
    }

    @Override
    public void initView(View view) {
        // The presenter is passed this activity as its view, so its result comes back to
        // userUpdateBack below.
        presenter = new UpdateInfoPresenter(this);
        initTitleView();
        // The counter is only filled here when there is starting text; otherwise tv_count keeps
        // the layout's text until the first edit.
        if (memo != null && !StringUtils.isEmpty(memo)) {
            et_memo.setText(memo);
            // Puts the caret after the last character so typing continues at the end.
            et_memo.setSelection(et_memo.length());
            Editable editable = et_memo.getText();
            int len = editable.length();
            tv_count.setText(len + "/30");
        }
        // The watcher is added after setText, so filling the starting text does not fire it; that
        // is why the counter is set by hand just above.
        addTextChangedListener();
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {

    }

    private void initTitleView() {
        steepStatusBar();
        //系统状态栏透明
        StatusBarUtils.transparencyBar(this);
        //获取当前手机的状态栏高度
        int statusHeight = WindowsUtil.getStatusHeight(this);
        status_tx.setHeight(statusHeight);
        // On API 23 and later the strip behind the status bar is white and StatusBarLightMode is
        // applied; older versions get a black strip instead.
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
        topTitleModel.setTitleName("编辑个人简介");

        topTitleModel.setLeftIconId(R.mipmap.nav_btn_return);
        topTitleModel.setLeftType(TopTitleUtil.IMG);
        // The back icon does not leave directly; it opens the same confirmation as the back key.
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
                submitMemo();
            }
        });

        topTitleLayout.addView(topTitleUtil.getTopTitleView(this, topTitleModel));
    }

    private void submitMemo() {
        // This local shadows the memo field, so the request carries the text currently in the box,
        // not the starting text.
        String memo = et_memo.getText().toString();
        JSONObject jsonObject = new JSONObject();
        // If put fails, the trace is printed and the request still goes out with the object as it
        // is.
        try {
            jsonObject.put("memo", memo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No result is returned here; the outcome arrives later in userUpdateBack.
        presenter.userUpdate(this, jsonObject);
    }

    private void back() {
        // Taps that isFastDoubleClick reports as a rapid repeat are dropped, so repeated taps do
        // not stack several dialogs.
        if (!CommonUtil.isFastDoubleClick()) {
            AlertDialogUtil.showCustomBottomDialog(this, null, "确定退出编辑?", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs only when the dialog's confirm is pressed; otherwise the screen stays
                    // open.
                    onBackPressedSupport();
                }
            });
        }
    }

    private void addTextChangedListener() {
        et_memo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = et_memo.getText();
                int len = editable.length();
                // The counter follows every change. Pasting text that makes 35 characters first
                // shows "35/30"; the setText below fires this watcher again with 30 characters,
                // which shows "30/30" and trims nothing.
                tv_count.setText(len + "/30");
                if (len > 30) {
                    // The caret position is read before setText, because replacing the text moves
                    // the selection.
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 30);
                    et_memo.setText(newStr);
                    editable = et_memo.getText();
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
        // On failure nothing happens here: no toast is shown and the screen stays open for another
        // try.
        if (updateSuc) {
            ToastTool.showCustomToast(this, "编辑成功");
            // Updates the cached profile under "myUserHomeBean" so readers of that cache see the
            // new memo. The et_memo check covers the case where unbind has already cleared the
            // field.
            UserHomeBean userInfoBean = SPUtils.getObject("user_data", "myUserHomeBean", UserHomeBean.class);
            if (userInfoBean != null && userInfoBean.getData() != null && et_memo != null) {
                userInfoBean.getData().setMemo(et_memo.getText().toString());
                SPUtils.setObject("user_data", "myUserHomeBean", userInfoBean);
            }
            RxBus.getDefault().post(true, "UPDATE_USERINFO_SUCCESS");
            // Closes the screen without the confirmation dialog, since the edit is already saved.
            onBackPressedSupport();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed to the confirmation, so the default back handling never runs
        // for it; other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
