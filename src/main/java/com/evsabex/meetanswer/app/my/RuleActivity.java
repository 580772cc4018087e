/*
 * Shows a menu of two rule pages. Tapping either one opens RuleDetailActivity through the router
 * with a title and a page address, and the back control leaves the screen. The status bar is made
 * transparent and a spacer view fills its height.
 */
package com.evsabex.meetanswer.app.my;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.rallavel.base.BaseBackActivity;
import com.rallavel.utils.StatusBarUtils;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;

public class RuleActivity extends BaseBackActivity {
    @Bind(R.id.status_tx)
    TextView status_tx;


    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_rule;
    }

    @Override
    public void initView(View view) {

        initTitleView();

    }

    private void initTitleView() {
        //状态栏透明和间距处理
        steepStatusBar();
        StatusBarUtils.transparencyBar(this);
        // The spacer is sized to the status bar so the content starts below it.
        int statuesBarHeight = WindowsUtil.getStatusHeight(this);
        status_tx.setHeight(statuesBarHeight);
        // From Android 6.0 the spacer gets a light color and StatusBarLightMode is applied; older
        // versions get a black spacer instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status_tx.setBackgroundColor(Color.parseColor("#D3E8FE"));
            StatusBarUtils.StatusBarLightMode(this, 3);
        } else {
            status_tx.setBackgroundColor(Color.BLACK);
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @OnClick({R.id.tv_back,
            R.id.layout_answer_rule,
            R.id.layout_question_rule,})
    @Override
    public void widgetClick(View v) {

        // Fast repeated taps, as judged by isFastDoubleClick for this view's id, are dropped
        // before any navigation.
        if (isFastDoubleClick(v.getId()))
            return;

        switch (v.getId()) {
            // Each rule row passes its own title and address; RuleDetailActivity reads both keys,
            // and without url it has nothing to load.
            case R.id.layout_question_rule:
                //提问规则
                Bundle bundle = new Bundle();
                bundle.putString("title", "提问规则介绍");
                bundle.putString("url", "https://qa-portal.example/phone/askrules/1");
                Router.build("RuleDetailActivity").with(bundle).go(RuleActivity.this);
                break;
            case R.id.layout_answer_rule:
                //回答规则
                Bundle bundle2 = new Bundle();
                bundle2.putString("title", "回答规则介绍");
                bundle2.putString("url", "https://qa-portal.example/phone/ansrules/1");
                Router.build("RuleDetailActivity").with(bundle2).go(RuleActivity.this);
                break;

            case R.id.tv_back:
                onBackPressedSupport();
                break;
            default:
                break;
        }

    }
}
