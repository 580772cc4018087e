/*
 * Shows the keywords already chosen in three groups (position names, learning names and ops), with
 * a selected-count out of 4, and opens a type chooser for each group. The launch bundle's
 * isPostAnswer flag picks the data source: when it is false, keywords come from the user profile
 * stored through SPUtils; when it is true, they come from the shared static
 * RichTextEditorActivity.selectKeyList. initView registers with RxBus, builds the title bar and
 * fills the groups, so the flag must already be set when it runs. onDestroy unregisters from
 * RxBus. An UPDATE_KEYWORD_SUCCESS event carrying true closes the screen after a short delay.
 */
package com.evsabex.meetanswer.app.keyword;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.rallavel.base.BaseBackActivity;
import com.rallavel.base.rxbus.RxBus;
import com.rallavel.base.rxbus.RxBusReact;
import com.rallavel.bean.TopTitleModel;
import com.rallavel.listener.TopTitleOnCilckListener;
import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.SPUtils;
import com.rallavel.utils.StatusBarUtils;
import com.rallavel.utils.TopTitleUtil;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.keyword.data.KeywordChildBean;
import com.evsabex.meetanswer.rich.RichTextEditorActivity;
import com.evsabex.meetanswer.user.SimpleUserInfoBean;

public class KeywordAddActivity extends BaseBackActivity {
    @Bind(R.id.topTitleLayout)
    LinearLayout topTitleLayout;
    @Bind(R.id.status_tx)
    TextView status_tx;
    @Bind(R.id.layout_positionName_child)
    LinearLayout layout_positionName_child;
    @Bind(R.id.layout_learningName_child)
    LinearLayout layout_learningName_child;
    @Bind(R.id.layout_ops)
    LinearLayout layout_ops;
    @Bind(R.id.tv_position_empty)
    TextView tv_position_empty;
    @Bind(R.id.tv_learning_empty)
    TextView tv_learning_empty;
    @Bind(R.id.tv_ops_empty)
    TextView tv_ops_empty;
    @Bind(R.id.tv_count)
    TextView tv_count;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_tips)
    TextView tv_tips;
    /**
     * Total number of keywords counted by initData across all groups. It only ever grows, and
     * initData runs once per initView.
     */
    private int selectCount = 0;
    private boolean isPostAnswer;//是否为发答从
    @Override
    public void initParms(Bundle parms) {
        // A null bundle leaves isPostAnswer false, so the screen reads from the stored profile.
        if (parms != null){
            // getBoolean returns false when the key is absent.
            isPostAnswer = parms.getBoolean("isPostAnswer");

        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_keyword_add;
    }

    @Override
    public void initView(View view) {
        // Registering here lets updateKeywordSuc receive bus events for the whole life of the
        // screen; onDestroy removes the registration.
        RxBus.getDefault().register(this);
        initTitleView();
        initData();
        // Only the post-answer mode replaces the title and tip text; in the other mode the
        // layout's own text stays.
        if (isPostAnswer){
            tv_title.setText("添加答主关键词");
            tv_tips.setText("您的提问将发送给与关键词相匹配的答主");
        }
    }
    /**
     * Makes the status bar transparent and sizes status_tx to the status-bar height, so the custom
     * title bar starts just below the system bar.
     */
    private void initTitleView() {
        steepStatusBar();
        StatusBarUtils.transparencyBar(this);
        int statusBarHeight = WindowsUtil.getStatusHeight(KeywordAddActivity.this);
        status_tx.setHeight(statusBarHeight);
        // Dark status-bar icons are only supported from API 23 (M), so a light spacer with light
        // mode is used there; older versions get a black spacer instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status_tx.setBackgroundColor(Color.parseColor("#EEF6FF"));
            StatusBarUtils.StatusBarLightMode(KeywordAddActivity.this, 3);
        } else {
            status_tx.setBackgroundColor(Color.BLACK);
        }
        TopTitleUtil topTitleUtil = new TopTitleUtil();
        TopTitleModel topTitleModel = new TopTitleModel();
        // A fully transparent title background lets the spacer and the layout colour behind it
        // show through.
        topTitleModel.setTitleBgColor("#00ffffff");
        topTitleModel.setLeftIconId(R.mipmap.nav_btn_return);
        topTitleModel.setLeftType(TopTitleUtil.IMG);
        topTitleUtil.setLeftCilcklistener(new TopTitleOnCilckListener() {
            @Override
            public void onClick(View view) {
                // The back icon goes through onBackPressedSupport, the same path as the system
                // back key.
                KeywordAddActivity.this.onBackPressedSupport();
            }
        });
        View topTitleView = topTitleUtil.getTopTitleView(KeywordAddActivity.this, topTitleModel);
        topTitleLayout.addView(topTitleView);
    }
    /**
     * Left empty: every piece of content on this screen is filled locally in initData, and nothing
     * is fetched here.
     */
    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * Fills the three groups and the counter. In profile mode, each non-empty list hides its empty
     * label, adds its size to selectCount and adds one chip per keyword. For example, 2 positions,
     * 1 learning name and 0 ops give a count of 3, and only the ops empty label stays visible.
     */
    private void initData() {
        SimpleUserInfoBean userInfoBean = null;
        if (!isPostAnswer){
            // When no saved user, or no user data, is found, no group is filled and the counter
            // shows 0.
            userInfoBean = SPUtils.getObject("user_data", "simpleUserInfoBean",SimpleUserInfoBean.class);
            if (userInfoBean != null && userInfoBean.getData() != null){
                if (!CommonUtil.isListEmpty(userInfoBean.getData().getPositions())){
                    tv_position_empty.setVisibility(View.GONE);
                    selectCount += userInfoBean.getData().getPositions().size();
                    for (SimpleUserInfoBean.Keyword keyWord :userInfoBean.getData().getPositions() ){
                        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // The chip is inflated without a parent; its size and margin come from
                        // mParams when it is added.
                        View view = LayoutInflater.from(KeywordAddActivity.this).inflate(R.layout.view_keyword,null);
                        TextView tv_keyword = (TextView) view.findViewById(R.id.tv_keyword);
                        tv_keyword.setText(keyWord.getName());
                        // The margin is in pixels and spaces each chip from the next one in the
                        // row.
                        mParams.rightMargin = 10;
                        layout_positionName_child.addView(view,mParams);
                    }
                }
                if (!CommonUtil.isListEmpty(userInfoBean.getData().getLearnings())){
                    tv_learning_empty.setVisibility(View.GONE);
                    selectCount += userInfoBean.getData().getLearnings().size();
                    for (SimpleUserInfoBean.Keyword keyWord :userInfoBean.getData().getLearnings() ){
                        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        View view = LayoutInflater.from(KeywordAddActivity.this).inflate(R.layout.view_keyword,null);
                        TextView tv_keyword = (TextView) view.findViewById(R.id.tv_keyword);
                        tv_keyword.setText(keyWord.getName());
                        mParams.rightMargin = 10;
                        layout_learningName_child.addView(view,mParams);
                    }
                }
                if (!CommonUtil.isListEmpty(userInfoBean.getData().getOps())){
                    tv_ops_empty.setVisibility(View.GONE);
                    selectCount += userInfoBean.getData().getOps().size();
                    for (SimpleUserInfoBean.Keyword keyWord :userInfoBean.getData().getOps() ){
                        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        View view = LayoutInflater.from(KeywordAddActivity.this).inflate(R.layout.view_keyword,null);
                        TextView tv_keyword = (TextView) view.findViewById(R.id.tv_keyword);
                        tv_keyword.setText(keyWord.getName());
                        mParams.rightMargin = 10;
                        layout_ops.addView(view,mParams);
                    }
                }
            }
        }else {
            // Every list entry is counted, including entries whose type matches none of the three
            // branches below, so the counter can exceed the number of chips shown.
            selectCount +=RichTextEditorActivity.selectKeyList.size();
            for (KeywordChildBean keyWord :RichTextEditorActivity.selectKeyList ){
                // Each entry needs a non-null keyword type, because equals is called on it. The
                // entry is routed to the group whose type constant it matches.
                if (keyWord.getKeyWordType().equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_POSITION_NAME)){
                    tv_position_empty.setVisibility(View.GONE);
                    LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    View view = LayoutInflater.from(KeywordAddActivity.this).inflate(R.layout.view_keyword,null);
                    TextView tv_keyword = (TextView) view.findViewById(R.id.tv_keyword);
                    // Entries from the shared list show getCateName, while profile keywords show
                    // getName.
                    tv_keyword.setText(keyWord.getCateName());
                    mParams.rightMargin = 10;
                    layout_positionName_child.addView(view,mParams);
                }else if (keyWord.getKeyWordType().equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_LEARNING_NAME)){
                    tv_learning_empty.setVisibility(View.GONE);
                    LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    View view = LayoutInflater.from(KeywordAddActivity.this).inflate(R.layout.view_keyword,null);
                    TextView tv_keyword = (TextView) view.findViewById(R.id.tv_keyword);
                    tv_keyword.setText(keyWord.getCateName());
                    mParams.rightMargin = 10;
                    layout_learningName_child.addView(view,mParams);
                }else if (keyWord.getKeyWordType().equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_OPS)){
                    tv_ops_empty.setVisibility(View.GONE);
                    LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    View view = LayoutInflater.from(KeywordAddActivity.this).inflate(R.layout.view_keyword,null);
                    TextView tv_keyword = (TextView) view.findViewById(R.id.tv_keyword);
                    tv_keyword.setText(keyWord.getCateName());
                    mParams.rightMargin = 10;
                    layout_ops.addView(view,mParams);
                }
            }
        }

        // Shows the count in blue followed by "/4"; for example, 3 selected renders as a blue 3
        // then /4. The 4 is only text; this screen does not enforce the limit.
        tv_count.setText(Html.fromHtml("<font color='#0A7BF8'>"+selectCount+"</font>/4"));
    }

    /**
     * The three group rows open KeywordChooseByTypeActivity with their keyword type and the
     * current mode; the confirm button just closes the screen.
     */
    @OnClick({R.id.layout_positionName,R.id.layout_learningName,R.id.layout_position,R.id.btn_sure})
    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.layout_positionName:
                Bundle positionNameBundle = new Bundle();
                positionNameBundle.putString("keyWordType",KeywordChooseByTypeActivity.KEYWORD_TYPE_POSITION_NAME);
                positionNameBundle.putBoolean("isPostAnswer",isPostAnswer);
                // The chooser is reached through the Router route name and gets the type and the
                // mode in the bundle.
                Router.build("KeywordChooseByTypeActivity").with(positionNameBundle).go(KeywordAddActivity.this);
                // In post-answer mode this screen closes as soon as the chooser opens; in profile
                // mode it stays underneath the chooser.
                if (isPostAnswer){
                    finish();
                }
                break;
            case R.id.layout_learningName:
                Bundle learningBundle = new Bundle();
                learningBundle.putString("keyWordType",KeywordChooseByTypeActivity.KEYWORD_TYPE_LEARNING_NAME);
                learningBundle.putBoolean("isPostAnswer",isPostAnswer);
                Router.build("KeywordChooseByTypeActivity").with(learningBundle).go(KeywordAddActivity.this);
                if (isPostAnswer){
                    finish();
                }
                break;
            case R.id.layout_position:
                Bundle opsBundle = new Bundle();
                opsBundle.putString("keyWordType",KeywordChooseByTypeActivity.KEYWORD_TYPE_OPS);
                opsBundle.putBoolean("isPostAnswer",isPostAnswer);
                Router.build("KeywordChooseByTypeActivity").with(opsBundle).go(KeywordAddActivity.this);
                if (isPostAnswer){
                    finish();
                }
                break;
            case R.id.btn_sure:
                // Confirm saves nothing here; it only finishes the activity.
                finish();
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in initView, so that a destroyed activity no longer
        // receives bus events.
        RxBus.getDefault().unregister(this);
    }

    /**
     * Receives Boolean events tagged UPDATE_KEYWORD_SUCCESS; a false value is ignored.
     */
    @RxBusReact(clazz = Boolean.class,tag = "UPDATE_KEYWORD_SUCCESS")
    public void updateKeywordSuc(boolean updateKeywordSuc,String tag){
        if(updateKeywordSuc){
            // The screen closes 300 ms after the event instead of at once, and the posted Runnable
            // holds the activity until it runs.
            new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        finish();
                    }
                }, 300);
        }
    }

}
