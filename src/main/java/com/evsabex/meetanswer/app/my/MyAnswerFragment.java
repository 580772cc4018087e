/*
 * Shows the logged-in user's answers in a list and opens a detail screen when a row is tapped.
 * onBindView registers with RxBus, shows the image placeholder, attaches a MyAnswerAdapter over
 * answerList and creates the presenter. The first page of up to 100 answers is requested in
 * onLazyInitView, and again when a true Boolean arrives on REFRESH_MY_ANSWER_LIST, in both cases
 * only when logged in. The presenter reports back through getMyAnswerSettopListBack, which refills
 * answerList in place. Because a request uses the presenter, onBindView has to run before
 * onLazyInitView.
 */
package com.evsabex.meetanswer.app.my;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.rallavel.base.BaseFragment;
import com.rallavel.base.rxbus.RxBus;
import com.rallavel.base.rxbus.RxBusReact;
import com.rallavel.customView.IndexOutTryCatchLineraLayoutManager;
import com.rallavel.interfaces.OnItemClickListener;
import com.rallavel.utils.CommonUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.invite.AnswerDetailInfoActivity;
import com.evsabex.meetanswer.app.invite.InviteDetailActivity;
import com.evsabex.meetanswer.app.my.data.MyAnswerData;
import com.evsabex.meetanswer.app.my.iview.IMyAnswerView;
import com.evsabex.meetanswer.user.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//我的回答意见:我的回答与提问页面
public class MyAnswerFragment extends BaseFragment implements IMyAnswerView {
    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;
    @Bind(R.id.tv_empty)
    TextView tv_empty;
    @Bind(R.id.layout_list_img_empty)
    LinearLayout layout_list_img_empty;
    private MyAnswerAdapter mAdapter;
    /**
     * Passed to the adapter and only changed in place with clear and addAll, so row positions from
     * the adapter index the same entries here.
     */
    private List<MyAnswerData.MyAnswer> answerList=new ArrayList<>();
    private MyAnswerPresenter presenter;
    /**
     * Never changes, so every request asks for page 1.
     */
    private int page=1;
    private boolean isFirst=true;
    public static MyAnswerFragment newInstance() {
        MyAnswerFragment fragment = new MyAnswerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // Paired with unregister in onDestroy; while registered, refreshList receives
        // REFRESH_MY_ANSWER_LIST events.
        RxBus.getDefault().register(this);
        // The placeholder stays visible until the first callback arrives, which hides it whatever
        // the result.
        layout_list_img_empty.setVisibility(View.VISIBLE);
        setAdapter();
        presenter = new MyAnswerPresenter(this);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if(UserManager.getInstance().isLogin()){
            getMyAnswerSettopList();
        }
    }

    @Override
    public Object bindLayout() {
        return R.layout.fragment_my_answer;
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    private void setAdapter() {
        mAdapter = new MyAnswerAdapter(getActivity(),answerList);
        mAdapter.setItemCilckListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // The fast double-click check keeps a quick second tap from opening the detail
                // screen twice.
                if (!CommonUtil.isFastDoubleClick()){
                    //0：问题的真实状态 1：问题被删除(只展示问题详情) 这里判断所点击的数据 若为1代表该问题被删除 需要跳转提问详情页面
                        if (answerList.get(pos).isDelete==1){
                        InviteDetailActivity.jumpActivity(getActivity(),answerList.get(pos).id);
                    }else {
                        AnswerDetailInfoActivity.jumpActivity(getActivity(),answerList.get(pos).id,answerList.get(pos).nid);
                    }
                }

            }
        });
        recyclerView.setAdapter(mAdapter);
        // The layout manager is set after the adapter; it is built from _mActivity while the
        // adapter uses getActivity().
        recyclerView.setLayoutManager(new IndexOutTryCatchLineraLayoutManager(_mActivity));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void widgetClick(View v) {
    }

    /**
     * Builds the request body {"page":1,"limit":100}; if put fails, the trace is printed and the
     * request still goes out with whatever was added.
     */
    private void getMyAnswerSettopList() {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("page",page);
            jsonObject.put("limit",100);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.getMyAnswerSettopList(getContext(),jsonObject);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void getMyAnswerSettopListBack(List<MyAnswerData.MyAnswer> data) {
        layout_list_img_empty.setVisibility(View.GONE);
        if (data!=null){
            answerList.clear();
            answerList.addAll(data);
            mAdapter.notifyDataSetChanged();
            if (CommonUtil.isListEmpty(answerList)){
                tv_empty.setVisibility(View.VISIBLE);
            }else {
                tv_empty.setVisibility(View.GONE);
            }
        }
        else {
            answerList.clear();
            mAdapter.notifyDataSetChanged();
            tv_empty.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Reacts only to a true Boolean while logged in; false or a logged-out user leaves the list
     * unchanged.
     */
    @RxBusReact(clazz = Boolean.class, tag="REFRESH_MY_ANSWER_LIST")
    public void refreshList(boolean refresh,String tag){
        if(refresh){
            if(UserManager.getInstance().isLogin()){
                getMyAnswerSettopList();
            }
        }
    }
}
