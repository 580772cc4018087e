/*
 * Shows one message passed in as a Serializable extra and marks it read on the server. initParms
 * takes the message from the Bundle. initView builds the title bar and fills the title, content
 * and time. doBusiness then calls setReadState, which sends an id-only JSON request and, on a
 * successful result, posts a refresh on RxBus. Both the text fill and the read request are skipped
 * when no message was passed.
 */
package com.evsabex.meetanswer.app.my.message;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.rallavel.base.BaseBackActivity;
import com.rallavel.base.rxbus.RxBus;
import com.rallavel.bean.TopTitleModel;
import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.listener.TopTitleOnCilckListener;
import com.rallavel.utils.DateUtil;
import com.rallavel.utils.StatusBarUtils;
import com.rallavel.utils.ToastTool;
import com.rallavel.utils.TopTitleUtil;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.api.CommonResultData;
import com.evsabex.meetanswer.app.my.message.data.MyMsgListData;
import com.evsabex.meetanswer.model.IUserModel;
import com.evsabex.meetanswer.model.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

public class SysMessageDetailActivity extends BaseBackActivity {

    /**
     * Stays null unless the Bundle held a "message" extra; initView and setReadState both check it
     * before use.
     */
    MyMsgListData.MyMsgList message;

    @Bind(R.id.topTitleLayout)
    LinearLayout topTitleLayout;
    @Bind(R.id.status_tx)
    TextView status_tx;

    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_content)
    TextView tv_content;


    private IUserModel iUserModel = new UserModel();

    @Override
    public void initParms(Bundle parms) {
        // getSerializable is read twice, once for the null check and once for the cast. A value of
        // another type would fail the cast with ClassCastException.
        if (parms != null && parms.getSerializable("message") != null) {
            message = (MyMsgListData.MyMsgList) parms.getSerializable("message");
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_sys_message_detail;
    }

    @Override
    public void initView(View view) {
        initTitleView();

        if (message != null) {
            tv_title.setText(message.typeName);
            // Unlike the list row, the content is set as plain text and is not parsed with
            // Html.fromHtml.
            tv_content.setText(message.message);
            tv_time.setText(DateUtil.longToTime(message.createTime * 1000, "yyyy/MM/dd HH:mm"));
        }
    }

    // 初始化 头部
    private void initTitleView() {

        steepStatusBar();
        StatusBarUtils.transparencyBar(this);
        // status_tx is sized to the status bar height so the title bar below it starts under the
        // system status bar.
        int statusHeight = WindowsUtil.getStatusHeight(this);
        status_tx.setHeight(statusHeight);
        // Dark status-bar icons are available only from API 23. Older versions get a black strip
        // instead, so the default light icons stay readable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status_tx.setBackgroundColor(Color.WHITE);
            StatusBarUtils.StatusBarLightMode(this, 3);
        } else {
            status_tx.setBackgroundColor(Color.BLACK);
        }

        TopTitleUtil topTitleUtil = new TopTitleUtil();
        TopTitleModel topTitleModel = new TopTitleModel();
        topTitleModel.setTitleName("系统通知");


        topTitleModel.setLeftIconId(R.mipmap.nav_btn_return);

        topTitleModel.setLeftType(TopTitleUtil.IMG);


        topTitleUtil.setLeftCilcklistener(new TopTitleOnCilckListener() {
            @Override
            public void onClick(View view) {
                // The back icon acts like the system back button.
                onBackPressedSupport();
            }
        });

        topTitleLayout.addView(topTitleUtil.getTopTitleView(this, topTitleModel));

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // 设置消息已读
        setReadState(mContext);
    }


    public void setReadState(Context context) {

        if (message != null) {

            // The request body holds only the message id, as {"id": message.id}. If put throws,
            // the stack trace is printed and the request is still sent without the id.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", message.id);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            iUserModel.setReadState(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {

                @Override
                public void success(CommonResultData commonResultData) {
                    if (commonResultData != null) {
                        if (commonResultData.isSuccess()) {
                            // 发送刷新消息列表的消息
                            RxBus.getDefault().post(true, "REFRESH_MSG_LIST");

                        }
                    }
                }

                @Override
                public void failure() {

                }

                @Override
                public void parsingError(String stateCode) {
                    // stateCode is shown to the user unchanged as the toast text.
                    ToastTool.showCustomToast(context, stateCode);
                }

            });
        }

    }

}
