/*
 * Lets the user pick up to ten answerers to invite from a list loaded over the network, with a
 * search box and a row of chips showing the current picks. Picks are kept in chooseList, which is
 * seeded from the "chooseUserList" extra and matched by toToken rather than by object. followList
 * is what the adapter shows, and followTotalList caches the last unfiltered load so the full list
 * can be restored when the search box is cleared. Each pick or removal updates isChoose flags,
 * posts the Follow on RxBus with a CHOOSE or DELETE tag, and updates the chips and the tip text.
 */
package com.evsabex.meetanswer.app.question;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.rallavel.base.BaseBackActivity;
import com.rallavel.base.rxbus.RxBus;
import com.rallavel.base.rxbus.RxBusReact;
import com.rallavel.bean.TopTitleModel;
import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.interfaces.OnItemClickListener;
import com.rallavel.listener.TopTitleOnCilckListener;
import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.StatusBarUtils;
import com.rallavel.utils.StringUtils;
import com.rallavel.utils.ToastTool;
import com.rallavel.utils.TopTitleUtil;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.customView.BamAutoLineList;
import com.evsabex.meetanswer.app.my.data.FollowData;
import com.evsabex.meetanswer.app.my.data.FollowData.Follow;
import com.evsabex.meetanswer.model.IUserModel;
import com.evsabex.meetanswer.model.UserModel;
import com.evsabex.meetanswer.rich.SpecialInviteFocusUserAdapter;
import com.evsabex.meetanswer.user.LoginUserBean;
import com.evsabex.meetanswer.user.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the IME action listener for et_search, so the keyboard's search key triggers a
 * query.
 */
public class ChooseInviteUserActivity extends BaseBackActivity implements TextView.OnEditorActionListener {
    @Bind(R.id.topTitleLayout)
    LinearLayout topTitleLayout;
    @Bind(R.id.status_tx)
    TextView status_tx;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Built over followList in setListAdapter, which is why followList is only cleared and
     * refilled in place, never reassigned.
     */
    private SpecialInviteFocusUserAdapter mAdapter;
    @Bind(R.id.tv_empty)
    TextView tv_empty;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.iv_search_delete)
    ImageView iv_search_delete;
    @Bind(R.id.layout_choose_user)
    BamAutoLineList layout_choose_user;
    private LoginUserBean userBean;
    /**
     * Snapshot of the last load made with empty search text; it is restored into followList when
     * the search box is emptied.
     */
    private List<Follow> followTotalList = new ArrayList<>();
    /**
     * Rows currently shown: either the full list or the latest search result.
     */
    private List<Follow> followList = new ArrayList<>();
    /**
     * Current picks, capped at 10 by the item click handler; identity is by toToken, so an entry
     * may be a different object than the row it came from.
     */
    private List<Follow> chooseList = new ArrayList<>();
    private IUserModel iUserModel = new UserModel();
    @Bind(R.id.tv_tips)
    TextView tv_tips;

    @Override
    public void initParms(Bundle parms) {
        // Replaces the default empty list only when the extra is present; the cast is unchecked.
        if(parms != null && parms.getSerializable("chooseUserList") != null){
            chooseList = (List<Follow>) parms.getSerializable("chooseUserList");
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_choose_invite_user;
    }

    @Override
    public void initView(View view) {
        // Registered here and unregistered in onDestroy, so refreshFollow receives REFRESH_FOLLOW
        // events only while the screen exists.
        RxBus.getDefault().register(this);
        userBean = UserManager.getInstance().getUserBean();
        initTitleView();
        setListAdapter();
        et_search.setOnEditorActionListener(this);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                Editable editable = et_search.getText();
                int len = editable.length();
                // Emptying the box restores the cached full list locally, without sending a new
                // request.
                if (len <= 0) {
                    iv_search_delete.setVisibility(View.GONE);
                    followList.clear();
                    // Picks made on search results change other Follow objects, so isChoose flags
                    // are synced again from chooseList by toToken.
                    followList.addAll(followTotalList);
                    // Every flag is first reset to false, so rows whose picks were removed in the
                    // meantime lose their stale mark.
                    for (Follow data1 : followList) {
                        data1.isChoose = false;
                        for (Follow data2 : chooseList) {
                            if (data1.toToken.equals(data2.toToken)) {
                                data1.isChoose = true;
                                break;
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    if (!CommonUtil.isListEmpty(followList)) {
                        tv_empty.setVisibility(View.GONE);
                    } else {
                        tv_empty.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Non-empty text only shows the clear icon; searching waits for the IME search
                    // action.
                    iv_search_delete.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Draws chips for any users preselected through initParms before the list has loaded.
        addChooseView();
    }

    private void initTitleView() {
        steepStatusBar();

        StatusBarUtils.transparencyBar(this);//透明状态栏

        // status_tx serves as a spacer the height of the now-transparent status bar, so the title
        // is not drawn underneath it.
        int high = WindowsUtil.getStatusHeight(this);
        status_tx.setHeight(high);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//23 6.0
            status_tx.setBackgroundColor(Color.WHITE);
            StatusBarUtils.StatusBarLightMode(this, 3);//白色状态栏黑色字体
        } else {
            status_tx.setBackgroundColor(Color.BLACK);
        }

        TopTitleUtil topTitleUtil = new TopTitleUtil();
        TopTitleModel topTitleModel = new TopTitleModel();
        topTitleModel.setTitleName("选择邀请答主");
        topTitleModel.setLeftIconId(R.mipmap.nav_btn_return);
        topTitleModel.setLeftType(TopTitleUtil.IMG);
        topTitleUtil.setLeftCilcklistener(new TopTitleOnCilckListener() {

            @Override
            public void onClick(View view) {
                onBackPressedSupport();
            }
        });
        topTitleLayout.addView(topTitleUtil.getTopTitleView(this, topTitleModel));

    }

    /**
     * Clicking a row toggles that user between picked and not picked, then refreshes both the list
     * and the chip row.
     */
    private void setListAdapter() {
        mAdapter = new SpecialInviteFocusUserAdapter(this, followList);
        mAdapter.setItemCilckListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                Follow follow = followList.get(pos);

                // Deselecting removes only the first chooseList entry with the same token, which
                // need not be the same object as follow.
                if (follow.isChoose == true) {
                    follow.isChoose = false;
                    for (int i = 0; i < chooseList.size(); i++) {
                        Follow follow1 = chooseList.get(i);
                        if (follow1.toToken.equals(follow.toToken)) {
                            chooseList.remove(i);
                            break;
                        }
                    }
                    RxBus.getDefault().post(follow, "DELETE_SPECIAL_INVITE");
                } else {
                    // The cap is checked only when selecting, so deselecting is always allowed; at
                    // 10 picks the tap only shows a toast and changes nothing.
                    if (chooseList.size() >= 10) {
                        ToastTool.showCustomToast(ChooseInviteUserActivity.this, "邀请的答主已达到上限");
                        return;
                    }
                    follow.isChoose = true;
                    // The token check keeps chooseList from getting a second entry for a user it
                    // already holds from an earlier load.
                    boolean isContains = false;
                    for (Follow follow1 : chooseList) {
                        if (follow1.toToken.equals(follow.toToken)) {
                            isContains = true;
                            break;
                        }
                    }
                    if (!isContains)
                        chooseList.add(follow);
                    RxBus.getDefault().post(follow, "CHOOSE_SPECIAL_INVITE");
                }

                mAdapter.notifyDataSetChanged();
                addChooseView();
            }
        });
        recyclerView.setAdapter(mAdapter);
        // Vertical scrolling is turned off in the layout manager, so the RecyclerView does not
        // scroll on its own.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void doBusiness(Context mContext) {
        // An empty context requests the unfiltered list, and that load also fills followTotalList.
        getExpertList("");
    }

    @OnClick({R.id.iv_search_delete})
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_delete:
                // Setting null text fires onTextChanged with length 0, which hides this icon and
                // restores the full list.
                et_search.setText(null);
                break;
            default:
                break;
        }
    }

    /**
     * Requests page 1 with up to 500 experts filtered by context, then on success replaces
     * followList and marks picks by token. Unlike the text watcher, it only sets isChoose to true
     * and never clears it, so it relies on the response's own flag values for the rows that are
     * not picked.
     */
    public void getExpertList(final String context) {
        userBean = UserManager.getInstance().getUserBean();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", 1);
            jsonObject.put("pageSize", 500);
            jsonObject.put("context", context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iUserModel.getExpertList(this, jsonObject, new AfterRequestSuccessListener<FollowData>() {
            @Override
            public void success(FollowData data) {
                // Results are dropped when mAdapter is null, so this callback has no effect until
                // setListAdapter has run.
                if (data != null && mAdapter != null) {
                    followList.clear();
                    if (!CommonUtil.isListEmpty(data.data)) {
                        followList.addAll(data.data);
                        for (Follow data1 : followList) {
                            for (Follow data2 : chooseList) {
                                if (data1.toToken.equals(data2.toToken)) {
                                    data1.isChoose = true;
                                }
                            }
                        }
                        // Only unfiltered loads refresh the cache, so a search result never
                        // becomes the list restored on clear.
                        if (TextUtils.isEmpty(context)) {
                            followTotalList.clear();
                            followTotalList.addAll(followList);
                        }
                        // tv_empty is checked because the callback may run after the view fields
                        // have been set to null.
                        if (tv_empty != null) {
                            tv_empty.setVisibility(View.GONE);
                        }

                    } else {
                        // An empty result leaves followList cleared and shows the empty text with
                        // a hint to search for more experts.
                        if (tv_empty != null) {
                            tv_empty.setVisibility(View.VISIBLE);
                            tv_empty.setText("未找到相关用户\n搜索查看更多专家");
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String msg) {
                ToastTool.showCustomToast(ChooseInviteUserActivity.this, msg);
            }
        });
    }

    /**
     * Rebuilds every chip from chooseList and sets the tip: with 3 picks it reads 10 - 3 = 7 left,
     * at 10 or more it says the limit is reached, and with none it asks for at least one.
     */
    private void addChooseView() {
        layout_choose_user.removeAllViews();
        if (!CommonUtil.isListEmpty(chooseList)) {
            if(chooseList.size() >= 10 ){
                tv_tips.setText("邀请的答主已达到上限");
            }else{
                tv_tips.setText("还可以邀请"+(10-chooseList.size())+"个答主");
            }
            for (final Follow follow : chooseList) {
                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Inflating with a null parent drops the root's layout params, so mParams supplies
                // wrap_content sizing and a 10px right margin.
                final View itemView = LayoutInflater.from(this).inflate(R.layout.view_user_delete, null);

                TextView tv_user = (TextView) itemView.findViewById(R.id.tv_user);
                tv_user.setText(follow.nickName);
                mParams.rightMargin = 10;
                // Tapping a chip removes that pick. It clears the row flag, posts DELETE, removes
                // the chip and the list entry, and then recomputes the tip here instead of
                // rebuilding all chips.
                tv_user.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only followList rows are updated here; followTotalList flags are synced
                        // again from chooseList when the search box is next emptied.
                        for (Follow follow1 : followList) {
                            if (follow1.toToken.equals(follow.toToken)) {
                                follow1.isChoose = false;
                                break;
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        RxBus.getDefault().post(follow, "DELETE_SPECIAL_INVITE");
                        layout_choose_user.removeView(itemView);
                        // Removal is by object, which matches because follow is the very element
                        // this chip was built from.
                        chooseList.remove(follow);
                        if(CommonUtil.isListEmpty(chooseList)){
                            tv_tips.setText("至少邀请一个答主");
                        }else{
                            if(chooseList.size() >= 10 ){
                                tv_tips.setText("邀请的答主已达到上限");
                            }else{
                                tv_tips.setText("还可以邀请"+(10-chooseList.size())+"个答主");
                            }

                        }

                    }
                });
                layout_choose_user.addView(itemView, mParams);
            }

        }else{
            tv_tips.setText("至少邀请一个答主");
        }


    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH://搜索功能
                // Blank or whitespace-only queries are ignored, so the current list stays as it
                // is.
                String context = et_search.getText().toString().trim();
                if (!StringUtils.isEmpty(context)) {
                    getExpertList(context);
                }
                break;

            default:
                break;
        }
        // Returning true consumes every editor action, not only search.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);

    }

    @RxBusReact(clazz = Boolean.class, tag = "REFRESH_FOLLOW")
    public void refreshFollow(boolean refreshFollow, String tag) {
        // Only a true event reloads the unfiltered list, replacing any shown search results while
        // the text in et_search stays unchanged.
        if (refreshFollow == true) {
            getExpertList("");
        }
    }
}
