/*
 * Base for swipe-back fragments. onCreate applies the saved language and reads the debug flag and
 * app name from Latte's configuration. onCreateView builds the root from bindLayout, binds
 * ButterKnife, runs onBindView and then doBusiness, and wraps the root for swipe-back. Clicks pass
 * a one-second throttle before reaching widgetClick, and back presses pop this fragment. mActivity
 * is only set in onAttach, so the status-bar helpers must run after attachment.
 */
package com.rallavel.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.rallavel.initConfigurator.ConfigKeys;
import com.rallavel.initConfigurator.Latte;
import com.rallavel.utils.LanguageUtil;
import com.rallavel.utils.StatusBarUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

import me.yokeyword.fragmentation_swipeback.SwipeBackFragment;

/**
 * TODO 基础的Fragment
 */
public abstract class BaseBackFragment extends SwipeBackFragment implements View.OnClickListener {
    protected Activity mActivity;
    protected final String TAG = getClass().getSimpleName();
    private boolean isDebug;
    private String APP_NAME;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageUtil.initLanguage(getActivity());
        isDebug = Latte.getConfiguration(ConfigKeys.IS_DEBUG);
        APP_NAME = Latte.getConfiguration(ConfigKeys.APP_NAME);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mRoot = null;
        // bindLayout is called up to three times, so it should return the same value each time; an
        // Integer is inflated as a layout id without attaching to the container, and a View is
        // used as is.
        if (bindLayout() instanceof Integer) {
            mRoot = inflater.inflate((Integer) bindLayout(), container, false);
        } else if (bindLayout() instanceof View) {
            mRoot = (View) bindLayout();
        } else {
            throw new ClassCastException("type of setLayout() must be int or View!");
        }
        ButterKnife.bind(this, mRoot);
        // Sets the parallax offset the swipe-back layout uses while this fragment is dragged.
        setParallaxOffset(0.5f);
        onBindView(savedInstanceState, mRoot);
        doBusiness(getActivity());
        return attachToSwipeBack(mRoot); // 在view的外面包了一层SwipeBackLayout
    }

    /**
     * 绑定布局
     */
    public abstract Object bindLayout();

    /**
     * 绑定资源
     */
    public abstract void onBindView(@Nullable Bundle savedInstanceState, @NonNull View mRoot);

    /**
     * 业务实现，或者调用其它构造方法
     */
    public abstract void doBusiness(Context mContext);


    public void setStatusBar(View view) {
        steepStatusBar();
        // Uses mActivity, which stays null until onAttach has run.
        StatusBarUtils.transparencyBar(mActivity);
        StatusBarUtils.paddingToStatusBar(view);
    }
    /**
     * 设置全透明
     */
    public void steepStatusBar() {
        // The translucent flags are only added on KitKat (API 19) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = mActivity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    public void setTitle(String title) {
    }

    @Override
    public void onResume() {
        super.onResume();
        $Log(TAG + "--->onResume()");
    }


    /**
     * 组件点击事件
     */
    public abstract void widgetClick(View v);

    /**
     * isClickAllowed() returns true when the click may go through. BaseFragment asks the opposite
     * question with isFastDoubleClick.
     */
    @Override
    public void onClick(View v) {
        //判断是否快速点击
        if (isClickAllowed()) {
            widgetClick(v);
        }
    }

    /**
     * TODO view进行绑定
     */
    public <T extends View> T $(View view, int viewId) {
        return view.findViewById(viewId);
    }

    /**
     * TODO 调试模式下打印Log
     */
    protected void $Log(String tmpLog) {
        if (isDebug) {
            Log.d(APP_NAME, tmpLog);
        }
    }

    //最后一次点击的时间
    long lastClick = 0;

    /**
     * TODO 判断是否快速点击
     */
    private boolean isClickAllowed() {
        // Example: with lastClick at 0 the first click passes; a click 800 ms after an accepted
        // one is rejected and leaves lastClick unchanged. The window therefore counts from the
        // last accepted click, shared across all views.
        if (System.currentTimeMillis() - lastClick <= 1000) {
            return false;
        }
        lastClick = System.currentTimeMillis();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the context is not an Activity.
        mActivity = (Activity) context;
    }

    @Override
    public boolean onBackPressedSupport() {
        // Pops this fragment and returns true, so the back event counts as handled.
        pop();
        return true;
    }

    /**
     * Lets callers trigger the same pop as the support back handler.
     */
    public void onBackPressed(){
        onBackPressedSupport();
    }
}
