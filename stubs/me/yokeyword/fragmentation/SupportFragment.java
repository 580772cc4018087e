/*
 * Working stand-in for the Fragmentation library (me.yokeyword.fragmentation), written from this
 * app's callers: a support-library Fragment that knows when it is really visible to the user
 * (not hidden, visible hint set, parent visible, resumed) and calls onLazyInitView once, the first
 * time it becomes visible; plus pop / popChild and the back-press hook.
 */
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class SupportFragment extends Fragment {

    /**
     * The host activity, set when the fragment is attached.
     */
    protected FragmentActivity _mActivity;

    private boolean mIsSupportVisible;
    private boolean mIsFirstVisible = true;
    /**
     * Set by onPause when the fragment was visible, so onResume makes it visible again.
     */
    private boolean mInvisibleWhenLeave;
    private Bundle mSaveInstanceState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSaveInstanceState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        if ((mIsFirstVisible || mInvisibleWhenLeave) && isFragmentVisible()) {
            mInvisibleWhenLeave = false;
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mIsSupportVisible) {
            mInvisibleWhenLeave = true;
            dispatchSupportVisible(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchSupportVisible(!hidden && isFragmentVisible());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            dispatchSupportVisible(isVisibleToUser && isFragmentVisible());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsSupportVisible = false;
    }

    /**
     * Visible to the user: not hidden, visible hint set, and the parent fragment (if any)
     * visible too.
     */
    private boolean isFragmentVisible() {
        if (isHidden() || !getUserVisibleHint()) {
            return false;
        }
        Fragment parent = getParentFragment();
        if (parent == null) {
            return true;
        }
        if (parent instanceof SupportFragment) {
            return ((SupportFragment) parent).isSupportVisible();
        }
        return !parent.isHidden() && parent.getUserVisibleHint();
    }

    private void dispatchSupportVisible(boolean visible) {
        if (mIsSupportVisible == visible) {
            return;
        }
        // No onSupportVisible or onSupportInvisible callback is made here on either change.
        // Fragmentation's SupportFragment calls those hooks each time the fragment turns visible
        // or invisible.
        mIsSupportVisible = visible;
        if (visible) {
            if (mIsFirstVisible) {
                mIsFirstVisible = false;
                onLazyInitView(mSaveInstanceState);
            }
        }
        // Children follow their parent: they turn invisible with it, and the ones that are
        // themselves visible turn visible with it.
        if (isAdded()) {
            List<Fragment> children = getChildFragmentManager().getFragments();
            for (Fragment child : children) {
                if (child instanceof SupportFragment && child.isResumed()) {
                    SupportFragment supportChild = (SupportFragment) child;
                    supportChild.dispatchSupportVisible(visible && supportChild.isFragmentVisible());
                }
            }
        }
    }

    /**
     * Whether the fragment is now visible to the user.
     */
    public boolean isSupportVisible() {
        return mIsSupportVisible;
    }

    /**
     * Called once, the first time the fragment becomes visible to the user, with the state the
     * fragment was recreated from (null on a fresh start). Hidden or off-page fragments get it
     * when they are first shown.
     */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    /**
     * Back pressed while this fragment is the visible one. Return true when handled; false lets
     * the activity handle it.
     */
    public boolean onBackPressedSupport() {
        return false;
    }

    /**
     * Pops the top entry of the back stack this fragment lives in.
     */
    public void pop() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            fragmentManager.popBackStack();
        }
    }

    /**
     * Pops the top entry of this fragment's child back stack.
     */
    public void popChild() {
        getChildFragmentManager().popBackStack();
    }
}
