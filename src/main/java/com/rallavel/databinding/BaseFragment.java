/*
 * The fragment version of BaseActivity. onCreateView inflates the subclass's binding layout and
 * gets the ViewModel from the host activity's scope, so fragments in the same activity share one
 * instance per class. If the subclass returns a toolbar builder, the toolbar is placed above the
 * binding root in a vertical LinearLayout, without a back button or status bar changes. initView
 * runs last, and the wrapper or bare root is returned to the framework.
 */
package com.rallavel.databinding;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.rallavel.R;
import com.mirkowu.basetoolbar.BaseToolbar;

public abstract class BaseFragment<DB extends ViewDataBinding,VM extends ViewModel> extends Fragment{
    protected DB mDataBinding;
    protected VM mViewModel;
    protected BaseToolbar mBaseToolbar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // It is inflated against the container for layout params but not attached, because the
        // framework attaches the returned view itself.
        mDataBinding = DataBindingUtil.inflate(inflater,bindingLayoutRes(),container,false);
        // getActivity() is the ViewModel scope, so the ViewModel outlives this fragment's views
        // and is shared with sibling fragments.
        mViewModel = ViewModelProviders.of(getActivity()).get(getViewModelClass());

        View view = mDataBinding.getRoot();
        view = buildToolBar(view);
        // Runs after the binding, ViewModel and toolbar are set, so initView can use all three.
        initView();

        return view;
    }

    private View buildToolBar(View view) {

        BaseToolbar.Builder builder = new BaseToolbar.Builder(getContext())
                .setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary))
                .setTitleTextColor(Color.WHITE);

        //为toolbar 自定义标题

        builder = initToolBar(builder);

        // A null builder from initToolBar skips the toolbar, and the method returns the binding
        // root unchanged.
        if (builder != null) {
            mBaseToolbar = builder.build();
        }
        if (mBaseToolbar != null) {
            LinearLayout layout = new LinearLayout(getContext());

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layout.setLayoutParams(params);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(mBaseToolbar);
            layout.addView(view);

            // The wrapper replaces the root as the returned view, so the caller hands the
            // toolbar-plus-content layout to the framework.
            view = layout;
        }

        return view;
    }

    /**
     * 布局资源ID
     */
    protected abstract int bindingLayoutRes();

    /**
     * 获取对应ViewModel
     */
    protected abstract Class<VM> getViewModelClass();

    protected abstract BaseToolbar.Builder initToolBar(BaseToolbar.Builder builder);

    protected abstract void initView();
    }
