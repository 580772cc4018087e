/*
 * A base activity for screens that use data binding and a ViewModel. onCreate inflates the
 * subclass's layout, gets the ViewModel scoped to this activity, and then builds the content view.
 * The subclass gets a toolbar builder preset with the primary colour and a white title. If it
 * returns the builder, the toolbar goes above the binding root in a vertical LinearLayout, gets a
 * back button that finishes the activity, and becomes the support action bar. If it returns null,
 * the binding root alone is the content. Both paths then set the status bar to the primary colour
 * and light mode.
 */
package com.rallavel.databinding;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.rallavel.R;
import com.mirkowu.basetoolbar.BaseToolbar;
import com.mirkowu.statusbarutil.StatusBarUtil;

public abstract class BaseActivity<DB extends ViewDataBinding, VM extends ViewModel> extends AppCompatActivity {
    /**
     * mDataBinding and mViewModel are set inside onCreate, so subclasses can use them once
     * super.onCreate has returned.
     */
    protected DB mDataBinding;
    protected VM mViewModel;
    protected BaseToolbar mBaseToolbar;
    protected FtsToolbarBackBinding mBackBinding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root is inflated with no parent and left unattached, so buildToolBar can place it
        // inside the wrapper or set it directly as the content.
        mDataBinding = DataBindingUtil.inflate(getLayoutInflater(), bindingLayoutRes(), null, false);
        // Scoped to this activity, so the same ViewModel instance comes back after a configuration
        // change.
        mViewModel = ViewModelProviders.of(this).get(getViewModelClass());

        // Must run after the binding is inflated, because it takes the binding root as content.
        buildToolBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * 布局资源ID
     */
    protected abstract int bindingLayoutRes();

    /**
     * 获取对应ViewModel
     */
    protected abstract Class<VM> getViewModelClass();

    private void buildToolBar() {
        // The back-button binding is inflated even when no toolbar will be built.
        mBackBinding = FtsToolbarBackBinding.inflate(getLayoutInflater());
        BaseToolbar.Builder builder = new BaseToolbar.Builder(this)
                .setBackgroundColor(ContextCompat.getColor(BaseActivity.this, R.color.colorPrimary))
                .setTitleTextColor(Color.WHITE);
        // A null return means no toolbar; mBaseToolbar then stays null and the else branch uses
        // the bare binding root.
        builder = initToolBar(builder);

        if (builder != null) {
            mBaseToolbar = builder.build();
        }

        if (mBaseToolbar != null) {
            //添加左侧back
            int size = (int) getResources().getDimension(R.dimen.icon_size);
            // The back button is a square of the icon_size dimension, centred in the toolbar's
            // left area.
            LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(size,
                    size);
            backParams.gravity = Gravity.CENTER;
            mBaseToolbar.addLeftView(mBackBinding.getRoot(), backParams);
            mBaseToolbar.getTitleTextView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            //为back 设置事件
            mBackBinding.ftsToolbarBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            LinearLayout linearLayout = new LinearLayout(this);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            linearLayout.setLayoutParams(params1);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.addView(mBaseToolbar);
            View mView = mDataBinding.getRoot();
            linearLayout.addView(mView);
            setContentView(linearLayout);

            // Makes this toolbar the activity's action bar, so the AppCompat title and menu calls
            // go to it.
            setSupportActionBar(mBaseToolbar);
        } else {
            setContentView(mDataBinding.getRoot());
        }

        //设置状态栏颜色及亮色模式
        StatusBarUtil.setStatusBarColor(BaseActivity.this, ContextCompat.getColor(BaseActivity.this, R.color.colorPrimary));
        StatusBarUtil.setStatusBarLightMode(BaseActivity.this);
    }

    protected abstract BaseToolbar.Builder initToolBar(BaseToolbar.Builder builder);

}
