/*
 * Working stand-in for the Fragmentation library (me.yokeyword.fragmentation), written from this
 * app's callers: an AppCompatActivity that loads several root fragments at once with one shown
 * (loadMultipleRootFragment), switches between them (showHideFragment), finds them again by class
 * after a restore (findFragment), and routes the back key to the visible fragment first.
 */
package me.yokeyword.fragmentation;

import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

public class SupportActivity extends AppCompatActivity {

    /**
     * Adds all fragments to the container, each tagged with its class name; the one at
     * showPosition stays visible and the others are added hidden.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            SupportFragment fragment = toFragments[i];
            transaction.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shows one fragment and hides the other. Nothing happens when both are the same fragment.
     */
    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        if (showFragment == hideFragment) {
            return;
        }
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.show(showFragment);
        // A null hideFragment only shows showFragment here. Fragmentation hides every other added
        // fragment in that case.
        if (hideFragment != null) {
            transaction.hide(hideFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * The fragment of that class this activity already holds (for example after a restore), or
     * null.
     */
    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
        if (fragmentClass.isInstance(fragment)) {
            return (T) fragment;
        }
        for (Fragment added : getSupportFragmentManager().getFragments()) {
            if (fragmentClass.isInstance(added)) {
                return (T) added;
            }
        }
        return null;
    }

    /**
     * The back key goes to the visible fragment first; when it does not handle it,
     * onBackPressedSupport runs.
     */
    @Override
    public void onBackPressed() {
        SupportFragment active = getActiveFragment(getSupportFragmentManager());
        // Only the innermost visible fragment is asked here. Fragmentation's SupportActivity also
        // offers an unhandled back press to each parent fragment in turn before the activity gets
        // it.
        if (active != null && active.onBackPressedSupport()) {
            return;
        }
        onBackPressedSupport();
    }

    /**
     * Pops the back stack while it holds more than one entry; otherwise finishes the activity.
     */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    /**
     * The innermost resumed, shown fragment, searched from the last added.
     */
    private static SupportFragment getActiveFragment(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof SupportFragment && fragment.isResumed() && !fragment.isHidden()
                    && fragment.getUserVisibleHint()) {
                SupportFragment child = getActiveFragment(fragment.getChildFragmentManager());
                return child != null ? child : (SupportFragment) fragment;
            }
        }
        return null;
    }
}
