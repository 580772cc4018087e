/*
 * Base for fragments hosted by BaseActivity or BaseBackActivity. onCreate applies the language and
 * reads the debug flag and app name from Latte. onCreateView turns bindLayout's result into the
 * root, binds ButterKnife, then runs onBindView and doBusiness. onAttach records the host in
 * mActivity or backActivity. That host keys the RxManager clear in onPause by its simple class
 * name and receives back presses once child fragments are exhausted. Clicks reach widgetClick
 * unless isFastDoubleClick flags a repeat on the same view within one second.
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
import com.rallavel.interfaces.CallBack;
import com.rallavel.interfaces.IOnNestedScrollListener;
import com.rallavel.network.RxManager;
import com.rallavel.utils.LanguageUtil;
import com.rallavel.utils.StatusBarUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * TODO 基础的Fragment
 */
public abstract class BaseFragment extends SupportFragment implements View.OnClickListener {
    protected BaseActivity mActivity;
    protected BaseBackActivity backActivity;
    protected final String TAG = getClass().getSimpleName();
    private boolean isDebug;
    private String APP_NAME;
    private long lastClickTime;
    private int clickid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageUtil.initLanguage(getActivity());
        isDebug = Latte.getConfiguration(ConfigKeys.IS_DEBUG);
        APP_NAME = Latte.getConfiguration(ConfigKeys.APP_NAME);
        // This log depends on isDebug and APP_NAME having been read on the two lines above.
        $Log(TAG + "--->onCreate");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mRoot = null;
        // bindLayout is called up to three times, so it must return the same Integer layout id or
        // View each time.
        if (bindLayout() instanceof Integer) {
            mRoot = inflater.inflate((Integer) bindLayout(), container, false);
        } else if (bindLayout() instanceof View) {
            mRoot = (View) bindLayout();
        } else {
            throw new ClassCastException("type of setLayout() must be int or View!");
        }
        ButterKnife.bind(this, mRoot);
        onBindView(savedInstanceState, mRoot);
        doBusiness(getActivity());
        // Unlike the swipe-back base, the root is returned without a wrapping layout.
        return mRoot;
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
        StatusBarUtils.transparencyBar(mActivity);
        StatusBarUtils.paddingToStatusBar(view);
    }

    /**
     * 设置全透明
     */
    public void steepStatusBar() {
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
        // Reset on each resume, so isDestory is only true after onDestroy.
        isDestory = false;
        $Log(TAG + "--->onResume()");
    }

    @Override
    public void onPause() {
        super.onPause();
        // mActivity is checked first; a host of neither base type leaves both fields null and
        // nothing is cleared.
        if (mActivity != null) {
            RxManager.getInstance().clear(mActivity.getClass().getSimpleName());
        } else if (backActivity != null) {
            RxManager.getInstance().clear(backActivity.getClass().getSimpleName());
        }
    }

    /**
     * 组件点击事件
     */
    public abstract void widgetClick(View v);

    @Override
    public void onClick(View v) {
        //判断是否快速点击
        if (!isFastDoubleClick(v.getId())) {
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

    /***
     * TODO 判断是否多次点击同一按钮(1秒内算多次点击)，true 为多次点击
     */
    public boolean isFastDoubleClick(int viewID) {

        boolean result = false;

        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Example: view A clicked at t=1000 is recorded; A again at 1500 gives timeD 500 and is a
        // repeat, leaving the record unchanged. View B at 1600 has a different id, so it passes
        // and is recorded. timeD must be positive, so a click at the same or an earlier clock time
        // passes.
        if (0 < timeD && timeD < 1000 && clickid == viewID) {
            result = true;
        } else {
            clickid = viewID;
            lastClickTime = time;
        }
        return result;
    }

    public boolean isDestory = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestory = true;

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 当前Fragment绑定的父Activity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // At most one field is set, BaseActivity first; setStatusBar and steepStatusBar read
        // mActivity, so they need a BaseActivity host.
        if (activity instanceof BaseActivity){
            mActivity = (BaseActivity) activity;
        }else if (activity instanceof BaseBackActivity){
            backActivity = (BaseBackActivity) activity;
        }
    }

    public IOnNestedScrollListener mIOnNestedScrollListener;

    public IOnNestedScrollListener getmIOnNestedScrollListener() {
        return mIOnNestedScrollListener;
    }

    public void setmIOnNestedScrollListener(IOnNestedScrollListener mIOnNestedScrollListener) {
        this.mIOnNestedScrollListener = mIOnNestedScrollListener;
    }


    public CallBack updateParentViewCallBack;

    public CallBack getUpdateParentViewCallBack() {
        return updateParentViewCallBack;
    }

    public void setUpdateParentViewCallBack(CallBack updateParentViewCallBack) {
        this.updateParentViewCallBack = updateParentViewCallBack;
    }

    @Override
    public boolean onBackPressedSupport() {
        // With more than one child back-stack entry, the top child is popped; otherwise the host
        // handles it. Returning true marks the event handled even when there is no host.
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            popChild();
        } else {
            if (mActivity != null) {
                mActivity.onBackPressedSupport();
            } else if (backActivity != null) {
                backActivity.onBackPressedSupport();
            }
        }
        return true;
    }

    public final int REQUEST_CODE = 0x0000;


}
