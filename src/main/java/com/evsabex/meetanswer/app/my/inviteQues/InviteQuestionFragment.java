/*
 * Shows one filtered list of the user's invitation questions, which comes from the presenter.
 * onBindView reads the state filter, builds the adapter over a shared list and creates the
 * presenter. The first request is sent from onLazyInitView. Later reloads come from an RxBus
 * refresh event or from the page becoming visible again. Each reload replaces the list in the
 * callback. A tapped row opens the detail screen with its id.
 */
package com.evsabex.meetanswer.app.my.inviteQues;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.chenenyu.router.Router;
import com.rallavel.base.BaseFragment;
import com.rallavel.base.rxbus.RxBus;
import com.rallavel.base.rxbus.RxBusReact;
import com.rallavel.customView.IndexOutTryCatchLineraLayoutManager;
import com.rallavel.interfaces.OnItemClickListener;
import com.rallavel.utils.CommonUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.my.iview.IInviteQuestionView;
import com.evsabex.meetanswer.application.MyAppliction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteQuestionFragment extends BaseFragment implements IInviteQuestionView {
    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;
    @Bind(R.id.tv_empty)
    TextView tv_empty;
    @Bind(R.id.layout_list_img_empty)
    LinearLayout layout_list_img_empty;
    private InviteQuestionPresenter presenter;
    /**
     * The adapter holds this same list instance, so clearing it, refilling it and calling
     * notifyDataSetChanged is how the adapter gets updated rows.
     */
    private List<InviteQuotientData.InviteQuotien> questionList = new ArrayList<>();
    private InviteQuestionAdapter mAdapter;
    /**
     * Filter value from the "state" argument, passed to both the adapter and every request.
     */
    private int state;
    /**
     * Nothing in this class changes this value, so every request asks for page 1.
     */
    private int page = 1;
    /**
     * Becomes false after the first setUserVisibleHint call, so only later visibility changes
     * trigger a reload.
     */
    private boolean isFirst = true;

    /**
     * Puts the filter into the arguments bundle; onBindView reads it back with
     * getArguments().getInt("state").
     */
    public static InviteQuestionFragment newInstance(int state) {
        InviteQuestionFragment fragment = new InviteQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object bindLayout() {
        return R.layout.fragment_invite_ques;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // Registration lets refreshList receive bus events, and onDestroy undoes it.
        RxBus.getDefault().register(this);
        // This layout stays visible until the first list callback hides it, even an empty one.
        layout_list_img_empty.setVisibility(View.VISIBLE);
        state = getArguments().getInt("state");
        setAdapter();
        // The presenter is created here, so any call to getMyInvitationSettopList before
        // onBindView would hit a null presenter.
        presenter = new InviteQuestionPresenter(this);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        getMyInvitationSettopList();
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    private void setAdapter() {
        // The adapter reads rows from questionList, which is empty at this point and filled later
        // by getMyInviteQuotienListBack.
        mAdapter = new InviteQuestionAdapter(getActivity(), questionList, state);
        mAdapter.setItemCilckListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Repeated taps that come quickly are ignored. Otherwise the id of the row at pos
                // is sent to the detail route.
                if (!CommonUtil.isFastDoubleClick()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", questionList.get(pos).id);
                    Router.build("InviteDetailActivity").with(bundle).go(getActivity());
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new IndexOutTryCatchLineraLayoutManager(_mActivity));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void widgetClick(View v) {

    }


    private void getMyInvitationSettopList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            // A page size of 100 on page 1 means this screen shows at most 100 rows.
            jsonObject.put("pageSize", 100);
            jsonObject.put("state", state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The application context goes to the presenter, and the result comes back through
        // getMyInviteQuotienListBack.
        presenter.getMyInvitationSettopList(MyAppliction.getInstance(), jsonObject);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void getMyInviteQuotienListBack(List<InviteQuotientData.InviteQuotien> data) {
        // Every callback hides the empty-image layout. The empty text below decides between an
        // empty list and rows.
        layout_list_img_empty.setVisibility(View.GONE);
        // A non-null list replaces the current rows. An empty list shows tv_empty, for example
        // zero items gives a visible tv_empty. A null list clears the rows and shows tv_empty too.
        if (data != null) {
            questionList.clear();
            questionList.addAll(data);
            mAdapter.notifyDataSetChanged();
            if (CommonUtil.isListEmpty(questionList))
                tv_empty.setVisibility(View.VISIBLE);
            else
                tv_empty.setVisibility(View.GONE);
        } else {
            questionList.clear();
            mAdapter.notifyDataSetChanged();
            tv_empty.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Fires for Boolean events tagged "REFRESH_MY_QUESTION_LIST". Only a true value reloads the
     * list.
     */
    @RxBusReact(clazz = Boolean.class, tag = "REFRESH_MY_QUESTION_LIST")
    public void refreshList(boolean refresh, String tag) {
        if (refresh) {
            getMyInvitationSettopList();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first call is skipped because the initial load comes from onLazyInitView. The
        // getContext() check skips reloads when the fragment is not attached.
        if (!isFirst && isVisibleToUser && getContext() != null) {
            // The reload runs 200 ms later on the thread that made this call.
            new Handler().postDelayed(() -> getMyInvitationSettopList(), 200);
        }
        isFirst = false;
    }
}
