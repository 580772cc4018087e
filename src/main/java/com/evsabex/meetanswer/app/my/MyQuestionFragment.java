/*
 * Shows one user's questions for the state passed to newInstance and opens a detail screen when a
 * row is tapped. onBindView must run before any load, because it reads the state, attaches the
 * adapter and creates the presenter that getMySettopList calls. A load starts on lazy init, on a
 * true REFRESH_MY_QUESTION_LIST bus event, and each later time the page becomes visible, after a
 * 200 ms delay. Every load replaces questionList through getMySettopListBack, which also switches
 * the empty views.
 */
package com.evsabex.meetanswer.app.my;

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
import com.evsabex.meetanswer.app.invite.AnswerDetailInfoActivity;
import com.evsabex.meetanswer.app.my.data.MyQuestionData;
import com.evsabex.meetanswer.app.my.iview.IMyQuestionView;
import com.evsabex.meetanswer.application.MyAppliction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyQuestionFragment extends BaseFragment implements IMyQuestionView {

    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;
    @Bind(R.id.tv_empty)
    TextView tv_empty;
    @Bind(R.id.layout_list_img_empty)
    LinearLayout layout_list_img_empty;
    private MyQuestionAdapter mAdapter;
    private int state;
    private MyQuestionPresenter presenter;
    /**
     * The callback updates this list in place, and the click listener reads the tapped row from it
     * by position, so the rows and the list must stay in step.
     */
    private List<MyQuestionData.MyQuestion> questionList = new ArrayList<>();

    /**
     * Stays 1 in this class, so every load asks for the first page of 20.
     */
    private int page = 1;
    /**
     * Stays true until the first setUserVisibleHint call, which is skipped so the initial lazy
     * load is not doubled.
     */
    private boolean isFirst = true;

    public static MyQuestionFragment newInstance(int state) {
        MyQuestionFragment fragment = new MyQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // Registered so that refreshList receives bus events; onDestroy unregisters it.
        RxBus.getDefault().register(this);
        // The image placeholder stays up until the first result arrives, and that result hides it
        // for good.
        layout_list_img_empty.setVisibility(View.VISIBLE);
        state = getArguments().getInt("state");
        setAdapter();
        presenter = new MyQuestionPresenter(this);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        getMySettopList();
    }

    @Override
    public Object bindLayout() {
        return R.layout.fragment_my_question;
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    private void setAdapter() {
        mAdapter = new MyQuestionAdapter(getActivity(), questionList, state);
        mAdapter.setItemCilckListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Ignores taps that come too soon after the previous one.
                if (!CommonUtil.isFastDoubleClick()) {

                    // State 2 opens the answer detail with the item's id and nid; every other
                    // state routes to InviteDetailActivity with just the id.
                    if (MyQuestionFragment.this.state == 2) {
                        AnswerDetailInfoActivity.jumpActivity(getContext(), questionList.get(pos).id,
                                questionList.get(pos).nid, 1, true);
                    } else {

                        Bundle bundle = new Bundle();
                        bundle.putString("id", questionList.get(pos).id);
                        Router.build("InviteDetailActivity").with(bundle).go(getActivity());
                    }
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

    /**
     * 获取用户提问列表
     */
    private void getMySettopList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("pageSize", 20);
            jsonObject.put("state", state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.getMySettopList(MyAppliction.getInstance(), jsonObject);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void getMySettopListBack(List<MyQuestionData.MyQuestion> data) {
        layout_list_img_empty.setVisibility(View.GONE);
        if (data != null) {

            questionList.clear();
            questionList.addAll(data);
            mAdapter.notifyDataSetChanged();

            if (CommonUtil.isListEmpty(questionList)) {
                tv_empty.setVisibility(View.VISIBLE);
            } else {
                tv_empty.setVisibility(View.GONE);
            }
        } else {
            questionList.clear();
            mAdapter.notifyDataSetChanged();
            tv_empty.setVisibility(View.VISIBLE);
        }

    }


    @RxBusReact(
            clazz = Boolean.class,
            tag = "REFRESH_MY_QUESTION_LIST"
    )
    public void refreshList(boolean refresh, String tag) {
        // Only a true payload reloads; false is ignored.
        if (refresh) {
            getMySettopList();
        }
    }

    /**
     * 设置界面切换时，可见状态发生了变化 界面切换到此界面的时候会来到这个方法 true 界面切换过来了，false 反之
     **/
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Skips the first call, and any call made while getContext() is null.
        if (!isFirst && isVisibleToUser && getContext() != null) {
            new Handler().postDelayed(() -> getMySettopList(), 200);
        }
        isFirst = false;
    }
}
