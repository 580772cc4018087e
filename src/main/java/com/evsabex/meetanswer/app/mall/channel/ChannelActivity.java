/*
 * Lets the user edit a list of keyword channels: a drag grid shows the chosen channels held in the
 * static userChannelList, and a tabbed grid shows candidate categories fetched per tab through the
 * presenter, or through the user model for the city tab. In edit mode, tapping a candidate either
 * opens its child categories and records a breadcrumb in layout_choose_level, or, at the deepest
 * level, flies a bitmap snapshot of the cell into the user grid via MoveAnim. Tapping a user
 * channel sends it back to the candidate grid the same way. Each move happens in two steps: the
 * item is added hidden to the target adapter, then the source adapter's removal is finished when
 * the animation ends. Leaving edit mode uploads the chosen list through addKeyWord, while a tap
 * outside edit mode posts the position on the RxBus and closes the screen.
 */
package com.evsabex.meetanswer.app.mall.channel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallavel.base.rxbus.RxBus;
import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.StatusBarUtils;
import com.rallavel.utils.ToastTool;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.api.CommonResultData;
import com.evsabex.meetanswer.app.keyword.KeywordChooseByTypeActivity;
import com.evsabex.meetanswer.app.keyword.data.SettopCateListData;
import com.evsabex.meetanswer.app.keywordNew.IKeywordChooseByTypeNewView;
import com.evsabex.meetanswer.app.keywordNew.KeywordChooseByTypeNewPresenter;
import com.evsabex.meetanswer.app.keywordNew.SettopCateAllListData;
import com.evsabex.meetanswer.app.mall.channel.adapter.DragAdapter;
import com.evsabex.meetanswer.app.mall.channel.adapter.HotAdapter;
import com.evsabex.meetanswer.app.mall.channel.adapter.OtherAdapter;
import com.evsabex.meetanswer.app.mall.channel.dao.ChannelItem;
import com.evsabex.meetanswer.app.mall.channel.view.DragGrid;
import com.evsabex.meetanswer.app.mall.channel.view.OtherGridView;
import com.evsabex.meetanswer.app.my.data.ProvinceCityData;
import com.evsabex.meetanswer.model.IMallModel;
import com.evsabex.meetanswer.model.MallModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onItemClick handles all three grids by switching on the grid's id, and getCateList receives
 * category lists from the presenter as the view callback.
 */
public class ChannelActivity extends GestureDetectorActivity implements  AdapterView.OnItemClickListener, IKeywordChooseByTypeNewView {
    /**
     * 用户栏目的GRIDVIEW
     */
    private DragGrid userGridView;
    /**
     * 其它栏目的GRIDVIEW
     */
    private OtherGridView otherGridView;
    /**
     * 热门栏目的GRIDVIEW
     */
    private OtherGridView hotGridView;

    /**
     * 用户栏目对应的适配器，可以拖动
     */
    DragAdapter userAdapter;
    /**
     * 其它栏目对应的适配器
     */
    OtherAdapter otherAdapter;
    /**
     * 热门栏目对应的适配器
     */
    HotAdapter hotAdapter;
    /**
     * 其它栏目列表
     */
    ArrayList<ChannelItem> otherChannelList = new ArrayList<ChannelItem>();
    /**
     * 用户栏目列表
     */
    public static ArrayList<ChannelItem> userChannelList = new ArrayList<ChannelItem>();
    /**
     * 是否在移动，由于这边是动画结束后才进行的数据更替，为了防止操作太快
     */
    boolean isMove = false;

    /**
     * Read from the intent extra "currentPos", which Bundle.getInt returns as 0 when absent, and
     * handed to the drag adapter in initData.
     */
    private int currentPos = 0; //当前点击的position

    //返回按钮
    ImageButton iv_close;

    //状态栏
    TextView status_tx;

    /**
     * Toggles edit mode; its label switches between the edit and done texts, and the tip text
     * changes with it.
     */
    TextView tv_edit;

    /**
     * Public and static, so the value is shared by every instance and readable from other classes.
     */
    public static boolean isEdit = false; //是否编辑

    TextView my_category_tip_text; //文字

    TabLayout toolbar_tab;

    LinearLayout layout_choose_level;

    /**
     * Set to 0 to 3 by getCateList from the requested category and to 4 by the city path.
     * onItemClick and MoveAnim use it to choose the hot grid (0) or the other grid as the return
     * target, and it becomes the type of new candidate items, with 0 mapped to 5.
     */
    private int keyWordType; //0为热门其他为行业、专业、职业、城市

    /**
     * Created in onCreate before initTab runs, because initTab already requests the hot list
     * through it.
     */
    private KeywordChooseByTypeNewPresenter presenter; //关键词业务逻辑类

    /**
     * Used only by addKeyWord to upload the chosen channels.
     */
    private IMallModel iMallModel = new MallModel();

    /**
     * Breadcrumb views added by addLevelView, each tagged with its level as an Integer; the three
     * lists are cleared together on every tab switch.
     */
    List<View> itemViewList = new ArrayList<>(); //level的view集合
    /**
     * Levels of the breadcrumbs on show, kept as strings.
     */
    List<String> itemLevelList = new ArrayList<>(); //level的level集合
    /**
     * Parent ids of the breadcrumbs on show, kept as strings.
     */
    List<String> parentIdList = new ArrayList<>(); //level的parentId集合

    /**
     * Whole province list from the last city request; a tap on a province reads its entry at the
     * tapped position to get the child cities without another request.
     */
    private List<ProvinceCityData.ProvinceCity> provinceCityListAll = new ArrayList<>(); //省、市、县网络数据
    /**
     * The province or city entries of the level currently on show.
     */
    private List<ProvinceCityData.ProvinceCity> provinceCityList = new ArrayList<>(); //各个省、市、县名称数据

    /**
     * Order matters: initView finds the grids that initData binds adapters to, and the presenter
     * and adapters must exist before initTab, which requests the hot list whose callback notifies
     * those adapters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.channel);
        status_tx = findViewById(R.id.status_tx);
        toolbar_tab = findViewById(R.id.toolbar_tab);
        layout_choose_level = findViewById(R.id.layout_choose_level);
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    onBackPressed();
            }
        });
        my_category_tip_text = findViewById(R.id.my_category_tip_text);
        tv_edit = findViewById(R.id.tv_edit);
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving edit mode uploads the current user list via addKeyWord; entering it only
                // changes the labels. In both cases the drag adapter is told the new mode.
                if (isEdit) {
                    tv_edit.setText("编辑");
                    my_category_tip_text.setText("点击进入领域列表");
                    isEdit = false;
                    addKeyWord(ChannelActivity.this);
                } else {
                    tv_edit.setText("完成");
                    my_category_tip_text.setText("拖拽可以排序");
                    isEdit = true;
                }
                userAdapter.setEdit(isEdit);
            }
        });
        // Because userChannelList is static, the list left by an earlier screen is kept when the
        // intent carries no "userChannelList" extra.
        if (getIntent() != null && getIntent().getExtras() != null) {
            //已添加的频道
            if (getIntent().getExtras().getSerializable("userChannelList") != null) {
                userChannelList = (ArrayList<ChannelItem>) getIntent().getExtras().getSerializable("userChannelList");
            }

            currentPos = getIntent().getExtras().getInt("currentPos");
        }
        presenter = new KeywordChooseByTypeNewPresenter(this);
        initTitleView();
        initView();
        initData();
        initTab();
    }

    /**
     * 初始化标题
     */
    private void initTitleView() {
        // The bars are made translucent, then status_tx is sized to the status bar height so the
        // layout starts below the bar. From API 23 the strip is white and StatusBarUtils switches
        // to light mode; before that it is black.
        steepStatusBar();
        StatusBarUtils.transparencyBar(this);
        int statusHeight = WindowsUtil.getStatusHeight(this);
        status_tx.setHeight(statusHeight);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status_tx.setBackgroundColor(Color.parseColor("#ffffff"));
            StatusBarUtils.StatusBarLightMode(this, 3);
        } else {
            status_tx.setBackgroundColor(Color.parseColor("#000000"));
        }
    }

    // 设置透明状态栏和导航栏
    public void steepStatusBar() {
        // Translucent status and navigation flags exist only from API 19, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The drag adapter is bound to the static user list, and both the other and hot adapters
        // are given the same otherChannelList, so one list feeds whichever candidate grid
        // getCateList makes visible.
        userAdapter = new DragAdapter(this, userChannelList);
        userGridView.setAdapter(userAdapter);
        //设置当前点击position
        userAdapter.setCurrentPos(currentPos);
        otherAdapter = new OtherAdapter(this, otherChannelList);
        otherGridView.setAdapter(otherAdapter);
        //设置OtherGridView的点击事件
        otherGridView.setOnItemClickListener(this);
        // The same listener serves all three grids; onItemClick tells them apart by view id.
        userGridView.setOnItemClickListener(this);

        hotAdapter = new HotAdapter(this, otherChannelList);
        hotGridView.setAdapter(hotAdapter);
        //设置hotGridView的点击事件
        hotGridView.setOnItemClickListener(this);
    }

    /**
     * 初始化频道列表
     */
    private void initView() {
        userGridView = (DragGrid) findViewById(R.id.userGridView);
        otherGridView = (OtherGridView) findViewById(R.id.otherGridView);
        hotGridView = (OtherGridView) findViewById(R.id.hotGridView);
    }

    private void initTab() {
        String[] titles = {"热门", "行业", "专业", "职业", "城市"};
        // Tabs are first added blank, then each one gets an inflated custom view with a text and
        // an indicator image.
        toolbar_tab.removeAllTabs();
        for (int i = 0; i < titles.length; i++) {
            toolbar_tab.addTab(toolbar_tab.newTab());
        }


        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = toolbar_tab.getTabAt(i);
            View view = LayoutInflater.from(this).inflate(R.layout.tab_text, null, false);
            final TextView textView = view.findViewById(R.id.tv_custom_tab);
            final ImageView iv_custom_tab = view.findViewById(R.id.iv_custom_tab);
            textView.setText(titles[i] + "");
            // The first tab is styled as selected and its hot list requested here, because the
            // selection listener is attached only after all tabs exist.
            if (i == 0) {
                iv_custom_tab.setVisibility(View.VISIBLE);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setTextColor(getResources().getColor(R.color.color_primary_blue));
                getSettopList(KeywordChooseByTypeActivity.KEYWORD_TYPE_HOT, 0);
            } else {
                iv_custom_tab.setVisibility(View.GONE);
                textView.setTextColor(getResources().getColor(R.color.color_primary_gray));
            }
            tab.setCustomView(view);

        }

        toolbar_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    ImageView iv_custom_tab = view.findViewById(R.id.iv_custom_tab);
                    if (iv_custom_tab != null) {
                        iv_custom_tab.setVisibility(View.VISIBLE);
                    }
                    TextView textView = view.findViewById(R.id.tv_custom_tab);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    textView.setTextColor(getResources().getColor(R.color.color_primary_blue));
                    // A tab switch drops every breadcrumb and its bookkeeping, then loads the root
                    // list of the new tab with parent id 0.
                    layout_choose_level.removeAllViews();
                    layout_choose_level.setVisibility(View.GONE);

                    itemViewList.clear();
                    itemLevelList.clear();
                    parentIdList.clear();

                    if (tab.getPosition() == 0) {
                        getSettopList(KeywordChooseByTypeActivity.KEYWORD_TYPE_HOT, 0);
                    } else if (tab.getPosition() == 1) {
                        getSettopList(KeywordChooseByTypeActivity.KEYWORD_TYPE_POSITION_NAME, 0);
                    } else if (tab.getPosition() == 2) {
                        getSettopList(KeywordChooseByTypeActivity.KEYWORD_TYPE_LEARNING_NAME, 0);
                    } else if (tab.getPosition() == 3) {
                        getSettopList(KeywordChooseByTypeActivity.KEYWORD_TYPE_OPS, 0);
                    } else if (tab.getPosition() == 4) {
                        // The city tab goes through getProvinceCityAppList with parent 0, which
                        // fetches the province list from the network.
                        getProvinceCityAppList(ChannelActivity.this, 0, 0);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView textView = view.findViewById(R.id.tv_custom_tab);
                    if (textView != null) {
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        textView.setTextColor(getResources().getColor(R.color.color_primary_gray));
                    }

                    ImageView iv_custom_tab = view.findViewById(R.id.iv_custom_tab);
                    if (iv_custom_tab != null) {
                        iv_custom_tab.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * GridView的onItemClick事件
     *
     * @param parent
     * @param view     点击的item视图
     * @param position 点击的position
     */
    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        //如果点击的时候，之前动画还没结束，那么就让点击事件无效
        if (isMove) {
            return;
        }
        // Candidate grids react only in edit mode; the user grid removes items in edit mode and
        // selects a channel outside it.
        switch (parent.getId()) {
            case R.id.hotGridView:
                if (isEdit) {
                    //具体是添加还是移除到用户栏目，在MoveAnim()执行动画效果结束后执行
                    clickHotAdapter(parent, view, position);
                }
                break;
            case R.id.otherGridView:
                if (isEdit) {
                    //未到末级时进入下级分类，否则添加到用户栏目
                    final ChannelItem channel = ((OtherAdapter) parent.getAdapter()).getItem(position);
                    // Tabs 1 and 3 open children while the level is below 4, tab 2 below 3 and the
                    // city tab below 2; a deeper item moves into the user grid instead. Example:
                    // on tab 2 an item of level 2 opens its children, while one of level 3 is
                    // added to the user list.
                    if (toolbar_tab.getSelectedTabPosition() == 1) {
                        if (channel.level < 4) {
                            // The breadcrumb is recorded before the child list is requested with
                            // the tapped item's id as parent.
                            addLevelView(KeywordChooseByTypeActivity.KEYWORD_TYPE_POSITION_NAME, channel.name, channel.id, channel.level);
                            getSettopList(KeywordChooseByTypeActivity.KEYWORD_TYPE_POSITION_NAME, channel.id);
                        } else {
                            clickOtherAdapter(parent, view, position);
                        }
                    } else if (toolbar_tab.getSelectedTabPosition() == 2) {
                        if (channel.level < 3) {
                            addLevelView(KeywordChooseByTypeActivity.KEYWORD_TYPE_LEARNING_NAME, channel.name, channel.id, channel.level);
                            getSettopList(KeywordChooseByTypeActivity.KEYWORD_TYPE_LEARNING_NAME, channel.id);
                        } else {
                            clickOtherAdapter(parent, view, position);
                        }
                    } else if (toolbar_tab.getSelectedTabPosition() == 3) {
                        if (channel.level < 4) {
                            addLevelView(KeywordChooseByTypeActivity.KEYWORD_TYPE_OPS, channel.name, channel.id, channel.level);
                            getSettopList(KeywordChooseByTypeActivity.KEYWORD_TYPE_OPS, channel.id);
                        } else {
                            clickOtherAdapter(parent, view, position);
                        }
                    } else if (toolbar_tab.getSelectedTabPosition() == 4) {
                        if (channel.level < 2) {
                            addLevelView(KeywordChooseByTypeActivity.KEYWORD_TYPE_CITY, channel.name, channel.id, channel.level);
                            // With a non-zero id the cities come from the cached province at this
                            // position rather than from the network.
                            getProvinceCityAppList(this, channel.id, position);
                        } else {
                            clickOtherAdapter(parent, view, position);
                        }
                    }
                }
                break;
            case R.id.userGridView:
                //position为 0，1 及flag为1 的不可以进行任何操作
                if (isEdit) {
                    if (position != 0 && position != 1) {
                        if (userChannelList.get(position).flag != 1) {
                            // A bitmap snapshot of the cell is what moves on screen; the real item
                            // is first appended hidden to the target adapter so a cell exists
                            // there when the end point is measured 50 ms later.
                            final ImageView moveImageView = getView(view);
                            if (moveImageView != null) {
                                final TextView newTextView = (TextView) view.findViewById(R.id.text_item);
                                final int[] startLocation = new int[2];
                                newTextView.getLocationInWindow(startLocation);
                                final ChannelItem channel = ((DragAdapter) parent.getAdapter()).getItem(position);//获取点击的频道内容
                                // keyWordType picks the destination: the hot grid when the hot
                                // list is on show (0), otherwise the other grid, with the matching
                                // flag passed on to MoveAnim.
                                if (keyWordType == 0) {
                                    hotAdapter.setVisible(false);
                                    //添加到最后一个
                                    hotAdapter.addItem(channel);
                                } else {
                                    otherAdapter.setVisible(false);
                                    //添加到最后一个
                                    otherAdapter.addItem(channel);
                                }
                                // The delay gives the grid time to lay out the appended cell,
                                // whose position is taken from the last visible child. Any
                                // exception inside ends the runnable silently, so neither the
                                // animation nor setRemove runs.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        try {
                                            int[] endLocation = new int[2];
                                            //获取终点的坐标
                                            if (keyWordType == 0) {
                                                hotGridView.getChildAt(hotGridView.getLastVisiblePosition()).getLocationInWindow(endLocation);
                                                MoveAnim(moveImageView, startLocation, endLocation, channel, userGridView, true);
                                                // The removal of this position is completed by
                                                // userAdapter.remove() in MoveAnim's end callback.
                                                userAdapter.setRemove(position);
                                            } else {
                                                otherGridView.getChildAt(otherGridView.getLastVisiblePosition()).getLocationInWindow(endLocation);
                                                MoveAnim(moveImageView, startLocation, endLocation, channel, userGridView, false);
                                                userAdapter.setRemove(position);
                                            }
                                        } catch (Exception localException) {
                                        }
                                    }
                                }, 50L);
                            }
                        }
                    }
                } else {
                    // Outside edit mode a tap chooses a channel: its position is posted on the
                    // RxBus tag CHOOSE_KEYWORD_CHANNEL and the screen closes.
                    RxBus.getDefault().post(position, "CHOOSE_KEYWORD_CHANNEL");
                    onBackPressed();
                }
                break;

            default:
                break;
        }
    }


    /**
     * 添加顶部层级视图
     *
     * @param keyWordType 类型
     * @param parentName  父名称
     * @param parentId    父id
     * @param level       当前层级
     */
    private void addLevelView(final String keyWordType, final String parentName, final int parentId, final int level) {
        // Appends one breadcrumb for the item just opened; the view's tag holds its level so a
        // later tap can remove deeper breadcrumbs.
        if (!TextUtils.isEmpty(keyWordType)) {
            if (!itemLevelList.contains(level)) {
                if (!parentIdList.contains(parentId)) {
                    parentIdList.add(parentId + "");
                }
                itemLevelList.add(String.valueOf(level));
                layout_choose_level.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                View v = LayoutInflater.from(this).inflate(R.layout.view_keyword_level, null);
                TextView tv_level = v.findViewById(R.id.tv_level);
                TextView tv_home = v.findViewById(R.id.tv_home);
                TextView tv_arrow_right = v.findViewById(R.id.tv_arrow_right);
                tv_home.setVisibility(View.GONE);
                tv_level.setVisibility(View.VISIBLE);
                tv_arrow_right.setVisibility(View.VISIBLE);

                // The arrow after a breadcrumb is hidden at the deepest level that still opens
                // children: level 2 for tab 2's type and level 3 for the others, matching the
                // limits of tabs 1 to 3 in onItemClick.
                if (keyWordType.equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_LEARNING_NAME)) {
                    if (level == 2) {
                        tv_arrow_right.setVisibility(View.GONE);
                    }
                } else {
                    if (level == 3) {
                        tv_arrow_right.setVisibility(View.GONE);
                    }
                }

                // Tapping a breadcrumb removes from the layout every breadcrumb whose level tag is
                // higher, then reloads the list under this breadcrumb's parent id. Example: with
                // breadcrumbs at levels 1, 2 and 3, tapping level 1 removes the views for 2 and 3
                // and requests the children of the level-1 item. Taps that CommonUtil reports as a
                // fast double click are ignored.
                tv_level.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!CommonUtil.isFastDoubleClick()) {
                            View proView = null;
                            for (View itemView : itemViewList) {
                                //删除层级大于当前层级的视图
                                if (itemView.getTag() != null && (int) itemView.getTag() > level) {
                                    proView = itemView;
                                    layout_choose_level.removeView(itemView);
                                    parentIdList.remove(parentId + "");

                                    if (itemLevelList.size() > 0) {
                                        itemLevelList.remove(itemView.getTag() + "");
                                    }
                                }
                            }

                            if (proView != null) {
                                itemViewList.remove(proView);
                            }

                            getSettopList(keyWordType, parentId);
                        }
                    }
                });

                tv_level.setText(parentName);
                // The Integer tag is what the tap handler above compares against the level.
                v.setTag(level);
                layout_choose_level.addView(v, mParams);

                itemViewList.add(v);
            }
        }
    }

    /**
     * 点击OtherAdapter中的item，添加到用户ADAPTER中
     *
     * @param parent
     * @param view
     * @param position
     */
    private void clickOtherAdapter(AdapterView<?> parent, final View view, final int position) {
        // Same two-step move as for user items, in the other direction: the item is appended
        // hidden to the user adapter, then after 50 ms the snapshot flies to the user grid's last
        // visible cell and the source position goes to otherAdapter.setRemove.
        final ImageView moveImageView = getView(view);
        if (moveImageView != null) {
            TextView newTextView = (TextView) view.findViewById(R.id.text_item);
            final int[] startLocation = new int[2];
            newTextView.getLocationInWindow(startLocation);
            final ChannelItem channel = ((OtherAdapter) parent.getAdapter()).getItem(position);//获取点击的频道内容
            userAdapter.setVisible(false);
            //添加到最后一个
            userAdapter.addItem(channel);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        int[] endLocation = new int[2];
                        //获取终点的坐标
                        userGridView.getChildAt(userGridView.getLastVisiblePosition()).getLocationInWindow(endLocation);
                        MoveAnim(moveImageView, startLocation, endLocation, channel, otherGridView, false);
                        otherAdapter.setRemove(position);
                    } catch (Exception localException) {
                    }
                }
            }, 50L);
        }
    }

    /**
     * 点击hotAdapter中的item，添加到用户ADAPTER中
     *
     * @param parent
     * @param view
     * @param position
     */
    private void clickHotAdapter(AdapterView<?> parent, final View view, final int position) {
        // Mirrors clickOtherAdapter for the hot grid, passing true so MoveAnim's end callback
        // finishes the removal on hotAdapter.
        final ImageView moveImageView = getView(view);
        if (moveImageView != null) {
            TextView newTextView = (TextView) view.findViewById(R.id.text_item);
            final int[] startLocation = new int[2];
            newTextView.getLocationInWindow(startLocation);
            final ChannelItem channel = ((HotAdapter) parent.getAdapter()).getItem(position);//获取点击的频道内容
            userAdapter.setVisible(false);
            //添加到用户栏目
            userAdapter.addItem(channel);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        int[] endLocation = new int[2];
                        //获取终点的坐标
                        userGridView.getChildAt(userGridView.getLastVisiblePosition()).getLocationInWindow(endLocation);
                        MoveAnim(moveImageView, startLocation, endLocation, channel, hotGridView, true);
                        hotAdapter.setRemove(position);
                    } catch (Exception localException) {
                    }
                }
            }, 50L);
        }

    }

    /**
     * 点击拖拽动画
     * @param moveView 点击的ImageView
     * @param startLocation 开始位置
     * @param endLocation 结束位置
     * @param moveChannel 隐藏的频道内容
     * @param clickGridView 点击的GridView
     * @param clickHotAdapter true 为HotAdapter(热门)，false 为OtherAdapter(其他)
     */
    private void MoveAnim(View moveView, int[] startLocation, int[] endLocation, final ChannelItem moveChannel, final GridView clickGridView, final boolean clickHotAdapter) {
        // The snapshot is placed in a full-window overlay at its own window position and
        // translated from the start to the end coordinates over 300 ms. When the animation ends
        // the snapshot is removed from the overlay and the adapter change begun by the caller is
        // completed.
        int[] initLocation = new int[2];
        //获取传递过来的VIEW坐标
        moveView.getLocationInWindow(initLocation);
        //得到要移动的VIEW,并放入对应的容器中
        final ViewGroup moveViewGroup = getMoveViewGroup();
        final View mMoveView = getMoveView(moveViewGroup, moveView, initLocation);
        //创建移动动画
        TranslateAnimation moveAnimation = new TranslateAnimation(
                startLocation[0], endLocation[0], startLocation[1],
                endLocation[1]);
        //动画时间
        moveAnimation.setDuration(300L);
        //动画配置
        AnimationSet moveAnimationSet = new AnimationSet(true);
        // The snapshot is not kept at the end position; onAnimationEnd removes it anyway.
        moveAnimationSet.setFillAfter(false);
        //动画效果执行
        moveAnimationSet.addAnimation(moveAnimation);
        mMoveView.startAnimation(moveAnimationSet);
        moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // isMove stays true from the first frame until onAnimationEnd, the span during
                // which onItemClick ignores taps.
                isMove = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                moveViewGroup.removeView(mMoveView);
                // instanceof 方法判断2边实例是不是一样，判断点击的是DragGrid还是OtherGridView
                //获取点击的是否为用户栏目，如果为用户栏目，则添加到其他栏目
                if (clickGridView instanceof DragGrid) {
                    userAdapter.remove();
                    if (clickHotAdapter) {
                        hotAdapter.setVisible(true);
                        if (moveChannel.type != 5) {
                            otherChannelList.remove(moveChannel);
                            hotAdapter.notifyDataSetChanged();
                        }
                    } else {
                        otherAdapter.setVisible(true);
                        if (keyWordType != moveChannel.type) {
                            otherChannelList.remove(moveChannel);
                            otherAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // Otherwise a candidate reached the user grid: the hidden user item is shown
                    // and the source adapter finishes its removal.
                    userAdapter.setVisible(true);
                    userAdapter.notifyDataSetChanged();
                    if (clickHotAdapter) {
                        hotAdapter.remove();
                    } else {
                        otherAdapter.remove();
                    }
                }
                isMove = false;
            }
        });
    }

    /**
     * 获取移动的VIEW，放入对应ViewGroup布局容器
     *
     * @param viewGroup
     * @param view
     * @param initLocation
     * @return
     */
    private View getMoveView(ViewGroup viewGroup, View view, int[] initLocation) {
        // The margins equal the window coordinates, so the snapshot starts where the cell was
        // drawn inside the full-window overlay.
        int x = initLocation[0];
        int y = initLocation[1];
        viewGroup.addView(view);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams.leftMargin = x;
        mLayoutParams.topMargin = y;
        view.setLayoutParams(mLayoutParams);
        return view;
    }

    /**
     * 创建移动的ITEM对应的ViewGroup布局容器
     *
     * @return
     */
    private ViewGroup getMoveViewGroup() {
        // Each call adds a new match-parent LinearLayout to the window's decor view, giving the
        // snapshot a layer above the activity content.
        ViewGroup moveViewGroup = (ViewGroup) getWindow().getDecorView();
        LinearLayout moveLinearLayout = new LinearLayout(this);
        moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        moveViewGroup.addView(moveLinearLayout);
        return moveLinearLayout;
    }

    /**
     * 获取点击的Item的对应View，
     *
     * @param view
     * @return
     */
    private ImageView getView(View view) {
        // Any old cache is dropped first so the snapshot shows the cell's current state, and the
        // cache is copied into a new bitmap before caching is turned off, so the ImageView keeps
        // its image after the cell changes.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        ImageView iv = new ImageView(this);
        iv.setImageBitmap(cache);
        return iv;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 关键词分类列表
     *
     * @param cateName 关键词类型
     * @param parentId 父id
     */
    public void getSettopList(String cateName, int parentId) {
        //判断类型
        if (cateName.equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_HOT)) {
            // Each category has its own presenter call, and the hot list ignores parentId; results
            // arrive in getCateList.
            presenter.getHotCateList(this, cateName);
        } else if (cateName.equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_POSITION_NAME)) {
            presenter.getSettopCateList(this, parentId, cateName);
        } else if (cateName.equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_LEARNING_NAME)) {
            presenter.getSettopLearningCateList(this, parentId, cateName);
        } else if (cateName.equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_OPS)) {
            presenter.getSettopOpCateList(this, parentId, cateName);
        }
    }

    /**
     * 手动添加词库
     */
    public void addKeyWord(final Context context) {
        // The upload is skipped when CommonUtil.isListEmpty reports the user list empty.
        if (!CommonUtil.isListEmpty(userChannelList)) {
            JSONObject jsonObject = new JSONObject();
            try {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < userChannelList.size(); i++) {
                    ChannelItem channelItem = userChannelList.get(i);
                    // Channels with ids 0, -1 and -2 are left out; every other channel is sent as
                    // objectId, name and type inside an array under the key "json".
                    if (channelItem.id != 0 && channelItem.id != -1 && channelItem.id != -2) {
                        JSONObject channelJson = new JSONObject();
                        channelJson.put("objectId", channelItem.id);
                        channelJson.put("name", channelItem.name);
                        channelJson.put("type", channelItem.type);
                        jsonArray.put(channelJson);
                    }
                }
                jsonObject.put("json", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            iMallModel.addKeyWord(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
                @Override
                public void success(CommonResultData commonResultData) {
                    // Success is announced on the RxBus tag ADD_KEYWORD_SUCCESS; failures change
                    // nothing and parsing errors are shown as a toast.
                    if (commonResultData != null && commonResultData.isSuccess()) {
                        RxBus.getDefault().post(true, "ADD_KEYWORD_SUCCESS");
                    }
                }

                @Override
                public void failure() {

                }

                @Override
                public void parsingError(String errorMsg) {
                    ToastTool.showCustomToast(context, errorMsg);
                }
            });
        }
    }

    /**
     * Presenter callback that rebuilds otherChannelList, mapping the type string to keyWordType 0
     * to 3 and skipping any category the user already holds with the same id and type. Hot
     * categories get type 5, so a hot item and a tab item with equal ids stay apart. Example: with
     * keyWordType 2, a category with id 7 is skipped only when the user list holds id 7 of type 2.
     */
    @Override
    public void getCateList(List<SettopCateListData.SettopCate> dataList, String keyWordType) {
        // The list is cleared and both adapters notified first, so a null result leaves the
        // candidate grid empty.
        otherChannelList.clear();
        otherAdapter.notifyDataSetChanged();
        hotAdapter.notifyDataSetChanged();
        if (dataList != null) {
            if (keyWordType.equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_HOT)) {
                this.keyWordType = 0;
            } else if (keyWordType.equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_POSITION_NAME)) {
                this.keyWordType = 1;
            } else if (keyWordType.equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_LEARNING_NAME)) {
                this.keyWordType = 2;
            } else if (keyWordType.equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_OPS)) {
                this.keyWordType = 3;
            }

            otherAdapter.setKeyWordType(keyWordType);
            for (SettopCateListData.SettopCate settopCate : dataList) {
                boolean isSelect = false;
                for (ChannelItem channelItem : userChannelList) {
                    if (channelItem.id == settopCate.id) {
                        if ((this.keyWordType == 0 ? 5 : this.keyWordType) == channelItem.type){
                            isSelect = true;
                            break;
                        }
                    }
                }

                if (!isSelect) {
                    ChannelItem item = new ChannelItem();
                    item.name = settopCate.cateName;
                    item.id = settopCate.id;
                    if (this.keyWordType == 0) {
                        item.type = 5;
                    } else {
                        item.type = this.keyWordType;
                    }

                    item.level = settopCate.level;
                    otherChannelList.add(item);
                    // The hot or other grid is made visible according to the requested type; this
                    // switch happens only when at least one item is added.
                    if (keyWordType.equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_HOT)) {
                        otherGridView.setVisibility(View.GONE);
                        hotGridView.setVisibility(View.VISIBLE);
                        hotAdapter.notifyDataSetChanged();
                    } else {
                        otherGridView.setVisibility(View.VISIBLE);
                        hotGridView.setVisibility(View.GONE);
                        otherAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void getSearchateList(List<SettopCateAllListData.SettopCateAll> dataList) {

    }

    /**
     * Resets the static edit flag so the next instance starts outside edit mode.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isEdit = false;
    }

    /**
     * Fills the city tab. Parent 0 fetches the province list from the network and caches it in
     * provinceCityListAll; a non-zero parent shows the cities of the cached province at pos
     * without a request. In both paths a city the user already holds with type 4 is skipped.
     */
    public void getProvinceCityAppList(Context context, int parentId, int pos) {
        if (parentId != 0) {
            otherChannelList.clear();
            otherAdapter.notifyDataSetChanged();
            keyWordType = 4;
            otherAdapter.setKeyWordType(KeywordChooseByTypeActivity.KEYWORD_TYPE_CITY);
            this.provinceCityList.clear();
            // Each child gets its province's name as parentName and isSelect reset to false.
            this.provinceCityList.addAll(provinceCityListAll.get(pos).list);
            for (ProvinceCityData.ProvinceCity data : provinceCityList) {
                data.isSelect = false;
                data.parentName = provinceCityListAll.get(pos).name;
            }

            for (ProvinceCityData.ProvinceCity provinceCity : provinceCityList) {
                boolean isSelect = false;
                for (ChannelItem channelItem : userChannelList) {
                    // Ids are compared as strings because the city data carries them as strings;
                    // new items parse them with Integer.valueOf, which throws on a non-numeric id.
                    if (String.valueOf(channelItem.id).equals(provinceCity.id)) {
                        if (keyWordType == channelItem.type) {
                            isSelect = true;
                            break;
                        }
                    }
                }

                if (!isSelect) {
                    ChannelItem item = new ChannelItem();
                    item.name = provinceCity.name;
                    item.id = Integer.valueOf(provinceCity.id);
                    item.type = keyWordType;
                    // Children are level 2, which the city tab no longer opens, since onItemClick
                    // opens only levels below 2.
                    if (parentId > 0) {
                        item.level = 2;
                    } else {
                        item.level = 1;
                    }

                    otherChannelList.add(item);
                    otherAdapter.notifyDataSetChanged();
                }
            }
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", "");
                jsonObject.put("name", "");
                jsonObject.put("parentId", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The request goes through the presenter's user model. On success both lists are
            // replaced with the provinces and every new item is level 1, so a tap opens its
            // cities; failures leave the grid unchanged.
            presenter.iUserModel.getProvinceCityAppList(context, jsonObject, new AfterRequestSuccessListener<ProvinceCityData>() {
                @Override
                public void success(ProvinceCityData data) {
                    if (data != null && data.data != null) {
                        otherChannelList.clear();
                        otherAdapter.notifyDataSetChanged();
                        keyWordType = 4;
                        provinceCityList.clear();
                        provinceCityListAll.clear();
                        provinceCityList.addAll(data.data);
                        provinceCityListAll.addAll(data.data);
                        otherAdapter.setKeyWordType(KeywordChooseByTypeActivity.KEYWORD_TYPE_CITY);
                        for (ProvinceCityData.ProvinceCity provinceCity : provinceCityList) {
                            boolean isSelect = false;
                            for (ChannelItem channelItem : userChannelList) {
                                if (channelItem.id == Integer.valueOf(provinceCity.id)) {
                                    if (keyWordType == channelItem.type) {
                                        isSelect = true;
                                        break;
                                    }
                                }
                            }

                            if (!isSelect) {
                                ChannelItem item = new ChannelItem();
                                item.name = provinceCity.name;
                                item.id = Integer.valueOf(provinceCity.id);
                                item.type = keyWordType;
                                item.level = 1;

                                otherChannelList.add(item);
                                otherAdapter.notifyDataSetChanged();
                            }
                        }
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

    }
}
