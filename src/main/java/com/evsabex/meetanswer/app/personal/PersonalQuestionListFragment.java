/*
 * Shows one user's questions or answers in a list. newInstance packs state, type and toToken into
 * the arguments. onBindView reads them back, sets the empty-state text, attaches the adapter and
 * creates the presenter, and onLazyInitView asks the presenter for the list. The presenter hands
 * the result to getHomePageListBack, which refills the shared answerList the adapter displays,
 * toggles the empty layout and posts the statistics over RxBus. The fragment registers on RxBus in
 * onBindView and unregisters in onDestroy.
 */
package com.evsabex.meetanswer.app.personal;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.chenenyu.router.Router;
import com.rallavel.base.BaseFragment;
import com.rallavel.base.rxbus.RxBus;
import com.rallavel.customView.IndexOutTryCatchLineraLayoutManager;
import com.rallavel.interfaces.OnItemClickListener;
import com.rallavel.utils.CommonUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.personal.data.HomePageListData;
import com.evsabex.meetanswer.app.personal.iview.IPersonalQuestionView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalQuestionListFragment extends BaseFragment implements IPersonalQuestionView {

    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;
    @Bind(R.id.tv_empty)
    TextView tv_empty;
    @Bind(R.id.layout_empty)
    LinearLayout layout_empty;

    private HomePageAdapter aAdapter;
    private List<HomePageListData.HomePageList> answerList = new ArrayList<>();
    /**
     * Created in onBindView; getHomePageList dereferences it, so no request may be made before the
     * view is bound.
     */
    private PersonalQuestionPresenter presenter;
    /**
     * Nothing in this class changes page, so it stays 1 and every response clears answerList
     * before adding the new items.
     */
    private int page = 1;
    private int state;
    private int type;//类型 1：提问 2：回答
    private String toToken;


    public static PersonalQuestionListFragment newInstance(int state, int type, String toToken) {
        PersonalQuestionListFragment fragment = new PersonalQuestionListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        bundle.putInt("type", type);
        bundle.putString("toToken", toToken);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        RxBus.getDefault().register(this);
        // Reads the values newInstance stored; a fragment created without those arguments has a
        // null getArguments() here.
        state = getArguments().getInt("state");
        type = getArguments().getInt("type");
        toToken = getArguments().getString("toToken");

        // Any type other than 1 or 2 leaves the layout's default empty text.
        if (type == 1) tv_empty.setText("该用户还没发布任何提问哦~");
        else if (type == 2) tv_empty.setText("该用户还没回答过任何提问哦~");

        setAdapter();
        //注册回调
        presenter = new PersonalQuestionPresenter(this);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        getHomePageList();
    }

    @Override
    public Object bindLayout() {
        return R.layout.fragment_personal_question;
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    private void setAdapter() {
        // The adapter holds this same answerList instance, so getHomePageListBack only mutates the
        // list and calls notifyDataSetChanged instead of replacing the adapter.
        aAdapter = new HomePageAdapter(getActivity(), answerList,state,type);
        aAdapter.setItemCilckListener(new OnItemClickListener() {

            @Override
            public void onItemClick(int pos) {
                // Ignores a tap that follows the previous one too quickly, so one tap opens one
                // detail screen.
                if (CommonUtil.isFastDoubleClick()) return;
                Bundle bundle = new Bundle();
                // The position indexes answerList directly; that item's id and nid travel to the
                // detail route.
                bundle.putString("id", answerList.get(pos).id);
                bundle.putString("nid", answerList.get(pos).nid);
                Router.build("InviteDetailActivity").with(bundle).go(getActivity());
            }
        });
        recyclerView.setAdapter(aAdapter);
        recyclerView.setLayoutManager(new IndexOutTryCatchLineraLayoutManager(_mActivity));
        aAdapter.notifyDataSetChanged();
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * 获取主页列表
     */
    private void getHomePageList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            // The request carries page, a size of 500, and the type, state and target token from
            // the arguments.
            jsonObject.put("pageSize", 500);
            jsonObject.put("type", type);
            jsonObject.put("state", state);
            jsonObject.put("toToken",toToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        presenter.getHomePageList(getContext(), jsonObject);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void getHomePageListBack(HomePageListData data) {
        // A null response or null payload counts as empty. On page 1 the items are replaced; e.g.
        // an empty list from the server clears answerList and shows layout_empty.
        if (data != null && data.data != null) {
            if (page == 1) answerList.clear();

            if (!CommonUtil.isListEmpty(data.data.list)) answerList.addAll(data.data.list);

            aAdapter.notifyDataSetChanged();

            if (page == 1 && CommonUtil.isListEmpty(answerList)) {
                layout_empty.setVisibility(View.VISIBLE);
            } else {
                layout_empty.setVisibility(View.GONE);
            }
        } else {
            layout_empty.setVisibility(View.VISIBLE);
        }
        if (data != null && data.data != null) {
            // Statistics are broadcast under this tag whenever a payload arrived, even when its
            // list was empty.
            RxBus.getDefault().post(data.data.statistics, "REFRESH_HOME_PAGE_TAB_COUNT");
        }

    }
}
