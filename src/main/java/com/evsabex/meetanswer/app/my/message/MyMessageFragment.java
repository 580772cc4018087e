/*
 * Message tab fragment that loads an unread summary through MyMessagePresenter and shows it in two
 * rows. A load starts only for a logged-in user, and only when the tab becomes visible, when it
 * resumes while visible, or when an RxBus REFRESH_MSG_LIST event arrives. The presenter answers
 * through getMyMsgApp, which fills each row through showRow. Taps on the four rows open the
 * message list with the matching type. onBindView must run before any load, since it creates the
 * presenter and finds the row views.
 */
package com.evsabex.meetanswer.app.my.message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.rallavel.base.BaseFragment;
import com.rallavel.base.rxbus.RxBus;
import com.rallavel.base.rxbus.RxBusReact;
import com.rallavel.utils.DateUtil;
import com.rallavel.utils.StringUtils;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.utils.StatusBarSpacer;
import com.evsabex.meetanswer.app.my.message.data.MyMsgData;
import com.evsabex.meetanswer.app.my.message.data.MyMsgListData;
import com.evsabex.meetanswer.app.my.message.iview.IMyMessageView;
import com.evsabex.meetanswer.user.UserManager;

import java.util.List;

/**
 * 消息 tab: one row per message category, each opening MyMessageListActivity with its "type"
 * (2 答前交流, 4 批阅交流, 5 评论, 3 系统消息). The 答前交流 row (getMyMsgApp's commentMsg) and the
 * system row show the latest message, its time and the unread count that getMyMsgApp returns.
 */
public class MyMessageFragment extends BaseFragment implements IMyMessageView {

    /**
     * Status bar placeholder, passed to StatusBarSpacer.fit.
     */
    TextView status_tx;
    TextView tv_comment_msg;
    TextView tv_comment_time;
    TextView tv_comment_num;
    TextView tv_system_msg;
    TextView tv_system_time;
    TextView tv_system_num;

    private MyMessagePresenter presenter;
    /**
     * Starts true: MainActivity adds this tab hidden, and onHiddenChanged(false) is the first
     * load.
     */
    private boolean isHidden = true;

    @Override
    public Object bindLayout() {
        return R.layout.fragment_my_message;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // Paired with the unregister in onDestroy.
        RxBus.getDefault().register(this);
        status_tx = $(rootView, R.id.status_tx);
        tv_comment_msg = $(rootView, R.id.tv_comment_msg);
        tv_comment_time = $(rootView, R.id.tv_comment_time);
        tv_comment_num = $(rootView, R.id.tv_comment_num);
        tv_system_msg = $(rootView, R.id.tv_system_msg);
        tv_system_time = $(rootView, R.id.tv_system_time);
        tv_system_num = $(rootView, R.id.tv_system_num);
        $(rootView, R.id.layout_msg_conversation).setOnClickListener(this);
        $(rootView, R.id.layout_msg_review).setOnClickListener(this);
        $(rootView, R.id.layout_msg_comment).setOnClickListener(this);
        $(rootView, R.id.layout_msg_system).setOnClickListener(this);
        StatusBarSpacer.fit(this, status_tx);
        // Created last, after the views are found, so an answer through getMyMsgApp has its
        // TextViews; until then getMyMsg does nothing.
        presenter = new MyMessagePresenter(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    private void getMyMsg() {
        // A logged-out user, or a fragment with no presenter yet, sends no request, and the rows
        // keep what they show.
        if (presenter != null && UserManager.getInstance().isLogin()) {
            presenter.getMyMsgApp(getActivity());
        }
    }

    @Override
    public void widgetClick(View v) {
        // The value MyMessageListActivity receives under the key "type".
        int type;
        switch (v.getId()) {
            case R.id.layout_msg_conversation:
                type = 2;
                break;
            case R.id.layout_msg_review:
                type = 4;
                break;
            case R.id.layout_msg_comment:
                type = 5;
                break;
            case R.id.layout_msg_system:
                type = 3;
                break;
            default:
                // A click from any other view opens nothing.
                return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        Router.build("MyMessageListActivity").with(bundle).go(getActivity());
    }

    @Override
    public void getMyMsgApp(MyMsgData.MyMsg myMsgData) {
        // An answer that arrives after the fragment is gone, or that has no data, changes nothing.
        if (isDestory || myMsgData == null) {
            return;
        }
        if (myMsgData.commentMsg != null) {
            showRow(myMsgData.commentMsg.message, myMsgData.commentMsg.createTime, myMsgData.commentMsg.num,
                    tv_comment_msg, tv_comment_time, tv_comment_num);
        } else {
            // A missing category resets its row to the none text with no time and no count, so an
            // old count does not linger.
            showRow(null, 0, 0, tv_comment_msg, tv_comment_time, tv_comment_num);
        }
        if (myMsgData.systemMsg != null) {
            showRow(myMsgData.systemMsg.message, myMsgData.systemMsg.createTime, myMsgData.systemMsg.num,
                    tv_system_msg, tv_system_time, tv_system_num);
        } else {
            showRow(null, 0, 0, tv_system_msg, tv_system_time, tv_system_num);
        }
    }

    /**
     * createTime is in seconds; 0 hides the time. The count shows only above 0, capped as "99+".
     */
    private void showRow(String message, long createTime, int num, TextView tvMsg, TextView tvTime, TextView tvNum) {
        // A null or empty message shows the msg_none text.
        tvMsg.setText(StringUtils.isEmpty(message) ? getString(R.string.msg_none) : message);
        if (createTime > 0) {
            tvTime.setText(DateUtil.longToTime(createTime * 1000L, "yyyy/MM/dd HH:mm"));
            tvTime.setVisibility(View.VISIBLE);
        } else {
            tvTime.setVisibility(View.GONE);
        }
        if (num > 0) {
            // Example: 7 shows "7", 150 shows "99+", and 0 or a negative count hides the badge.
            tvNum.setText(num > 99 ? "99+" : String.valueOf(num));
            tvNum.setVisibility(View.VISIBLE);
        } else {
            tvNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void getMyMsgListApp(List<MyMsgListData.MyMsgList> myMsgListData) {

    }

    @Override
    public void setReadStateSuccess(int position) {

    }

    /**
     * A message was read in a list or detail screen, so the counts are reloaded.
     */
    @RxBusReact(clazz = Boolean.class, tag = "REFRESH_MSG_LIST")
    public void refresh(boolean flag, String tag) {
        // The flag and tag arguments are not read; any such event reloads the summary.
        getMyMsg();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from a message list refreshes the counts, but only while this tab shows.
        if (!isHidden) {
            getMyMsg();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Kept for onResume, which has no other way here to tell whether this tab is shown.
        isHidden = hidden;
        if (!hidden) {
            getMyMsg();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here ends REFRESH_MSG_LIST deliveries to this fragment.
        RxBus.getDefault().unregister(this);
    }
}
