/*
 * Fits the status bar spacer and, only when the container is still empty, adds the list fragment
 * into R.id.fl_invite_list. Clicks and doBusiness do nothing.
 */
package com.evsabex.meetanswer.app.invite;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rallavel.base.BaseFragment;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.utils.StatusBarSpacer;

/**
 * 悬赏: a title over one InviteChildFragment page of the reward library, the recommended list
 * (type 10). The page is added once; after a restore the restored one is kept.
 */
public class InviteNewFragment extends BaseFragment {

    @Override
    public Object bindLayout() {
        return R.layout.fragment_invite_new;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        TextView status_tx = $(rootView, R.id.status_tx);
        StatusBarSpacer.fit(this, status_tx);
        // findFragmentById also finds a fragment the child manager restored, so this check keeps a
        // second list from being stacked on top of it.
        if (getChildFragmentManager().findFragmentById(R.id.fl_invite_list) == null) {
            // commit() schedules the add rather than running it at once.
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_invite_list, InviteChildFragment.newInstance(10))
                    .commit();
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {

    }
}
