/*
 * A fragment that loads and lists the answers the user invited others to buy. onBindView registers
 * with RxBus, sets up the adapter and creates the presenter. The first lazy display sends a
 * request for page 1 with 20 items, and the presenter returns the data block through
 * IInviteBuyView. The callback replaces the list contents and writes the total into the activity's
 * header TextView. The list reloads when an RxBus refresh event with true arrives and each time
 * the fragment becomes visible again after the first time.
 */
package com.evsabex.meetanswer.app.my.inviteBuy;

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
import com.evsabex.meetanswer.application.MyAppliction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteBuyFragment extends BaseFragment implements IInviteBuyView {
    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;
    @Bind(R.id.tv_empty)
    TextView tv_empty;
    @Bind(R.id.layout_list_img_empty)
    LinearLayout layout_list_img_empty;
    /**
     * Passed in through newInstance, not bound from this fragment's layout; the null check before
     * use allows it to be missing.
     */
    private TextView tv_invitationTotalMoney;
    private InviteBuyAdapter mAdapter;
    private List<InviteBuyData.InviteBuy> inviteBuyList = new ArrayList<>();

    private InviteBuyPresenter presenter;
    /**
     * Sent as the page number. Nothing here changes it, so every request asks for page 1.
     */
    private int page = 1;

    /**
     * The TextView is kept as a plain field; the Bundle set as arguments stays empty.
     */
    public static InviteBuyFragment newInstance(TextView tv_invitationTotalMoney) {
        InviteBuyFragment fragment = new InviteBuyFragment();
        fragment.tv_invitationTotalMoney = tv_invitationTotalMoney;
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View view) {
        // Registration makes refreshList reachable by tag; onDestroy unregisters it.
        RxBus.getDefault().register(InviteBuyFragment.this); //RxBus注册
        layout_list_img_empty.setVisibility(View.VISIBLE);
        setAdapter();
        // getMyInvitationPurchaseAnswerList uses presenter, so every load depends on this line
        // having run first.
        presenter = new InviteBuyPresenter(this);
    }

    /**
     * 懒加载：该fragment第一次显示时才会调用该方法
     *
     * @param savedInstanceState
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        getMyInvitationPurchaseAnswerList();
    }

    @Override
    public Object bindLayout() {
        return R.layout.fragment_invite_buy;
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    private void setAdapter() {
        mAdapter = new InviteBuyAdapter(getActivity(), inviteBuyList);
        mAdapter.setItemCilckListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Fast double taps are dropped so one tap opens the detail screen only once.
                if (!CommonUtil.isFastDoubleClick()) {
                    Bundle bundle = new Bundle();
                    // Position indexes inviteBuyList, the same list object the adapter renders, so
                    // the row and the id always match.
                    bundle.putString("id", inviteBuyList.get(position).id);
                    Router.build("InviteDetailActivity").with(bundle).go(getActivity());
                }

            }
        });
        recyclerView.setAdapter(mAdapter);//adapter配置
        // A layout manager from the shared library, used here as the list's vertical layout.
        recyclerView.setLayoutManager(new IndexOutTryCatchLineraLayoutManager(_mActivity));//布局管理
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void widgetClick(View v) {
    }

    /**
     * 获取邀请购买的回答列表
     */
    private void getMyInvitationPurchaseAnswerList() {
        // With page 1 the body is {"page":1,"pageSize":20}. A JSONException is only printed, and
        // the request is sent with whatever was put before it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("pageSize", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.getMyInvitationPurchaseAnswerList(MyAppliction.getInstance(), jsonObject);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(InviteBuyFragment.this);

    }

    /**
     * Reached by posts with the tag "REFRESH_MY_QUESTION_LIST". A false value is ignored.
     */
    @RxBusReact(clazz = Boolean.class, tag = "REFRESH_MY_QUESTION_LIST")
    public void refreshList(boolean refresh, String tag) {
        if (refresh) {
            getMyInvitationPurchaseAnswerList();
        }
    }

    /**
     * Marks the first visibility call, which only clears the flag without loading.
     */
    private boolean isFirst = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Later calls that make the fragment visible reload after 200 ms, but only while it is
        // attached to a context.
        if (!isFirst && isVisibleToUser) {
            if (getContext() != null) {
                new Handler().postDelayed(
                        () -> {
                            getMyInvitationPurchaseAnswerList();
                        }, 200L);
            }
        }

        if (isFirst) {
            isFirst = false;//解决避免走两次问题
        }
    }

    @Override
    public void getMyInvitationPurchaseAnswerListBack(InviteBuyData.Data data) {
        // A null data block changes nothing on screen, so the empty image stays visible from
        // onBindView.
        if (data!= null) {
            layout_list_img_empty.setVisibility(View.GONE);
            if (data != null) {
                if (tv_invitationTotalMoney != null) {
                    // The total is joined to the text as a double, so 12.5 shows as "¥12.5"
                    // without two-decimal formatting.
                    tv_invitationTotalMoney.setText("¥" + data.invitationTotalMoney);
                }
                // The list is replaced, not appended, which matches always asking for page 1.
                inviteBuyList.clear();
                inviteBuyList.addAll(data.list);
                mAdapter.notifyDataSetChanged();
                // An empty list in a non-null response shows the empty text instead of rows.
                if (CommonUtil.isListEmpty(inviteBuyList)) {
                    tv_empty.setVisibility(View.VISIBLE);
                } else {
                    tv_empty.setVisibility(View.GONE);
                }
            } else {
                inviteBuyList.clear();
                mAdapter.notifyDataSetChanged();
                tv_empty.setVisibility(View.VISIBLE);
            }
        }

    }
}
