/*
 * Maps BaseFragment's abstract hooks onto narrower ones that subclasses implement. bindLayout
 * returns getLayout's resource id. onBindView runs initParams on the fragment's arguments and then
 * initView on the root. doBusiness forwards to business. widgetClick gets an empty body, and the
 * remaining helpers size a status-bar spacer view and turn a nullable string into a valid one.
 */
package com.rallavel.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.StatusBarUtils;
import com.rallavel.utils.WindowsUtil;

public abstract class MBaseFragment extends BaseFragment {
    /**
     * 绑定布局
     */
    @LayoutRes
    protected abstract int getLayout();

    /**
     * 初始化Params
     */
    protected abstract void initParams(@Nullable Bundle savedInstanceState);

    /**
     * 初始化View
     */
    protected abstract void initView(@NonNull View rootView);

    /**
     * 业务实现，或者调用其它构造方法
     */
    protected abstract void business(@NonNull Context mContext);

    /**
     * Deprecated
     */
    @Override
    @Deprecated
    public Object bindLayout() {
        return getLayout();
    }

    /**
     * Deprecated
     */
    @Override
    @Deprecated
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // initParams receives getArguments() rather than the savedInstanceState passed in, and
        // runs again on every view creation.
        initParams(getArguments());
        initView(rootView);
    }

    /**
     * Deprecated
     */
    @Override
    @Deprecated
    public void doBusiness(Context mContext) {
        business(mContext);
    }

    @Override
    public void widgetClick(View v) {

    }

    protected void initStatusBar(@NonNull TextView view) {
        // The spacer is black below API 23 and white from API 23, which is where the other
        // overload turns on light status-bar mode.
        initStatusBar(Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? Color.BLACK : Color.WHITE, view);
    }

    /**
     * 不能用于非全屏适配的Activity
     *
     * @param bgColor bgColor
     * @param view    view
     */
    protected void initStatusBar(int bgColor, @NonNull TextView view) {
        FragmentActivity activity = getActivity();
        // Returns when the fragment is detached, since every status-bar call below needs the
        // activity.
        if (activity == null) {
            return;
        }
        steepStatusBar();
        StatusBarUtils.transparencyBar(getActivity());
        // The TextView becomes a spacer of status-bar height, so the content below starts beneath
        // the translucent bar.
        view.setHeight(WindowsUtil.getStatusHeight(getActivity()));
        view.setBackgroundColor(bgColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.StatusBarLightMode(getActivity(), 3);
        }
    }

    /**
     * 字符排空
     *
     * @param src src
     * @return 结果
     */
    @NonNull
    protected String validString(@Nullable String src) {
        return CommonUtil.validString(src);
    }
}
