/*
 * Base screen like the plain one, but built on the swipe-back activity so users can close it with
 * an edge drag. It runs the same ordered creation hooks, Const activity-list bookkeeping, paused
 * and destroyed flags, per-id click debounce and RxManager cleanup. It adds a main-thread Handler
 * whose queued tasks are discarded in onDestroy.
 */
package com.rallavel.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.rallavel.common.Const;
import com.rallavel.network.RxManager;

import me.yokeyword.fragmentation_swipeback.SwipeBackActivity;

/**
 * TODO 可右滑返回的基础Activity: the screen can be dragged away from the left edge to close it.
 * onCreate runs, in order: initParms(intent extras), setContentView(bindLayout()),
 * ButterKnife.bind, initView(content view), doBusiness(this).
 */
public abstract class BaseBackActivity extends SwipeBackActivity {
    /**
     * This activity, for the subclasses' listeners and requests.
     */
    protected Context context;
    /**
     * false while the activity lives; true from onDestroy on.
     */
    protected boolean isDestroyed = false;
    /**
     * true between onPause and the next onResume.
     */
    protected boolean isPaused = false;
    /**
     * Bound to the main looper, so post works from any thread and the tasks run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long lastClickTime;
    private int clickid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        Const.addActivity(this);
        // Extras come first so bindLayout and initView may depend on them.
        initParms(getIntent().getExtras());
        setContentView(bindLayout());
        ButterKnife.bind(this);
        // Root of the inflated layout, passed after ButterKnife has filled the bound fields.
        initView(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        doBusiness(this);
    }

    /**
     * 初始化参数: the intent's extras, null when there are none.
     */
    public abstract void initParms(Bundle parms);

    /**
     * 绑定布局
     */
    public abstract int bindLayout();

    /**
     * 初始化控件, with the inflated layout.
     */
    public abstract void initView(View view);

    /**
     * 业务操作
     */
    public abstract void doBusiness(Context mContext);

    /**
     * 组件点击事件
     */
    public abstract void widgetClick(View v);

    /**
     * 设置全透明: translucent status and navigation bars.
     */
    public void steepStatusBar() {
        // Translucent bars need KITKAT or later; below that the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /***
     * TODO 判断是否多次点击同一按钮(1秒内算多次点击)，true 为多次点击
     */
    public boolean isFastDoubleClick(int viewID) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Within one second only a repeat of the same id is rejected, and rejected taps keep the
        // old timestamp. So taps at 1000, 1600 and 2100 ms on one button give false, true, false.
        if (0 < timeD && timeD < 1000 && clickid == viewID) {
            return true;
        }
        clickid = viewID;
        lastClickTime = time;
        return false;
    }

    /**
     * Runs the task on the main thread after the work already queued there; dropped once the
     * activity is destroyed.
     */
    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        // A null token clears every pending post, so no queued task touches the views of a
        // finished screen.
        handler.removeCallbacksAndMessages(null);
        // Requests started under this screen's name end with it.
        RxManager.getInstance().clear(getClass().getSimpleName());
        Const.activitieList.remove(this);
    }
}
