/*
 * Shows one withdrawal record handed over in the launching Bundle: amount, creation time, payout
 * account, withdrawal number, status, and a tip that depends on status and payout type. initParms
 * stores the record found under the key "withDrawRecordData". initView builds the title bar and
 * then fills the views from that record; with no record, only the title bar is built. doBusiness
 * loads nothing, so everything shown comes from the Bundle.
 */
package com.evsabex.meetanswer.app.wallet.withdraw;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.rallavel.base.BaseBackActivity;
import com.rallavel.bean.TopTitleModel;
import com.rallavel.listener.TopTitleOnCilckListener;
import com.rallavel.utils.DateUtil;
import com.rallavel.utils.StatusBarUtils;
import com.rallavel.utils.TopTitleUtil;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.wallet.withdraw.data.WithDrawRecordData;

import java.text.DecimalFormat;

public class WithDrawRecordDetailActivity extends BaseBackActivity {

    private WithDrawRecordData.Record data;

    @Bind(R.id.topTitleLayout)
    LinearLayout topTitleLayout;
    @Bind(R.id.status_tx)
    TextView status_tx;
    @Bind(R.id.tv_state)
    TextView tv_state;
    @Bind(R.id.tv_bankAccount)
    TextView tv_bankAccount;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_withdrawalNum)
    TextView tv_withdrawalNum;
    @Bind(R.id.tv_cashTotal)
    TextView tv_cashTotal;
    @Bind(R.id.tv_tips)
    TextView tv_tips;
    @Bind(R.id.tv_cashTotal_top)
    TextView tv_cashTotal_top;
    @Override
    public void initParms(Bundle parms) {
        // A missing Bundle or key leaves data null, which initView treats as nothing to show.
        if (null != parms){
            if (parms.getSerializable("withDrawRecordData") != null)
                data = (WithDrawRecordData.Record) parms.getSerializable("withDrawRecordData");
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_withdraw_record_detail;
    }

    @Override
    public void initView(View view) {
        initTitleView();
        if (data != null){
            // df is declared lower down, but field initializers run at construction, before
            // initView can use it.
            tv_cashTotal.setText("¥"+df.format(data.cashTotal));
            // Seconds are scaled to milliseconds as in the list rows, here with seconds included
            // in the pattern.
            tv_time.setText(DateUtil.longToTime(data.createTime*1000L,"yyyy/MM/dd HH:mm:ss"));
            String bankAccountStr = "";
            // cashType 0, 1 and 2 each add an account-type prefix; any other value shows the
            // account number alone.
            if (data.cashType == 0){
                bankAccountStr = "银行卡账号-";
            }else if (data.cashType == 1){
                bankAccountStr = "支付宝账号-";
            }else if (data.cashType == 2){
                bankAccountStr = "微信钱包账号-";
            }
            tv_bankAccount.setText(bankAccountStr+data.bankAccount);
            tv_withdrawalNum.setText(data.withdrawalNum);
            // Stays empty for state 1, and for state 2 when cashType is outside 0 to 2, which
            // leaves the tip view blank.
            String tipStr = "";
            if (data.state == 0){
                tv_cashTotal_top.setText("-"+df.format(data.cashTotal));
                tv_state.setText("等待处理");
                tipStr = "正在等待工作人员处理";
            }else if (data.state == 1){
                tv_cashTotal_top.setText("-"+df.format(data.cashTotal));
                tv_state.setText("处理中");
            }else if (data.state == 2){
                tv_state.setText("提现成功");
                tv_cashTotal_top.setText("-"+df.format(data.cashTotal));
                if (data.cashType == 0){
                    tipStr = "银行卡实际到账¥"+df.format(data.cashTotal);
                }else if (data.cashType == 1){
                    tipStr = "支付宝实际到账¥"+df.format(data.cashTotal);
                }else if (data.cashType == 2){
                    tipStr = "微信钱包实际到账¥"+df.format(data.cashTotal);
                }
            }else if (data.state == 3){
                tv_cashTotal_top.setText("+"+df.format(data.cashTotal));
                tv_state.setText("提现失败");
                tipStr = data.remarks;
            }else {
                tv_state.setText("处理中");
                tipStr = "3个工作日内提现到支付宝账户";
            }
            tv_tips.setText(tipStr);
        }
    }

    /**
     * Two-decimal amount format, e.g. 8 becomes "8.00".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Same status-strip and title-bar setup as the list screen, with the detail title.
     */
    private void initTitleView() {
        steepStatusBar();
        StatusBarUtils.transparencyBar(this);
        int height1 = WindowsUtil.getStatusHeight(this);
        status_tx.setHeight(height1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status_tx.setBackgroundColor(Color.WHITE);
            StatusBarUtils.StatusBarLightMode(this, 3);
        } else {
            status_tx.setBackgroundColor(Color.BLACK);
        }

        TopTitleUtil topTitleUtil = new TopTitleUtil();
        TopTitleModel topTitleModel = new TopTitleModel();
        topTitleModel.setTitleName("提现详情");
        topTitleModel.setLeftIconId(R.mipmap.nav_btn_return);
        topTitleModel.setLeftType(TopTitleUtil.IMG);
        topTitleUtil.setLeftCilcklistener(new TopTitleOnCilckListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });

        topTitleLayout.addView(topTitleUtil.getTopTitleView(this, topTitleModel));
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {

    }
}
