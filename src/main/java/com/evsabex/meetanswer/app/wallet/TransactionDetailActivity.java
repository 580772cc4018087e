/*
 * Shows one transaction that arrives as a serialized record under the "transaction" key. initParms
 * keeps that record, bindLayout names the screen layout, and initView builds a title bar with a
 * back button and then fills the text views from the record. The amount line depends on payType
 * and inType: they decide whether a separate sign with an icon is shown or a sign and currency
 * prefix. If no record was found, only the title bar is set up.
 */
package com.evsabex.meetanswer.app.wallet;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.evsabex.meetanswer.app.wallet.data.TransactionListData;

import java.text.DecimalFormat;

/**
 * 交易详情
 */
public class TransactionDetailActivity extends BaseBackActivity {

    @Bind(R.id.topTitleLayout)
    LinearLayout topTitleLayout;
    @Bind(R.id.status_tx)
    TextView status_tx;
    @Bind(R.id.tv_money)
    TextView tv_money;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_tradingNum)
    TextView tv_tradingNum;
    @Bind(R.id.tv_remarks)
    TextView tv_remarks;
    @Bind(R.id.tv_typeName)
    TextView tv_typeName;
    @Bind(R.id.tv_payType) TextView tv_payType;
    @Bind(R.id.layout_payType) LinearLayout layout_payType;
    @Bind(R.id.tv_mb_inType) TextView tv_mb_inType;
    @Bind(R.id.iv_mb) ImageView iv_mb;
    /**
     * Formats amounts with exactly two decimals, for example 8.5 becomes "8.50" and 12 becomes
     * "12.00".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Stays null unless initParms finds a "transaction" entry, and initView checks for that before
     * touching any field of it.
     */
    private TransactionListData.Transaction data;
    @Override
    public void initParms(Bundle parms) {
        // Both the bundle and the entry are checked, so a missing extra leaves data null instead
        // of casting.
        if (parms != null && parms.getSerializable("transaction")!=null){
            data = (TransactionListData.Transaction) parms.getSerializable("transaction");
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_transaction_detail;
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView(View view) {
        initTitleView();
        if (data != null){
            // createTime is in seconds; multiplying by 1000L turns it into milliseconds using long
            // arithmetic before formatting.
            tv_time.setText(DateUtil.longToTime(data.createTime * 1000L, "yyyy/MM/dd HH:mm:ss"));
            tv_tradingNum.setText(data.tradingNum);
            tv_remarks.setText(data.remarks);
            String addAtr = "";
            // Both sign views start hidden and are shown again only for payType 3.
            iv_mb.setVisibility(View.GONE);
            tv_mb_inType.setVisibility(View.GONE);
            // For payType 3 the sign goes in tv_mb_inType beside the iv_mb icon, and the amount
            // has no prefix. For example, inType 1 with money 8.5 gives "+" and "8.50". Any other
            // payType puts the sign and "¥" in front instead: inType 0 with 8.5 gives "-¥8.50".
            // inType 0 means "-", and any other value means "+".
            if (data.payType == 3) {
                iv_mb.setVisibility(View.VISIBLE);
                tv_mb_inType.setVisibility(View.VISIBLE);
                if (data.inType == 0) {
                    tv_mb_inType.setText("-");
                } else {
                    tv_mb_inType.setText("+");
                }
            } else {
                if (data.inType == 0) {
                    addAtr = "-¥";
                } else {
                    addAtr = "+¥";
                }
            }
            // The payment-method row appears only for payType 1, 2 or 3.
            if (data.payType == 1 || data.payType == 2 || data.payType == 3) {
                layout_payType.setVisibility(View.VISIBLE);
            } else {
                layout_payType.setVisibility(View.GONE);
            }
            tv_money.setText(addAtr + df.format(data.money));
            tv_payType.setText(data.payName);
            tv_typeName.setText(data.typeName);
        }
    }
    /**
     * Builds the status-bar spacer and the title bar. It runs before the record is read, so the
     * title bar appears even when data is null.
     */
    private void initTitleView() {
        steepStatusBar();
        StatusBarUtils.transparencyBar(this);
        int statusHeight = WindowsUtil.getStatusHeight(this);
        // The spacer is made as tall as the status bar, so the content starts below the
        // transparent bar.
        status_tx.setHeight(statusHeight);

        // On API 23 and above the spacer is white and the status bar switches to light mode. Older
        // versions use black.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            status_tx.setBackgroundColor(Color.WHITE);
            StatusBarUtils.StatusBarLightMode(this, 3);
        }else {
            status_tx.setBackgroundColor(Color.BLACK);
        }

        TopTitleUtil topTitleUtil = new TopTitleUtil();
        TopTitleModel topTitleModel = new TopTitleModel();
        topTitleModel.setTitleName("交易详情");
        topTitleModel.setLeftIconId(R.mipmap.nav_btn_return);
        topTitleModel.setLeftType(TopTitleUtil.IMG);
        topTitleUtil.setLeftCilcklistener(new TopTitleOnCilckListener() {
            @Override
            public void onClick(View view) {
                // The left icon acts like the back key.
                onBackPressedSupport();
            }
        });
        // The title view is built from the model and appended to the container bound from
        // topTitleLayout.
        topTitleLayout.addView(topTitleUtil.getTopTitleView(TransactionDetailActivity.this,topTitleModel));
    }
}
