package com.evsabex.meetanswer.app.invite;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rallavel.base.BaseFragment;
import com.rallavel.utils.StatusBarUtils;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;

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
        steepStatusBar();
        StatusBarUtils.transparencyBar(getActivity());
        status_tx.setHeight(WindowsUtil.getStatusHeight(getActivity()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status_tx.setBackgroundColor(Color.WHITE);
            StatusBarUtils.StatusBarLightMode(getActivity(), 3);
        } else {
            status_tx.setBackgroundColor(Color.BLACK);
        }
        if (getChildFragmentManager().findFragmentById(R.id.fl_invite_list) == null) {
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
