/*
 * Lists the transactions for one type and branchType pair and reloads them when either filter
 * changes. onBindView reads the arguments, registers with RxBus, and creates the presenter and the
 * adapter. onLazyInitView starts the first request. Each request is a JSON object handed to
 * TransactionListPresenter, which calls getTransactionListBack with the result. That callback
 * refills the shared list, posts the summed amount, and toggles the empty view. The RxBus
 * registration made in onBindView must be paired with the unregister in onDestroy.
 */
package com.evsabex.meetanswer.app.wallet;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.rallavel.base.BaseFragment;
import com.rallavel.base.rxbus.RxBus;
import com.rallavel.base.rxbus.RxBusReact;
import com.rallavel.customView.IndexOutTryCatchLineraLayoutManager;
import com.rallavel.utils.CommonUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.wallet.data.TransactionListData;
import com.evsabex.meetanswer.app.wallet.iview.ITransactionView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TransactionListFragment extends BaseFragment implements ITransactionView {

    TransactionListPresenter mPresenter;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;
    @Bind(R.id.tv_empty)
    TextView tv_empty;
    private TransactionListAdapter adapter;
    private int page = 1;
    private int type;
    private int branchType;

    /**
     * Passed to the adapter and refilled in place by getTransactionListBack, and also read by the
     * item-click handler.
     */
    List<TransactionListData.Transaction> transactionList = new ArrayList<>();

    /**
     * The fragment must be created here, because onBindView reads getArguments() without a null
     * check.
     */
    public static TransactionListFragment newInstance(int type, int branchType) {
        TransactionListFragment fragment = new TransactionListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("branchType", branchType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // Registration lets the @RxBusReact methods below receive filter changes.
        RxBus.getDefault().register(this);
        type = getArguments().getInt("type");
        branchType = getArguments().getInt("branchType");
        mPresenter = new TransactionListPresenter(this);
        setAdapter();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first load waits for lazy init and is not started in onBindView.
        getTransactionList();
    }

    @Override
    public Object bindLayout() {
        return R.layout.fragment_transaction_list;
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    private void setAdapter() {
        adapter = new TransactionListAdapter(getContext(), transactionList);
        adapter.setType(type, branchType);
        // Takes the tapped record from transactionList and stamps the current filters onto it. It
        // is then sent under "transaction", the key TransactionDetailActivity.initParms reads.
        adapter.setItemCilckListener((pos) -> {
            TransactionListData.Transaction transaction = transactionList.get(pos);
            transaction.branchType = branchType;
            transaction.type = type;
            Bundle bundle = new Bundle();
            bundle.putSerializable("transaction", transaction);
            Router.build("TransactionDetailActivity").with(bundle).go(getActivity());
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new IndexOutTryCatchLineraLayoutManager(getContext()));
        adapter.notifyDataSetChanged();
    }


    @Override
    @OnClick(R.id.tv_empty)
    public void widgetClick(View v) {
        switch (v.getId()) {
            // Tapping the empty-state text retries the load with the current filters.
            case R.id.tv_empty:
                getTransactionList();
                break;
        }
    }

    /**
     * 获取交易记录
     */
    private void getTransactionList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("branchType", branchType);
            // pageSize is fixed at 100, and no page value is put in the request.
            jsonObject.put("pageSize", 100);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mPresenter.getTransactionList(getContext(), jsonObject);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void getTransactionListBack(List<TransactionListData.Transaction> list) {
        // A null list keeps the old rows and only shows the empty view. A non-null list replaces
        // all rows.
        if (list != null) {
            transactionList.clear();
            transactionList.addAll(list);
            // Amounts are summed without regard to inType; for example, 10.00 in and 4.50 out
            // posts 14.5.
            double totalMoney = 0;
            for (TransactionListData.Transaction tran : transactionList) {
                totalMoney += tran.money;
            }
            RxBus.getDefault().post(totalMoney, "UPDATE_WALLET_MONTY_BY_TYPE");
            if (!CommonUtil.isListEmpty(transactionList)) {
                tv_empty.setVisibility(View.GONE);
            } else {
                tv_empty.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        } else {
            tv_empty.setVisibility(View.VISIBLE);
        }
    }

    @RxBusReact(clazz = Integer.class, tag = "CHOOSE_TRANS_TYPE")
    public void chooseType(int type, String tag) {
        this.type = type;
        branchType = 1;
        adapter.setType(type, branchType);
        getTransactionList();
    }

    @RxBusReact(clazz = Integer.class, tag = "CHOOSE_TRANS_BRANCH_TYPE")
    public void chooseBranchType(int branchType, String tag) {
        this.branchType = branchType;
        adapter.setType(type, branchType);
        getTransactionList();
    }

}
