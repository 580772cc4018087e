/*
 * Lets the user pick interest keywords of several types (hot, city, position, learning, ops) by
 * drilling through a category tree or by searching, and shows the picks as removable chips with a
 * tip counting how many more can be added. The selection lives in four public static lists.
 * initView clears them, and initData seeds them from the cached profile or, in post-answer mode,
 * from AskEveryBodyActivity's lists. Picks and removals arrive as RxBus events handled by the
 * @RxBusReact methods. Each handler redraws the chips through addChooseView and, outside
 * post-answer mode, sends the whole current selection to the server through userUpdate. Category
 * rows load through the presenter into getCateList, while a crumb row backed by itemViewList,
 * itemLevelList and parentIdList tracks the current depth, which crumb taps and the back key
 * unwind step by step.
 */
package com.evsabex.meetanswer.app.keywordNew;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.rallavel.base.BaseActivity;
import com.rallavel.base.rxbus.RxBus;
import com.rallavel.base.rxbus.RxBusReact;
import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.NetUtils;
import com.rallavel.utils.SPUtils;
import com.rallavel.utils.StatusBarUtils;
import com.rallavel.utils.StringUtils;
import com.rallavel.utils.ToastTool;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.customView.BamAutoLineList;
import com.evsabex.meetanswer.app.keyword.KeywordChooseByTypeActivity;
import com.evsabex.meetanswer.app.keyword.data.KeywordChildBean;
import com.evsabex.meetanswer.app.keyword.data.SettopCateListData;
import com.evsabex.meetanswer.app.my.UpdateInfoPresenter;
import com.evsabex.meetanswer.app.my.data.ProvinceCityData;
import com.evsabex.meetanswer.app.my.iview.IUpdateInfoView;
import com.evsabex.meetanswer.app.question.AskEveryBodyActivity;
import com.evsabex.meetanswer.application.MyAppliction;
import com.evsabex.meetanswer.event.RefreshInviteEvent;
import com.evsabex.meetanswer.event.UpdateKeywordEvent;
import com.evsabex.meetanswer.user.SimpleUserInfoBean;
import com.evsabex.meetanswer.user.UserManager;
import com.evsabex.meetanswer.utils.SoftKeyBoardListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于设置关键词
 */

public class KeywordAddNewActivity extends BaseActivity implements IKeywordChooseByTypeNewView, IUpdateInfoView , TextView.OnEditorActionListener {
    /**
     * Selected non-city keywords, each tagged with its type (position, learning, ops or hot).
     * Being public static, the four lists outlive any single instance of the screen; initView
     * clears all four before initData reseeds them, and userUpdate builds its request from their
     * contents.
     */
    public static List<KeywordChildBean> selectKeyList = new ArrayList<>();
    /**
     * Keywords the user has deselected, collected by removeKeyword without duplicate names;
     * deleteKeywordFiled turns them into the delete request. In this class only initView clears
     * it, so each later update resends every removal made since the screen opened.
     */
    public static List<KeywordChildBean> removeKeyList = new ArrayList<>();
    /**
     * Selected cities; the chip row lists these before the other keywords, and their ids and names
     * go into the city fields built in userUpdate.
     */
    public static List<ProvinceCityData.ProvinceCity> selectCityKeyList = new ArrayList<>();
    /**
     * Cities removed through the REMOVE_CITY_KEYWORD handler, recorded only if the city was still
     * in selectCityKeyList when the event was handled.
     */
    public static List<ProvinceCityData.ProvinceCity> removeCityKeyList = new ArrayList<>();
    /**
     * Adapter for recyclerView1, showing the rows of typeList1 for whichever category level is
     * being browsed.
     */
    private KeywordTypeNewAdapter adapter1;
    private KeywordCityAdapter cityAdapter;
    /**
     * Read from the launch bundle; when true the title changes, the selection is seeded from
     * AskEveryBodyActivity's lists, and userUpdate sends nothing to the server.
     */
    private boolean isPostAnswer;
    private UpdateInfoPresenter updateInfoPresenter;

    /**
     * Chip row with one removable view per selected city and keyword, cleared and rebuilt by
     * addChooseView.
     */
    @Bind(R.id.layout_choose_kayword)
    BamAutoLineList layout_choose_kayword;

    /**
     * Crumb row: the root crumb added by addLevel1View followed by one crumb per level added by
     * addLevel2View.
     */
    @Bind(R.id.layout_choose_level)
    LinearLayout layout_choose_level;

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

    @Bind(R.id.iv_search_delete)
    ImageView iv_search_delete;

    @Bind(R.id.et_search)
    EditText et_search;

    /**
     * Underline that is shown and animated while the soft keyboard is up and hidden when it
     * closes.
     */
    @Bind(R.id.line_search_focus)
    View line_search_focus;

    @Bind(R.id.tv_title)
    TextView tv_title;

    /**
     * Grid of top-level category entries, hidden while the user browses inside one of them.
     */
    @Bind(R.id.layout_level1)
    LinearLayout layout_level1;

    /**
     * Browse panel, swapped for search_scrollview whenever the search box holds text.
     */
    @Bind(R.id.layout_normal)
    LinearLayout layout_normal;

    @Bind(R.id.search_scrollview)
    NestedScrollView search_scrollview;

    @Bind(R.id.search_recyclerView)
    RecyclerView search_recyclerView;

    @Bind(R.id.tv_empty_search_key)
    TextView tv_empty_search_key;

    @Bind(R.id.city_recyclerView)
    RecyclerView city_recyclerView;

    @Bind(R.id.recyclerView1)
    RecyclerView recyclerView1;

    private KeywordSearchNewAdapter searchAdapter;
    private KeywordChooseByTypeNewPresenter presenter;
    /**
     * Rows of the category level currently shown; replaced wholesale in getCateList and cleared
     * when the user returns to the top-level grid.
     */
    private List<SettopCateListData.SettopCate> typeList1 = new ArrayList<>();
    /**
     * Running total of selections seeded in initData; each seeding block adds the size of the list
     * it copied.
     */
    private  int selectCount = 0;
    /**
     * Type of the category being browsed, set in addLevel1View and reused when the back key
     * reloads a level.
     */
    private String chooseKeyWordType = "";
    /**
     * Search results converted to SettopCate, so that removeKeyword and removeCityKeyword can
     * reset their isSelect flags.
     */
    private List<SettopCateListData.SettopCate> searchList = new ArrayList<>();
    /**
     * Full province tree from the server, kept so the displayed list can be restored after
     * drilling into one province.
     */
    private  List<ProvinceCityData.ProvinceCity> provinceCityListAll = new ArrayList<>();
    /**
     * List backing cityAdapter; it holds either all provinces or the cities of the province last
     * tapped.
     */
    private  List<ProvinceCityData.ProvinceCity> provinceCityList = new ArrayList<>();
    /**
     * Crumb views added by addLevel2View, ordered shallow to deep, each tagged with its Integer
     * level. The root crumb from addLevel1View is never in this list and carries no tag.
     */
    List<View> itemViewList = new ArrayList<>();
    /**
     * Levels of those crumbs as strings; addLevel2View refuses to add a second crumb for a level
     * already listed here.
     */
    List<String> itemLevelList = new ArrayList<>();
    /**
     * Stack of category ids, as strings, whose children were loaded; after a crumb is popped its
     * last entry is the parent the back key reloads.
     */
    List<String> parentIdList = new ArrayList<>();
    /**
     * True while the user is inside a category rather than on the top-level grid; it decides what
     * the back key does and whether the crumb row comes back when the search box is cleared.
     */
    private boolean chooseNextLevel = false;
    /**
     * Cleared when the hot or city entry is opened; combined with the city type it lets the back
     * key return to the grid instead of closing the screen.
     */
    private boolean isHomeChoose = true;

    @Override
    public void initParms(Bundle parms) {
        // Without a bundle isPostAnswer stays false and the screen runs in profile mode.
        if (parms != null) {
            isPostAnswer = parms.getBoolean("isPostAnswer");
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_keyword_add_new;
    }

    @Bind(R.id.layout_has_login)
    NestedScrollView layout_has_login;

    @Bind(R.id.layout_no_login)
    LinearLayout layout_no_login;

    @Bind(R.id.status_tx)
    TextView status_tx;

    @Bind(R.id.tv_tips)
    TextView tv_tips;

    @Override
    public void initView(final View view) {
        // Registering first lets the @RxBusReact handlers receive selection events from here on;
        // onDestroy unregisters.
        RxBus.getDefault().register(this);
        updateInfoPresenter = new UpdateInfoPresenter(this);
        // The shared static lists are cleared before initData so selections from an earlier visit
        // are not counted twice.
        selectKeyList.clear();
        removeKeyList.clear();
        selectCityKeyList.clear();
        removeCityKeyList.clear();
        presenter = new KeywordChooseByTypeNewPresenter(this);
        initTitleView();
        initData();
        // Logged-out users get the login panel instead of the picker; initData has already skipped
        // seeding for them.
        if ( UserManager.getInstance().isLogin()) {
            layout_has_login.setVisibility(View.VISIBLE);
            layout_no_login.setVisibility(View.GONE);
        } else {
            layout_has_login.setVisibility(View.GONE);
            layout_no_login.setVisibility(View.VISIBLE);
        }


        // Adapters are created after initData; the TextWatcher below calls searchAdapter, so it
        // has to exist before any text is typed.
        setListAdapter();
        setSearchListAdapter();
        setCityListAdapter();
        // While the keyboard is up the underline animates in; when it closes the underline hides
        // and the search box loses focus.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                Log.d("onLayoutChange", "软键盘弹上去了");
                line_search_focus.setVisibility(View.VISIBLE);
                AnimationUtils animationUtils = new AnimationUtils();
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.left_to_right);
                line_search_focus.startAnimation(animation);

            }

            @Override
            public void keyBoardHide(int height) {
                Log.d("onLayoutChange", "软键盘弹下去了");
                line_search_focus.setVisibility(View.GONE);
                et_search.clearFocus();
            }
        });
        et_search.setOnEditorActionListener(this);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text swaps the browse panel for the search panel, but results only
                // arrive after the keyboard's search action is handled in onEditorAction.
                final Editable editable = et_search.getText();
                String text = editable.toString();
                if (!StringUtils.isEmpty(text)) {
                    iv_search_delete.setVisibility(View.VISIBLE);
                    layout_normal.setVisibility(View.GONE);
                    search_scrollview.setVisibility(View.VISIBLE);
                    layout_choose_level.setVisibility(View.GONE);
                }
                else {//搜索框为空
                    // Clearing the box restores the browse panel and drops stale results; the
                    // crumb row comes back only if the user was inside a category when searching
                    // started.
                    iv_search_delete.setVisibility(View.GONE);
                    layout_normal.setVisibility(View.VISIBLE);
                    search_scrollview.setVisibility(View.GONE);
                    tv_empty_search_key.setVisibility(View.GONE);
                    if (chooseNextLevel) {
                        layout_choose_level.setVisibility(View.VISIBLE);
                    }
                    searchList.clear();
                    searchAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Post-answer mode uses its own title; everything else on the screen stays the same.
        if (isPostAnswer) {
            tv_title.setText("添加答主领域");
        }
    }




    /**
     * status_tx serves as a spacer the height of the status bar, because the bar is made
     * transparent and the layout would otherwise draw under it.
     */
    private void initTitleView() {
        // 透明状态栏
        steepStatusBar();
        // 透明导航栏
        StatusBarUtils.transparencyBar(this);
        // 获取状态栏的高
        int statusHeight = WindowsUtil.getStatusHeight(this);
        // 动态的设置隐藏布局的高度
        status_tx.setHeight(statusHeight);
        // Dark status bar icons are only available from API 23, so older devices get a black strip
        // behind the default light icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status_tx.setBackgroundColor(Color.parseColor("#FFFFFF"));
            StatusBarUtils.StatusBarLightMode(this , 3);
        } else {
            status_tx.setBackgroundColor(Color.BLACK);
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * Fills the selection either from the profile cached under "user_data"/"simpleUserInfoBean" or
     * from AskEveryBodyActivity's lists, then draws the chips; a logged-out user gets neither.
     */
    private void initData() {
        layout_choose_kayword.removeAllViews();
        if (UserManager.getInstance().isLogin()) {
            if (!isPostAnswer) {
                // Profile mode: cached cities become ProvinceCity entries with string ids, and
                // positions, learnings and ops become KeywordChildBean entries tagged with their
                // type.
                SimpleUserInfoBean userInfoBean2 = SPUtils.getObject("user_data", "simpleUserInfoBean", SimpleUserInfoBean.class);
                if (userInfoBean2!= null && userInfoBean2.getData() != null) {
                    if (!CommonUtil.isListEmpty(userInfoBean2.getData().getCitys())) {
                        for(SimpleUserInfoBean.Keyword data : userInfoBean2.getData().getCitys()) {
                            ProvinceCityData.ProvinceCity provinceCity = new ProvinceCityData.ProvinceCity();
                            provinceCity.name = data.getName();
                            provinceCity.id = String.valueOf(data.getId());
                            selectCityKeyList.add(provinceCity);
                        }
                        selectCount += userInfoBean2.getData().getCitys().size();
                    }
                    if (!CommonUtil.isListEmpty(userInfoBean2.getData().getPositions())) {
                        for(SimpleUserInfoBean.Keyword data : userInfoBean2.getData().getPositions()) {
                            // The third constructor argument is passed as 0 for every keyword
                            // seeded from the cache.
                            KeywordChildBean keywordChildBean = new KeywordChildBean(data.getName(), data.getId(), 0, KeywordChooseByTypeActivity.KEYWORD_TYPE_POSITION_NAME);
                            selectKeyList.add(keywordChildBean);
                        }
                        selectCount += userInfoBean2.getData().getPositions().size();
                    }
                    if (!CommonUtil.isListEmpty(userInfoBean2.getData().getLearnings())) {
                        for(SimpleUserInfoBean.Keyword data : userInfoBean2.getData().getLearnings()) {
                            KeywordChildBean keywordChildBean = new KeywordChildBean(data.getName(), data.getId(), 0, KeywordChooseByTypeActivity.KEYWORD_TYPE_LEARNING_NAME);
                            selectKeyList.add(keywordChildBean);
                        }
                        selectCount += userInfoBean2.getData().getLearnings().size();
                    }
                    if (!CommonUtil.isListEmpty(userInfoBean2.getData().getOps())) {
                        for(SimpleUserInfoBean.Keyword data : userInfoBean2.getData().getOps()) {
                            KeywordChildBean keywordChildBean = new KeywordChildBean(data.getName(), data.getId(), 0, KeywordChooseByTypeActivity.KEYWORD_TYPE_OPS);
                            selectKeyList.add(keywordChildBean);
                        }
                        selectCount += userInfoBean2.getData().getOps().size();
                    }
                    // When there is no cached profile, addChooseView is not called, so the chip
                    // row stays empty after the removeAllViews above.
                    addChooseView();
                }
            } else {
                // Post-answer mode: the count is taken before filtering, so an entry whose type is
                // empty or matches none of the four is counted but not copied. Example: three
                // keywords with one untyped plus one city gives selectCount 4 while selectKeyList
                // receives 2.
                selectCount += AskEveryBodyActivity.selectKeyList.size() + AskEveryBodyActivity.selectCityKeyList.size();
                for (KeywordChildBean data : AskEveryBodyActivity.selectKeyList) {
                    if (!TextUtils.isEmpty(data.getKeyWordType()) && data.getKeyWordType().equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_POSITION_NAME)) {
                        KeywordChildBean keywordChildBean = new KeywordChildBean(data.getCateName(), data.getId(), 0, KeywordChooseByTypeActivity.KEYWORD_TYPE_POSITION_NAME);
                        selectKeyList.add(keywordChildBean);
                    }
                    if (!TextUtils.isEmpty(data.getKeyWordType()) && data.getKeyWordType().equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_LEARNING_NAME)) {
                        KeywordChildBean keywordChildBean = new KeywordChildBean(data.getCateName(), data.getId(), 0, KeywordChooseByTypeActivity.KEYWORD_TYPE_LEARNING_NAME);
                        selectKeyList.add(keywordChildBean);
                    }
                    if (!TextUtils.isEmpty(data.getKeyWordType()) && data.getKeyWordType().equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_OPS)) {
                        KeywordChildBean keywordChildBean = new KeywordChildBean(data.getCateName(), data.getId(), 0, KeywordChooseByTypeActivity.KEYWORD_TYPE_OPS);
                        selectKeyList.add(keywordChildBean);
                    }
                    if (!TextUtils.isEmpty(data.getKeyWordType()) && data.getKeyWordType().equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_HOT)) {
                        KeywordChildBean keywordChildBean = new KeywordChildBean(data.getCateName(), data.getId(), 0, KeywordChooseByTypeActivity.KEYWORD_TYPE_HOT);
                        selectKeyList.add(keywordChildBean);
                    }
                }
                // Cities are added as the same objects held by AskEveryBodyActivity's list, not as
                // copies.
                selectCityKeyList.addAll(AskEveryBodyActivity.selectCityKeyList);
                addChooseView();
            }
        }
    }

    @Override
    @OnClick({R.id.layout_hot_child, R.id.layout_city_child , R.id.iv_close ,R.id.iv_search_delete, R.id.layout_positionName_child, R.id.layout_learningName_child, R.id.layout_ops, R.id.tv_login})
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                  // Replaces the default exit transition with activity_close_from_top.
                  overridePendingTransition(0,R.anim.activity_close_from_top);
                break;
            case R.id.iv_search_delete:
                // Setting the text to null fires the TextWatcher, which restores the browse panel
                // and clears the results.
                et_search.setText(null);
                break;

            case R.id.layout_hot_child:
                // Only the hot and city entries clear isHomeChoose; onKeyDown combines it with the
                // city type to step back to the grid.
                isHomeChoose = false;
                addLevel1View(KeywordChooseByTypeActivity.KEYWORD_TYPE_HOT);
                break;
            case R.id.layout_city_child:
                isHomeChoose = false;
                addLevel1View(KeywordChooseByTypeActivity.KEYWORD_TYPE_CITY);
                break;

            case R.id.layout_positionName_child:
                addLevel1View(KeywordChooseByTypeActivity.KEYWORD_TYPE_POSITION_NAME);
                break;

            case R.id.layout_learningName_child:
                addLevel1View(KeywordChooseByTypeActivity.KEYWORD_TYPE_LEARNING_NAME);
                break;

            case R.id.layout_ops:
                addLevel1View(KeywordChooseByTypeActivity.KEYWORD_TYPE_OPS);
                break;

            case R.id.tv_login:
                // Opens the route registered as "LoginActivity" through the Router library.
                Router.build("LoginActivity").go(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView so this activity stops receiving RxBus events.
        RxBus.getDefault().unregister(this);
    }

    /**
     * Enters a top-level category: hides the grid, shows the crumb row with a root crumb (home
     * link plus category label) and loads the first level. City loads provinces; every other type
     * goes through getSettopList with parent id 0. An empty type does nothing.
     */
    private void addLevel1View(String keyWordType) {
        if (!TextUtils.isEmpty(keyWordType)) {
            chooseNextLevel = true;
            chooseKeyWordType = keyWordType;
            adapter1.setKeyWordType(keyWordType);
            layout_level1.setVisibility(View.GONE);
            layout_choose_level.setVisibility(View.VISIBLE);
            // The root crumb gets no tag, so the loops that remove crumbs tagged above 0 always
            // leave it in place.
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            @SuppressLint("InflateParams") View itemView = LayoutInflater.from(this).inflate(R.layout.view_keyword_level, null);
            TextView tv_level = itemView.findViewById(R.id.tv_level);
            TextView tv_home = itemView.findViewById(R.id.tv_home);
            tv_home.setVisibility(View.VISIBLE);
            tv_level.setVisibility(View.VISIBLE);

            tv_home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Home link: restores the full province list, clears all crumb state and the
                    // rows, and shows the grid again; isHomeChoose is left as it was.
                    if (!CommonUtil.isFastDoubleClick()) {
                        provinceCityList.clear();
                        provinceCityList.addAll(provinceCityListAll);
                        chooseNextLevel = false;
                        itemViewList.clear();
                        itemLevelList.clear();
                        parentIdList.clear();
                        layout_level1.setVisibility(View.VISIBLE);
                        recyclerView1.setVisibility(View.GONE);
                        city_recyclerView.setVisibility(View.GONE);
                        layout_choose_level.setVisibility(View.GONE);
                        layout_choose_level.removeAllViews();
                        typeList1.clear();
                        adapter1.notifyDataSetChanged();
                    }
                }
            });
            tv_level.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!CommonUtil.isFastDoubleClick()) {
                        // Root label: drops every level crumb and its level entry, keeping the
                        // root, then reloads the top level, which is the full province list for
                        // city or parent id 0 for the other types.
                        for (View itemView : itemViewList) {
                            if (itemView.getTag() != null && (int)itemView.getTag() > 0) {
                                layout_choose_level.removeView(itemView);
                                if (itemLevelList.size() > 0) {
                                    itemLevelList.remove("" + itemView.getTag());
                                }
                            }
                        }
                        itemViewList.clear();
                        parentIdList.clear();
                        if (keyWordType.equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_CITY)) {
                            provinceCityList.clear();
                            provinceCityList.addAll(provinceCityListAll);
                            cityAdapter.notifyDataSetChanged();
                        } else {
                            getSettopList(keyWordType, 0);
                        }
                    }
                }
            });
            // A freshly entered category starts with no level crumbs.
            itemViewList.clear();
            if (keyWordType.equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_CITY)) {
                city_recyclerView.setVisibility(View.VISIBLE);
                // Provinces are fetched from the server once; later visits reuse the already
                // loaded list.
                if (CommonUtil.isListEmpty(provinceCityList)) {
                    getProvinceCityAppList(this);
                } else {
                    cityAdapter.notifyDataSetChanged();
                }
            } else {
                recyclerView1.setVisibility(View.VISIBLE);
                getSettopList(keyWordType, 0);
            }
            if (keyWordType.equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_HOT)) {
                tv_level.setText("热门");
            } else if (keyWordType.equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_CITY)) {
                tv_level.setText("城市");
            } else if (keyWordType.equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_POSITION_NAME)) {
                tv_level.setText("行业");
            } else if (keyWordType.equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_LEARNING_NAME)) {
                tv_level.setText("专业");
            } else if (keyWordType.equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_OPS)) {
                tv_level.setText("职业");
            }
            layout_choose_level.addView(itemView, mParams);
        }
    }


    /**
     * Runs when a row of recyclerView1 is tapped: adds a crumb named after the row, tagged with
     * its level, and loads that row's children. Example: tapping a level-1 row with id 5 gives
     * parentIdList ["5"] and itemLevelList ["1"] and loads the children of 5; tapping a level-2
     * row with id 12 then makes them ["5","12"] and ["1","2"].
     */
    private void addLevel2View(final String keyWordType, final String parentName, final int parentId, final int level) {
        if (!TextUtils.isEmpty(keyWordType)) {
            chooseNextLevel = true;

            // If a crumb for this level already exists, the tap does nothing at all, not even a
            // reload of the list.
            if (!itemLevelList.contains(String.valueOf(level))) {
                if(!parentIdList.contains("" + parentId)){
                    // The id is pushed only once, so parentIdList never holds the same parent
                    // twice.
                    parentIdList.add(""  + parentId);
                }
                itemLevelList.add(String.valueOf(level));
                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                @SuppressLint("InflateParams") View itemView = LayoutInflater.from(this).inflate(R.layout.view_keyword_level, null);
                TextView tv_level = itemView.findViewById(R.id.tv_level);
                TextView tv_home = itemView.findViewById(R.id.tv_home);
                TextView tv_arrow_right = itemView.findViewById(R.id.tv_arrow_right);
                tv_home.setVisibility(View.GONE);
                tv_level.setVisibility(View.VISIBLE);
                tv_arrow_right.setVisibility(View.VISIBLE);
                // The arrow is hidden on the deepest possible crumb, which is level 2 for learning
                // and level 3 for every other type.
                if (keyWordType.equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_LEARNING_NAME)) {
                    //专业最多两级
                    if (level == 2) {
                        tv_arrow_right.setVisibility(View.GONE);
                    }
                } else {
                    if (level == 3) {
                        tv_arrow_right.setVisibility(View.GONE);
                    }
                }

                tv_level.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(!CommonUtil.isFastDoubleClick()) {
                            // Crumb tap: collects the deeper crumbs first and removes them with
                            // removeAll afterwards, so itemViewList is not changed while it is
                            // being iterated. It then trims parentIdList after this crumb's id and
                            // reloads this crumb's children.
                            List<View> deeperViews = new ArrayList<>();
                            for (View itemView : itemViewList) {
                                if (itemView.getTag() != null && (int) itemView.getTag() > level) {
                                    deeperViews.add(itemView);
                                    layout_choose_level.removeView(itemView);
                                    if (itemLevelList.size() > 0) {
                                        itemLevelList.remove("" + itemView.getTag());
                                    }
                                }
                            }
                            itemViewList.removeAll(deeperViews);
                            // Example: with ["5","12","30"], tapping the crumb for 5 gives keep =
                            // 0 + 1 = 1, and clearing subList(1, 3) leaves ["5"]. An id that is
                            // not in the list makes indexOf return -1, so keep is 0 and the list
                            // is left untouched.
                            int keep = parentIdList.indexOf("" + parentId) + 1;
                            if (keep > 0) {
                                parentIdList.subList(keep, parentIdList.size()).clear();
                            }

                            getSettopList(keyWordType, parentId);
                        }
                    }
                });
                recyclerView1.setVisibility(View.VISIBLE);
                getSettopList(keyWordType, parentId);
                tv_level.setText(parentName);
                // The Integer tag is read back by the (int) casts in the crumb loops and in
                // onKeyDown.
                itemView.setTag(level);
                layout_choose_level.addView(itemView, mParams);
                itemViewList.add(itemView);
            }
        }
    }


    /**
     * A row tap passes the name, id and level of that typeList1 entry to addLevel2View under the
     * current chooseKeyWordType; taps that CommonUtil.isFastDoubleClick reports as too quick are
     * dropped.
     */
    private void setListAdapter() {
        adapter1 = new KeywordTypeNewAdapter(this, typeList1);
        adapter1.setItemCilckListener(pos -> {
            if (!CommonUtil.isFastDoubleClick()) {
                addLevel2View(chooseKeyWordType, typeList1.get(pos).cateName, typeList1.get(pos).id, typeList1.get(pos).level);
            }
        });

        recyclerView1.setAdapter(adapter1);
        // Vertical scrolling is switched off on the list itself; the search and city lists below
        // use the same layout manager override.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView1.setLayoutManager(linearLayoutManager);
        adapter1.notifyDataSetChanged();
    }

    private void setSearchListAdapter() {
        searchAdapter = new KeywordSearchNewAdapter(this, searchList);
        // The click handler is empty, so tapping a search row triggers nothing from this class.
        searchAdapter.setItemCilckListener(pos -> {
        });

        search_recyclerView.setAdapter(searchAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        search_recyclerView.setLayoutManager(linearLayoutManager);
        searchAdapter.notifyDataSetChanged();
    }


    /**
     * Tapping a province swaps the displayed list for its cities. Each city gets the province name
     * as parentName and isSelect set when its id matches a selected city. pos is looked up in
     * provinceCityListAll, the top-level list, not in the list currently displayed.
     */
    private void setCityListAdapter() {
        cityAdapter = new KeywordCityAdapter(this, provinceCityList);
        cityAdapter.setItemCilckListener(pos -> {
            if (!CommonUtil.isFastDoubleClick()) {
                chooseNextLevel = true;
                provinceCityList.clear();
                // addAll copies references, so the isSelect and parentName writes below land on
                // the same objects that provinceCityListAll holds.
                provinceCityList.addAll(provinceCityListAll.get(pos).list);
                for (ProvinceCityData.ProvinceCity data : provinceCityList) {
                    data.isSelect = false;
                    data.parentName = provinceCityListAll.get(pos).name;
                    for (ProvinceCityData.ProvinceCity data2 : selectCityKeyList) {
                        if (data.id.equals(data2.id)) {
                            data.isSelect = true;
                            break;
                        }
                    }
                }
                cityAdapter.notifyDataSetChanged();
            }
        });

        city_recyclerView.setAdapter(cityAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        city_recyclerView.setLayoutManager(linearLayoutManager);
        cityAdapter.notifyDataSetChanged();
    }

    /**
     * Chooses the presenter request by type: hot ignores parentId, the three tree types pass it
     * on, and city or any other type loads nothing. Results come back through getCateList.
     */
    public void getSettopList( String keyWordType, int parentId) {
        if (keyWordType.equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_HOT)) {
            presenter.getHotCateList(this, keyWordType);
        } else if (keyWordType.equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_POSITION_NAME)) {
            presenter.getSettopCateList(this, parentId, keyWordType);
        } else if (keyWordType.equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_LEARNING_NAME)) {
            presenter.getSettopLearningCateList(this, parentId, keyWordType);
        } else if (keyWordType.equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_OPS)) {
            presenter.getSettopOpCateList(this, parentId, keyWordType);
        }
    }

    /**
     * Requests the full province tree with empty id, name and parentId fields. On success both
     * province lists are replaced and the city list refreshed; failure and parsing errors leave
     * them as they were.
     */
    public void getProvinceCityAppList(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", "");
            jsonObject.put("name", "");
            jsonObject.put("parentId", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.iUserModel.getProvinceCityAppList(context, jsonObject, new AfterRequestSuccessListener<ProvinceCityData>() {
            @Override
            public void success(ProvinceCityData data) {
                if (data != null && data.data != null) {
                    provinceCityList.clear();
                    provinceCityListAll.clear();
                    provinceCityList.addAll(data.data);
                    provinceCityListAll.addAll(data.data);
                    cityAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String errorMsg) {

            }
        });
    }


    /**
     * In profile mode this sends the whole current selection after every change. Each type's ids
     * and names are joined with commas, and the trailing comma is cut. Example: positions with id
     * 3 "A" and id 7 "B" give positionId "3,7" and positionName "A,B". A type with nothing
     * selected is sent as an empty string. Hot-type entries match no branch and are not sent.
     */
    private void userUpdate() {
       if (!isPostAnswer) {
            String positionIds = "";
            String positionName = "";
            String learningIds = "";
            String learningNames = "";
            String opIds = "";
            String opNames = "";
            String cityIdKeyWord = "";
            String cityNameKeyWord = "";
            for (KeywordChildBean data : selectKeyList) {
                // getKeyWordType() is dereferenced, so every entry in selectKeyList needs a
                // non-null type.
                if (data.getKeyWordType().equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_POSITION_NAME)) {
                    positionIds += data.getId() + ",";
                    positionName += data.getCateName() + ",";
                }
                if (data.getKeyWordType().equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_LEARNING_NAME)) {
                    learningIds += data.getId() + ",";
                    learningNames += data.getCateName() + ",";
                }
                if (data.getKeyWordType().equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_OPS)) {
                    opIds +=  data.getId() + ",";
                    opNames +=  data.getCateName() + ",";
                }
            }
            for (ProvinceCityData.ProvinceCity data : selectCityKeyList) {
                cityIdKeyWord +=  data.id + ",";
                cityNameKeyWord +=  data.name + ",";
            }

            // The id and name strings of a type are built in the same loop, so they are either
            // both empty or both non-empty.
            if (!StringUtils.isEmpty(positionIds) && !StringUtils.isEmpty(positionName)) {
                positionIds = positionIds.substring(0, positionIds.length() - 1);
                positionName = positionName.substring(0, positionName.length() - 1);
            }
            if (!StringUtils.isEmpty(learningIds) && !StringUtils.isEmpty(learningNames)) {
                learningIds = learningIds.substring(0, learningIds.length() - 1);
                learningNames = learningNames.substring(0, learningNames.length() - 1);
            }
            if (!StringUtils.isEmpty(opIds) && !StringUtils.isEmpty(opNames)) {
                opIds = opIds.substring(0, opIds.length() - 1);
                opNames = opNames.substring(0, opNames.length() - 1);
            }
            if (!StringUtils.isEmpty(cityIdKeyWord) && !StringUtils.isEmpty(cityNameKeyWord)) {
                cityIdKeyWord = cityIdKeyWord.substring(0, cityIdKeyWord.length() - 1);
                cityNameKeyWord = cityNameKeyWord.substring(0, cityNameKeyWord.length() - 1);
            }
            // jsonObject carries ids, names and cities for the profile update; fieldJsonObject
            // carries only the a-prefixed id keys for fieldAddOrDelete.
            JSONObject fieldJsonObject = new JSONObject();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("positionId", positionIds);
                jsonObject.put("positionName", positionName);
                fieldJsonObject.put("aPositionId", positionIds);
                jsonObject.put("learningId", learningIds);
                jsonObject.put("learningName", learningNames);
                fieldJsonObject.put("aLearningId", learningIds);
                jsonObject.put("opId", opIds);
                jsonObject.put("opName", opNames);
                jsonObject.put("cityIdKeyWord", cityIdKeyWord);
                jsonObject.put("cityNameKeyWord", cityNameKeyWord);
                fieldJsonObject.put("aOpId", opIds);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Both requests use the application instance as context, not this activity.
            updateInfoPresenter.userUpdate(MyAppliction.getInstance(), jsonObject);
            presenter.fieldAddOrDelete(MyAppliction.getInstance(), fieldJsonObject);
            // Removals go out as a separate fieldAddOrDelete call after the additions.
            if (!CommonUtil.isListEmpty(removeKeyList)) {
                deleteKeywordFiled();
            }
        }
    }

    /**
     * Joins removed position, learning and ops ids the same way under d-prefixed keys. Example:
     * removed learnings 4 and 9 give dLearningId "4,9". Removed cities and hot entries are not
     * included.
     */
    private void deleteKeywordFiled() {
        if (!CommonUtil.isListEmpty(removeKeyList)) {
            String dPositionId = "";
            String dLearningId = "";
            String dOpId = "";
            for (KeywordChildBean data : removeKeyList) {
                if (data.getKeyWordType().equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_POSITION_NAME)) {
                    dPositionId += data.getId() + ",";
                }
                if (data.getKeyWordType().equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_LEARNING_NAME)) {
                    dLearningId += data.getId() + ",";
                }
                if (data.getKeyWordType().equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_OPS)) {
                    dOpId +=  data.getId() + ",";
                }
            }
            if (!StringUtils.isEmpty(dPositionId)) {
                dPositionId = dPositionId.substring(0, dPositionId.length() - 1);
            }
            if (!StringUtils.isEmpty(dLearningId)) {
                dLearningId = dLearningId.substring(0, dLearningId.length() - 1);
            }
            if (!StringUtils.isEmpty(dOpId)) {
                dOpId = dOpId.substring(0, dOpId.length() - 1);
            }

            JSONObject fieldJsonObject = new JSONObject();
            try {
                fieldJsonObject.put("dPositionId", dPositionId);
                fieldJsonObject.put("dLearningId", dLearningId);
                fieldJsonObject.put("dOpId", dOpId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            presenter.fieldAddOrDelete(this, fieldJsonObject);
        }
    }

    /**
     * Adds the bean unless a selected entry already has the same cateName, takes it out of
     * removeKeyList, redraws the chips and sends the update.
     */
    @RxBusReact(clazz = KeywordChildBean.class, tag = "SELECT_KEYWORD")
    public void selectKeyword( KeywordChildBean bean, String tag) {
        if (bean != null) {
            boolean isContain = false;
            for (KeywordChildBean keywordChildBean : selectKeyList) {
                // Duplicates are judged by cateName alone, so two keywords of different types with
                // the same name count as one.
                if (keywordChildBean.getCateName().equals(bean.getCateName())) {
                    isContain = true;
                    break;
                }
            }
            if (!isContain) {
                selectKeyList.add(bean);
            }
            // Taking the bean out of removeKeyList relies on KeywordChildBean equality, not on the
            // name comparison used above.
            removeKeyList.remove(bean);
            addChooseView();

            userUpdate();
        }
    }

    /**
     * If the name matches a selected entry, the bean is removed (by equality) and recorded in
     * removeKeyList unless that list already holds the same name. The chips are then redrawn, the
     * update is sent, and the isSelect flags on browse and search rows are recomputed by name so
     * both lists stop showing it as picked.
     */
    @RxBusReact(clazz = KeywordChildBean.class, tag = "REMOVE_KEYWORD")
    public void removeKeyword( KeywordChildBean bean, String tag) {
        if (bean != null) {

            boolean isContain = false;
            for (KeywordChildBean keywordChildBean : selectKeyList) {
                if (keywordChildBean.getCateName().equals(bean.getCateName())) {
                    isContain = true;
                    break;
                }
            }
            if (isContain) {
                selectKeyList.remove(bean);
                boolean isContainAdd = false;
                for (KeywordChildBean keywordChildBean : removeKeyList) {
                    if (keywordChildBean.getCateName().equals(bean.getCateName())) {
                        isContainAdd = true;
                        break;
                    }
                }
                if (!isContainAdd){
                    removeKeyList.add(bean);
                }

            }
            addChooseView();
            userUpdate();
            for (SettopCateListData.SettopCate data : typeList1) {
                data.isSelect = false;
                for (KeywordChildBean data2 : selectKeyList) {
                    if (data.cateName.equals(data2.getCateName())) {
                        data.isSelect = true;
                        break;
                    }
                }
            }
            for (SettopCateListData.SettopCate data : searchList) {
                data.isSelect = false;
                for (KeywordChildBean data2 : selectKeyList) {
                    if (data.cateName.equals(data2.getCateName())) {
                        data.isSelect = true;
                        break;
                    }
                }
            }
            adapter1.notifyDataSetChanged();
            searchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Duplicates are checked with contains, so ProvinceCity equality decides whether a city is
     * already selected.
     */
    @RxBusReact(clazz = ProvinceCityData.ProvinceCity.class, tag = "SELECT_CITY_KEYWORD")
    public void selectCityKeyword(ProvinceCityData.ProvinceCity bean, String tag) {
        if (bean != null) {
            if (!selectCityKeyList.contains(bean)) {
                selectCityKeyList.add(bean);

            }
            addChooseView();
            userUpdate();
        }
    }

    @RxBusReact(clazz = ProvinceCityData.ProvinceCity.class, tag = "REMOVE_CITY_KEYWORD")
    public void removeCityKeyword( ProvinceCityData.ProvinceCity bean, String tag) {
            // Records the city as removed only if it was still selected, then redraws the chips,
            // sends the update and refreshes the selection marks on the city and search lists.
            if (bean != null) {
                if (selectCityKeyList.contains(bean)) {
                    selectCityKeyList.remove(bean);
                    if (!removeCityKeyList.contains(bean)) {
                        removeCityKeyList.add(bean);
                    }
                }
                addChooseView();
                userUpdate();
                // City rows are compared by id with TextUtils.equals, which handles null ids on
                // either side.
                for (ProvinceCityData.ProvinceCity data : provinceCityList) {
                    data.isSelect = false;
                    for (ProvinceCityData.ProvinceCity data2 : selectCityKeyList) {
                        if (TextUtils.equals(data.id, data2.id)) {
                            data.isSelect = true;
                            break;
                        }
                    }
                }

                // Every search row is cleared first and only rows whose int id equals a selected
                // city id are marked again. Integer.valueOf parses each city id, so a non-numeric
                // id throws NumberFormatException.
                for (SettopCateListData.SettopCate data : searchList) {
                    data.isSelect = false;
                    for (ProvinceCityData.ProvinceCity data2 : selectCityKeyList) {
                        if (data.id == Integer.valueOf(data2.id)) {
                            data.isSelect = true;
                            break;
                        }
                    }
                }
                searchAdapter.notifyDataSetChanged();
                cityAdapter.notifyDataSetChanged();
            }
    }



    /**
     * Rebuilds the chip row from scratch: the tip text comes from the combined count, then one
     * chip per city followed by one per keyword. Example: three keywords plus two cities show
     * "还可以添加5个领域", and ten or more show the limit text. In this method the limit of 10 only drives
     * the tip.
     */
    private void addChooseView() {
        layout_choose_kayword.removeAllViews();
        if (CommonUtil.isListEmpty(selectKeyList) && CommonUtil.isListEmpty(selectCityKeyList)) {
            tv_tips.setText("至少添加一个领域");
        } else {
            if (selectKeyList.size() + selectCityKeyList.size() >= 10) {
                tv_tips.setText("添加领域数已达到上限");
            } else {

                tv_tips.setText("还可以添加" + (10 - (selectKeyList.size() + selectCityKeyList.size())) + "个领域");

            }
            for (ProvinceCityData.ProvinceCity data : selectCityKeyList) {
                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                @SuppressLint("InflateParams") final View itemView = LayoutInflater.from(this).inflate(R.layout.view_keyword_delete, null);
                TextView tv_keyword = itemView.findViewById(R.id.tv_keyword);
                tv_keyword.setText(data.name);
                // LayoutParams margins are in pixels, so this gap does not scale with screen
                // density.
                mParams.rightMargin = 10;
                tv_keyword.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // City chip tap: removes the view and the entry directly, then posts the
                        // removal event; the tip is recomputed here because the chip row is not
                        // rebuilt by this click.
                        layout_choose_kayword.removeView(itemView);
                        selectCityKeyList.remove(data);
                        RxBus.getDefault().post(data , "REMOVE_CITY_KEYWORD");
                        if (CommonUtil.isListEmpty(selectKeyList) && CommonUtil.isListEmpty(selectCityKeyList)) {
                            tv_tips.setText("至少添加一个领域");
                        } else  {
                            if (selectKeyList.size() + selectCityKeyList.size() >= 10) {
                                tv_tips.setText("添加领域数已达到上限");
                            } else {
                                tv_tips.setText("还可以添加" + (10 - (selectKeyList.size() + selectCityKeyList.size())) +   "个领域");
                            }
                        }
                    }
                });
                layout_choose_kayword.addView(itemView, mParams);
            }
            for (KeywordChildBean data : selectKeyList) {
                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                @SuppressLint("InflateParams") final View itemView = LayoutInflater.from(this).inflate(R.layout.view_keyword_delete, null);
                TextView tv_keyword = itemView.findViewById(R.id.tv_keyword);
                tv_keyword.setText(data.getCateName());

                mParams.rightMargin = 10;
                tv_keyword.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        layout_choose_kayword.removeView(itemView);
                        // Keyword chip tap: the event is posted while the entry is still in
                        // selectKeyList, and the direct removal follows.
                        RxBus.getDefault().post(data , "REMOVE_KEYWORD");
                        selectKeyList.remove(data);
                        if (CommonUtil.isListEmpty(selectKeyList) && CommonUtil.isListEmpty(selectCityKeyList)) {
                            tv_tips.setText("至少添加一个领域");
                        } else  {
                            if (selectKeyList.size() + selectCityKeyList.size() >= 10) {
                                tv_tips.setText("添加领域数已达到上限");
                            } else {
                                tv_tips.setText("还可以添加" + (10 - (selectKeyList.size() + selectCityKeyList.size())) +   "个领域");
                            }
                        }
                    }
                });
                layout_choose_kayword.addView(itemView, mParams);
            }

        }
    }

    /**
     * Presenter callback with a level's rows; a null list leaves the current rows showing.
     */
    @Override
    public void getCateList(List<SettopCateListData.SettopCate> list , String keyWordType) {
        if (list != null) {
            typeList1.clear();
            typeList1.addAll(list);
            adapter1.notifyDataSetChanged();
        }
    }

    /**
     * Converts each result field by field; isSelect is not copied, so fresh rows start with its
     * default. A null or empty result hides the panel and shows the empty-result hint.
     */
    @Override
    public void getSearchateList(List<SettopCateAllListData.SettopCateAll> list) {
        searchList.clear();
        if (!CommonUtil.isListEmpty(list)) {
            search_scrollview.setVisibility(View.VISIBLE);
            tv_empty_search_key.setVisibility(View.GONE);
            for (SettopCateAllListData.SettopCateAll data : list) {
                SettopCateListData.SettopCate data3 = new SettopCateListData.SettopCate();
                data3.id = data.id;
                data3.cateName = data.cateName;
                data3.memo = data.memo;
                data3.level = data.level;
                data3.numbers = data.numbers;
                data3.type = data.type;

                searchList.add(data3);
            }
            searchAdapter.notifyDataSetChanged();
        } else {
            search_scrollview.setVisibility(View.GONE);
            tv_empty_search_key.setVisibility(View.VISIBLE);
            searchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateHeadBack(boolean updateSuc) {

    }

    /**
     * Fires whether or not updateSuc is true: two EventBus events, plus true on RxBus under the
     * tag UPDATE_KEYWORD_SUCCESS.
     */
    @Override
    public void userUpdateBack(boolean updateSuc) {
        EventBus.getDefault().post(new RefreshInviteEvent());
        EventBus.getDefault().post(new UpdateKeywordEvent());
        RxBus.getDefault().post(true, "UPDATE_KEYWORD_SUCCESS");
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        switch (id) {
            case EditorInfo.IME_ACTION_SEARCH: {
                //搜索当前内容
                if (!NetUtils.isNetConnected(KeywordAddNewActivity.this)) {
                    ToastTool.showCustomToast(KeywordAddNewActivity.this, "没有网络连接");
                    return false;
                }
                final String key = et_search.getText().toString().trim();
                if (!StringUtils.isEmpty(key)) {
                    searchAdapter.setKeyWord(key);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("cateName", key);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    presenter.settopCateAllTabBySearchName(KeywordAddNewActivity.this, jsonObject);
                }

                break;
            }
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps out one level at a time. Example: with crumbs for ids 5 and 12, the first
        // back removes crumb 12 and reloads the children of 5; the second removes crumb 5 and
        // reloads the top level with parent id 0; the third, with no crumbs left, returns to the
        // grid; the fourth closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (itemViewList.size() > 0) {
                layout_choose_level.removeView(itemViewList.get(itemViewList.size() - 1));
                itemViewList.remove(itemViewList.size() - 1);
                if (itemLevelList.size() > 0) {
                    itemLevelList.remove(itemLevelList.size() - 1);
                }
                if (parentIdList.size() > 0) {
                    parentIdList.remove(parentIdList.size() - 1);
                }

                // The last remaining parent id, if any, decides which level is reloaded; with none
                // the top level is fetched.
                if (itemViewList.size() > 0) {
                    if (parentIdList.size() > 0) {
                        getSettopList(chooseKeyWordType, Integer.parseInt(parentIdList.get(parentIdList.size() - 1)));
                    } else {
                        getSettopList(chooseKeyWordType, 0);
                    }
                } else {
                    getSettopList(chooseKeyWordType, 0);
                }
            } else {
                if (!chooseNextLevel) {
                    // After a city visit, a back press on the province list returns to the grid
                    // and restores isHomeChoose, so the next back press closes the screen.
                    if (!isHomeChoose && chooseKeyWordType.equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_CITY)) {
                        isHomeChoose = true;
                        provinceCityList.clear();
                        provinceCityList.addAll(provinceCityListAll);
                        chooseNextLevel = false;
                        itemViewList.clear();
                        itemLevelList.clear();
                        layout_level1.setVisibility(View.VISIBLE);
                        recyclerView1.setVisibility(View.GONE);
                        city_recyclerView.setVisibility(View.GONE);
                        layout_choose_level.setVisibility(View.GONE);
                        layout_choose_level.removeAllViews();
                        typeList1.clear();
                        adapter1.notifyDataSetChanged();
                    } else {
                        finish();
                    }
                } else {
                    // Inside a category with no level crumbs: city shows the full province list
                    // again and stays in the city view, while the other types go back to the grid.
                    chooseNextLevel = false;
                    if (chooseKeyWordType.equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_CITY)) {
                        for (View itemView : itemViewList) {
                            if (itemView.getTag() != null && (int)itemView.getTag() > 0) {
                                layout_choose_level.removeView(itemView);
                                if (itemLevelList.size() > 0) {
                                    itemLevelList.remove("" + itemView.getTag());
                                }
                            }
                        }
                        provinceCityList.clear();
                        provinceCityList.addAll(provinceCityListAll);
                        cityAdapter.notifyDataSetChanged();
                    } else {
                        itemViewList.clear();
                        itemLevelList.clear();
                        parentIdList.clear();
                        layout_level1.setVisibility(View.VISIBLE);
                        recyclerView1.setVisibility(View.GONE);
                        layout_choose_level.setVisibility(View.GONE);
                        layout_choose_level.removeAllViews();
                        typeList1.clear();
                        adapter1.notifyDataSetChanged();
                    }
                }
            }
            //阻止事件冒泡
            return true;
        }
        // Keys other than back keep the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
