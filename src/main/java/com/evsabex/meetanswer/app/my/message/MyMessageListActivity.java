/*
 * Shows one category of the user's messages as a paged, pull-to-refresh list, chosen by the
 * integer type from the launch bundle. The type picks the title, the empty-state text and which
 * adapter is built. getMsgList asks MyMessagePresenter for a page, and the presenter answers
 * through getMyMsgListApp, which merges the page into msgList and refreshes the adapter. Tapping a
 * row sends a read-state request, whose success returns through setReadStateSuccess, and also
 * opens a dialog or another screen. RxBus registration in initView is paired with unregistering in
 * onDestroy.
 */
package com.evsabex.meetanswer.app.my.message;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.chenenyu.router.Router;
import com.rallavel.base.BaseBackActivity;
import com.rallavel.base.rxbus.RxBus;
import com.rallavel.base.rxbus.RxBusReact;
import com.rallavel.bean.TopTitleModel;
import com.rallavel.customView.IndexOutTryCatchLineraLayoutManager;
import com.rallavel.customView.PullBaseView;
import com.rallavel.customView.PullRecyclerView;
import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.listener.TopTitleOnCilckListener;
import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.StatusBarUtils;
import com.rallavel.utils.StringUtils;
import com.rallavel.utils.TopTitleUtil;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.invite.PjConversationDialog;
import com.evsabex.meetanswer.app.invite.data.AnswerDetailData;
import com.evsabex.meetanswer.app.my.message.data.MyMsgData;
import com.evsabex.meetanswer.app.my.message.data.MyMsgListData;
import com.evsabex.meetanswer.app.my.message.iview.IMyMessageView;
import com.evsabex.meetanswer.model.IInviteModel;
import com.evsabex.meetanswer.model.InviteModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息-消息类别列表
 */
public class MyMessageListActivity extends BaseBackActivity implements IMyMessageView {

    /**
     * One-based page number sent with every list request: header refresh resets it to 1, footer
     * refresh increments it, and a failed later page steps it back.
     */
    private int page = 1;
    /**
     * Message category: 2 pre-answer chat, 3 system, 4 review chat, 5 comments, matching the
     * titles in initTitleView. It stays 1 if no bundle arrives, and a bundle without the key gives
     * 0; for any value outside 2..5 no adapter, title or empty text is set.
     */
    private int type = 1;
    @Bind(R.id.recyclerView)
    PullRecyclerView recyclerView;
    @Bind(R.id.topTitleLayout)
    LinearLayout topTitleLayout;
    @Bind(R.id.status_tx)
    TextView status_tx;
    /**
     * Rows loaded so far across pages; the click handlers and setReadStateSuccess index into it by
     * adapter position.
     */
    List<MyMsgListData.MyMsgList> msgList = new ArrayList<>();
    private MyMessageSysAdapter sysAdpter;
    private MyMessagePresenter presenter;
    private MyMessageChatAdapter chatAdapter;
    @Bind(R.id.tv_empty)
    TextView tv_empty;
    private IInviteModel iInviteModel = new InviteModel();

    @Override
    public void initParms(Bundle parms) {
        if (parms != null) {
            // This has to run before initView, which branches on type to build the adapter.
            type = parms.getInt("type");
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_mine_message_list;
    }

    @Override
    public void initView(View view) {
        //注册事件接受
        RxBus.getDefault().register(this);
        presenter = new MyMessagePresenter(this);
        initTitleView();

        // Types 4 and 5 reuse the chat adapter; only type 3 gets the system adapter.
        if (type == 2) {
            tv_empty.setText("暂未有答前交流消息哦~");
            setChatAdapter();
        } else if (type == 3) {
            tv_empty.setText("暂未有系统消息哦~");
            setSysAdapter();
        } else if (type == 4) {
            tv_empty.setText("暂未有批阅交流消息哦~");
            setChatAdapter();
        } else if (type == 5) {
            tv_empty.setText("暂未有评论消息哦~");
            setChatAdapter();
        }

    }

    private void initTitleView() {
        //沉浸式状态栏
        steepStatusBar();
        StatusBarUtils.transparencyBar(this);// 设置导航栏背景色
        int height = WindowsUtil.getStatusHeight(this);
        // status_tx is sized to the status bar height so the title bar sits below the transparent
        // status bar instead of under it.
        status_tx.setHeight(height);
        // Dark status-bar text exists only from Android 6.0 (API 23), so older versions keep light
        // text and get a black strip behind it instead of a white one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status_tx.setBackgroundColor(Color.WHITE);
            //设置字体颜色为黑色
            StatusBarUtils.StatusBarLightMode(this, 3);// 状态栏白色背景，黑色字体
        } else {
            status_tx.setBackgroundColor(Color.BLACK);
        }
        TopTitleUtil topTitleUtil = new TopTitleUtil();
        TopTitleModel topTitleModel = new TopTitleModel();
        if (type == 2) {
            topTitleModel.setTitleName("答前交流");
        } else if (type == 3) {
            topTitleModel.setTitleName("系统消息");
        } else if (type == 4) {
            topTitleModel.setTitleName("批阅交流");
        } else if (type == 5) {
            topTitleModel.setTitleName("评论");
        }
        topTitleModel.setLeftIconId(R.mipmap.nav_btn_return);
        topTitleModel.setLeftType(TopTitleUtil.IMG);
        topTitleUtil.setLeftCilcklistener(new TopTitleOnCilckListener() {

            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });
        topTitleLayout.addView(topTitleUtil.getTopTitleView(this, topTitleModel));

    }

    @Override
    public void doBusiness(Context mContext) {
        //消息列表
        getMsgList();
    }

    private void setChatAdapter() {
        recyclerView.onFooterRefreshComplete();
        chatAdapter = new MyMessageChatAdapter(MyMessageListActivity.this, msgList);
        // Rows with an empty sid do nothing on tap, not even a read-state request. Otherwise isTop
        // 0 opens the reply dialog from objectId and snid. isTop 1 first fetches the answer
        // details and shows the conversation dialog only once they arrive. Any other isTop value
        // only marks the message read.
        chatAdapter.setItemCilckListener((pos) -> {
            MyMsgListData.MyMsgList msg = msgList.get(pos);
            if (!StringUtils.isEmpty(msg.sid)) {
                //设置消息为已读状态
                presenter.setReadState(context, msg.id, pos);
                if (msg.isTop == 0) {
                    MsgPjConversationReplyMoreDialog.initReplyMoreDialog(context, msg.objectId, msg.snid);
                } else if (msg.isTop == 1) {
                    showCommentDialog(msg.sid, msg.snid);
                }
            }
        });
        recyclerView.setAdapter(chatAdapter);
        recyclerView.setLayoutManager(new IndexOutTryCatchLineraLayoutManager(this));
        recyclerView.setCanPullUp(true);
        // Pull-down reloads page 1, which replaces msgList; pull-up asks for the next page, which
        // is appended.
        recyclerView.setOnRefreshListener(new PullBaseView.OnRefreshListener() {
            @Override
            public void onFooterRefresh(PullBaseView view) {
                page++;
                getMsgList();
            }

            @Override
            public void onHeaderRefresh(PullBaseView view) {
                page = 1;
                getMsgList();
            }

            @Override
            public void onScroll(int y) {

            }
        });
        chatAdapter.notifyDataSetChanged();

    }

    private void setSysAdapter() {
        recyclerView.onFooterRefreshComplete();
        sysAdpter = new MyMessageSysAdapter(MyMessageListActivity.this, msgList);
        // Every tap marks the message read. Feedback messages (type 1) open the feedback list. A
        // message whose sid is neither empty nor "0" opens the invite detail for that id, and
        // anything else passes the whole message to the system message detail screen.
        sysAdpter.setItemCilckListener((pos) -> {
            MyMsgListData.MyMsgList msg = msgList.get(pos);
            //设置消息为已读状态
            presenter.setReadState(context, msg.id, pos);
            if (msg.type == 1) {
                //反馈消息
                Router.build("FeedBackListActivity").go(this);
            } else if ((!StringUtils.isEmpty(msg.sid) && !msg.sid.equals("0"))) {
                Bundle bundle = new Bundle();
                bundle.putString("id", msg.sid);
                Router.build("InviteDetailActivity").with(bundle).go(this);
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("message", msg);
                Router.build("SysMessageDetailActivity").with(bundle).go(this);
            }
        });
        recyclerView.setAdapter(sysAdpter);
        recyclerView.setLayoutManager(new IndexOutTryCatchLineraLayoutManager(this));
        recyclerView.setCanPullUp(true);
        recyclerView.setOnRefreshListener(new PullBaseView.OnRefreshListener() {
            @Override
            public void onFooterRefresh(PullBaseView view) {
                page++;
                getMsgList();
            }

            @Override
            public void onHeaderRefresh(PullBaseView view) {
                page = 1;
                getMsgList();
            }

            @Override
            public void onScroll(int y) {

            }
        });
        sysAdpter.notifyDataSetChanged();

    }

    @Override
    public void widgetClick(View v) {

    }


    /**
     * 获取消息列表
     */
    private void getMsgList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            // Page size is fixed at 20 and the request carries the same type that chose the
            // adapter, so both refresh paths change only page.
            jsonObject.put("pageSize", 20);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.getMyMsgListApp(this, jsonObject);

    }

    @Override
    public void getMyMsgApp(MyMsgData.MyMsg data) {

    }


    @Override
    public void getMyMsgListApp(List<MyMsgListData.MyMsgList> dataList) {
        // A null list means the request failed or the response had no list, unlike an empty list,
        // which is a valid page with no rows.
        if (dataList != null) {
            // Page 1 replaces the list and re-enables pull-up, which an earlier empty page may
            // have turned off.
            if (page == 1) {
                recyclerView.setCanPullUp(true);
                msgList.clear();
            }
            if (!CommonUtil.isListEmpty(dataList)) {//数据
                msgList.addAll(dataList);
            }

            // The empty hint appears only for a first page with no rows; a later empty page keeps
            // the loaded rows and hides it.
            if (page == 1 && CommonUtil.isListEmpty(msgList)) {
                tv_empty.setVisibility(View.VISIBLE);
            } else {
                tv_empty.setVisibility(View.GONE);
            }

            if (type == 2) {
                chatAdapter.notifyDataSetChanged();
            } else if (type == 3) {
                sysAdpter.notifyDataSetChanged();
            } else if (type == 4) {
                chatAdapter.notifyDataSetChanged();
            } else if (type == 5) {
                chatAdapter.notifyDataSetChanged();
            }

        } else {
            tv_empty.setVisibility(View.GONE);
        }
        recyclerView.onHeaderRefreshComplete();
        // A failed later page (null) is asked for again by the next pull-up.
        if (page > 1) {
            recyclerView.onFooterRefreshComplete();
            if (dataList == null) {
                page--;
            } else if (CommonUtil.isListEmpty(dataList)) {
                recyclerView.setCanPullUp(false);
            }
        }
    }

    @Override
    public void setReadStateSuccess(int pos) {

        // Positions past the end are skipped, which can happen when a reload shrinks msgList
        // before the read-state reply arrives.
        if (pos <= msgList.size() - 1) {
            msgList.get(pos).isRead = 1;
            if (type == 2) {
                chatAdapter.notifyItemChanged(pos);
            } else if (type == 3) {
                sysAdpter.notifyItemChanged(pos);
            } else if (type == 4 || type == 5) {
                chatAdapter.notifyItemChanged(pos);
            }
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }


    /**
     * The boolean payload is ignored. The list is reloaded from page 1, which replaces it.
     */
    @RxBusReact(clazz = Boolean.class, tag = "REFRESH_MSG_LIST")
    public void refresh(boolean flag, String tag) {
        page = 1;
        getMsgList();
    }


    private void showCommentDialog(String id, String nid) {
        // Sends the message's sid as id and snid as nid; parse errors and failures are dropped, so
        // a failed lookup simply shows no dialog.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("nid", nid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        iInviteModel.getAnswerDetails(context, jsonObject, new AfterRequestSuccessListener<AnswerDetailData>() {
            @Override
            public void parsingError(String message) {

            }

            @Override
            public void success(AnswerDetailData data) {
                if (data != null) {
                    PjConversationDialog.initPjConversationDialog(MyMessageListActivity.this, data);
                }
            }

            @Override
            public void failure() {

            }
        });
    }


}
