/*
 * Fetches the user's invitations through InviteAnswerPresenter and shows them in an
 * InviteAnswerAdapter list. The total reward goes into a label owned by the hosting activity.
 * onBindView registers with RxBus, shows the empty-image layout, attaches the adapter and creates
 * the presenter. onLazyInitView then issues the first request. Later requests come from the page
 * becoming visible again, with a 200 ms delay, or from a true "REFRESH_MY_QUESTION_LIST" event on
 * RxBus. Each request asks for page 1 with 20 items. The presenter replies through
 * getMyInviteAnswerBack, which replaces answerList wholesale and toggles the empty text. Tapping a
 * row routes to "InviteDetailActivity" with that invitation's id.
 */
package com.evsabex.meetanswer.app.my.inviteAnswer;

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
import com.evsabex.meetanswer.app.my.iview.IInviteAnswerView;
import com.evsabex.meetanswer.application.MyAppliction;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteAnswerFragment extends BaseFragment implements IInviteAnswerView {

    @Bind(R.id.layout_list_img_empty)
    LinearLayout layout_list_img_empty;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;
    @Bind(R.id.tv_empty)
    TextView tv_empty;

    private InviteAnswerAdapter mAdapter;
    /**
     * The adapter holds this same list object, so clearing and refilling it followed by
     * notifyDataSetChanged updates the rows.
     */
    private List<MyInviteAnswerData.ListData> answerList = new ArrayList<>();
    /**
     * Never changed in this class, so every request asks for the first page.
     */
    private int page = 1;

    /**
     * Lets setUserVisibleHint skip its first call, so that call does not duplicate the request
     * made in onLazyInitView.
     */
    private boolean isFirst = true;

    private TextView tv_totalDividends;
    DecimalFormat df = new DecimalFormat("0.00");

    /**
     * The label is stored in a plain field and the Bundle is left empty. A fragment the system
     * recreates without this method therefore has a null label, and the response callback then
     * skips writing the total.
     */
    public static InviteAnswerFragment newInstance(TextView tv_totalDividends) {
        InviteAnswerFragment fragment = new InviteAnswerFragment();
        fragment.tv_totalDividends = tv_totalDividends;
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    private InviteAnswerPresenter presenter;

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // Registration is paired with unregister in onDestroy. Without it, refreshList would not
        // receive refresh events.
        RxBus.getDefault().register(this);
        layout_list_img_empty.setVisibility(View.VISIBLE);
        setAdapter();
        // The presenter must exist before getMyInvitationAnswerList runs, since that method calls
        // it without a null check.
        presenter = new InviteAnswerPresenter(this);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        getMyInvitationAnswerList();
    }

    @Override
    public Object bindLayout() {
        return R.layout.fragment_invite_answer;
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    private void setAdapter() {
        mAdapter = new InviteAnswerAdapter(getActivity(), answerList);

        mAdapter.setItemCilckListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Drops a tap that comes too soon after the previous one, so a double tap opens
                // one detail screen.
                if (!CommonUtil.isFastDoubleClick()) {
                    Bundle bundle = new Bundle();
                    // pos indexes answerList directly; this works because the adapter renders this
                    // exact list in order.
                    bundle.putString("id", answerList.get(pos).id);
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

    /**
     * Builds {"page": page, "pageSize": 20}. A JSONException is only printed, and the request is
     * still sent with whatever fields were put.
     */
    private void getMyInvitationAnswerList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("pageSize", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.getMyInvitationAnswerList(MyAppliction.getInstance(), jsonObject);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    /**
     * Only a true payload triggers a reload; false is ignored.
     */
    @RxBusReact(clazz = Boolean.class, tag = "REFRESH_MY_QUESTION_LIST")
    public void refreshList(boolean refresh, String tag) {
        if (refresh) {
            getMyInvitationAnswerList();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Skips the first call via isFirst and skips calls made while detached (null context). The
        // 200 ms delay is posted on a new Handler.
        if (!isFirst && isVisibleToUser && getContext() != null) {
            //用户可见时执行的操作
            new Handler().postDelayed(() -> getMyInvitationAnswerList(), 200);

        }
        isFirst = false;
    }

    @Override
    public void getMyInviteAnswerBack(MyInviteAnswerData.Data data) {
        // Any response, including a null one, hides the empty-image layout shown since onBindView.
        layout_list_img_empty.setVisibility(View.GONE);
        if (data != null) {
            if (tv_totalDividends != null)
                tv_totalDividends.setText("¥" + df.format(data.invitationTotalMoney));
            answerList.clear();
            answerList.addAll(data.list);
            mAdapter.notifyDataSetChanged();
            // The empty text is shown when the refilled list has no entries.
            if (CommonUtil.isListEmpty(answerList))
                tv_empty.setVisibility(View.VISIBLE);
            else
                tv_empty.setVisibility(View.GONE);

        } else {
            // A null response clears the list and shows the empty text but leaves the total label
            // unchanged.
            answerList.clear();
            mAdapter.notifyDataSetChanged();
            tv_empty.setVisibility(View.VISIBLE);
        }
    }
}
