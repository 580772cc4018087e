/*
 * Shopping-mall screen that shows one child page per keyword channel in a ViewPager, headed by a
 * scrollable strip of tab labels and a search bar. The channel list is loaded through
 * IMallModel.getList about half a second after lazy init, and reloaded after login, after a
 * keyword is added, or when the screen is shown again while logged in with no channels. Each
 * successful load rebuilds userChannelList (two fixed channels plus the server's channels), then
 * the tab strip, then the pages. Tab taps, page swipes and the CHOOSE_KEYWORD_CHANNEL bus event
 * all move the ViewPager, and its page listener keeps the highlighted tab and columnSelectIndex in
 * step. Search text goes out as SearchAnswerByTypeData events on EventBus.
 */
package com.evsabex.meetanswer.app.mall;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.rallavel.base.BaseFragment;
import com.rallavel.base.rxbus.RxBus;
import com.rallavel.base.rxbus.RxBusReact;
import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.StringUtils;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.customView.viewpaper.ViewPagerAdapter;
import com.evsabex.meetanswer.app.mall.channel.dao.ChannelItem;
import com.evsabex.meetanswer.app.mall.channel.view.ColumnHorizontalScrollView;
import com.evsabex.meetanswer.app.mall.data.MyKeywordChannelData;
import com.evsabex.meetanswer.app.mall.data.SearchAnswerByTypeData;
import com.evsabex.meetanswer.application.MyAppliction;
import com.evsabex.meetanswer.event.LoginSuccessEvent;
import com.evsabex.meetanswer.model.IMallModel;
import com.evsabex.meetanswer.model.MallModel;
import com.evsabex.meetanswer.user.UserManager;
import com.evsabex.meetanswer.utils.SoftKeyBoardListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 商城页面
 **/

public class MallFragment extends BaseFragment {


  @Bind(R.id.et_search)EditText et_search;
  @Bind(R.id.ib_clear)ImageButton ib_clear;
  @Bind(R.id.mViewPager)ViewPager mViewPager;//用于放置fragement
  @Bind(R.id.layout_search)RelativeLayout layout_search;
  @Bind(R.id.iv_left_search)ImageButton iv_left_search;
  @Bind(R.id.tv_cancel_search)TextView tv_cancel_search;
  /** 自定义HorizontalScrollView */
  @Bind(R.id.mColumnHorizontalScrollView)ColumnHorizontalScrollView mColumnHorizontalScrollView;
  /** 需要设定属性 width=wrap_content*/
  @Bind(R.id.mRadioGroup_content)LinearLayout mRadioGroup_content;
  /** 关键字切换菜单 */
  @Bind(R.id.ll_more_columns)LinearLayout ll_more_columns;
  @Bind(R.id.button_more_columns)ImageView button_more_columns;
  @Bind(R.id.rl_column)RelativeLayout rl_column;
  @Bind(R.id.shade_left)ImageView shade_left;
  @Bind(R.id.shade_right)ImageView shade_right;
  @Bind(R.id.layout_loading)LinearLayout layout_loading;

  /** 用户选择的关键字 */
  private ArrayList<ChannelItem> userChannelList=new ArrayList<ChannelItem>();
  /** 关键字List */
  private ArrayList<Fragment> fragments= new ArrayList<>();
  /** 屏幕宽度 */
  private int mScreenWidth = 0;
  /**
   * Static, so it is shared by every instance and readable from other classes; it holds the
   * current search box text, is reset to empty in onBindView and is rewritten on every text
   * change.
   */
  public static String srarchTitle="";
  /** 当期Fragment的index */
  private  int columnSelectIndex = 0;
  /** Item宽度 */
  private int mItemWidth = 0;

  /**
   * Source of the channel list used by getList.
   */
  private IMallModel iMallModel=new MallModel();


  /**
   * Registers with both buses here; onDestroy unregisters from both, so the subscriber methods
   * below only fire between the two calls.
   */
  @Override
  public void onBindView(Bundle savedInstanceState, View mRootView) {
    RxBus.getDefault().register(this);
    EventBus.getDefault().register(this);
    mScreenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
    // One sixth of the screen width, e.g. 1080 px gives 180 px.
    mItemWidth  = mScreenWidth / 6;
    srarchTitle="";


    // Tells the host screen through RxBus to hide its bottom tab bar while the soft keyboard is up
    // (true) and show it again when the keyboard goes down (false).
    SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
      @Override
      public void keyBoardShow(int height) {
        Log.d("onLayoutChange","软键盘弹上去了");
        RxBus.getDefault().post(true, "HIDE_MAIN_BOTTOM_TAB");
      }

      @Override
      public void keyBoardHide(int height) {
        Log.d("onLayoutChange","软键盘弹下去了");
        RxBus.getDefault().post(false, "HIDE_MAIN_BOTTOM_TAB");
      }
    });

  }

  @Override
  public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    super.onLazyInitView(savedInstanceState);
    // Loads the channel list 500 ms after lazy init instead of at once; getList itself skips the
    // call if getActivity() is null by then.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        getList(getActivity());
      }
    }, 500);

    // Returning true marks every editor action as handled, including ones other than search, and a
    // search with an empty box posts nothing.
    et_search.setOnEditorActionListener((v, actionId, event) -> {
      switch (actionId) {
        case EditorInfo.IME_ACTION_SEARCH:
          // 这里写搜索的东西
          String searchTitle = et_search.getText().toString();
          if (!StringUtils.isEmpty(searchTitle)) {
            SearchAnswerByTypeData data = new SearchAnswerByTypeData();
            data.title = searchTitle;
            EventBus.getDefault().post(data);

          }
          break;
        default:
          break;
      }

      return true;

    });

    et_search.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      // Empty text posts a SearchAnswerByTypeData with an empty title so listeners can drop the
      // current filter, and the clear button is only visible while there is text to clear.
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable editable = et_search.getText();
        srarchTitle=editable.toString();
        int len = editable.length();
        if (len <=0) {
          SearchAnswerByTypeData data = new SearchAnswerByTypeData();
          data.title = "";
          EventBus.getDefault().post(data);
          ib_clear.setVisibility(View.GONE);
        } else {
          ib_clear.setVisibility(View.VISIBLE);
        }

      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }

  @Override public Object bindLayout() {
    return R.layout.fragment_mall2;
  }

  @Override public void doBusiness(Context mContext) {

  }

  /**
   * 当栏目项发生变化时候调用
   */
  private void setChangelView() {
    // Tabs must be built before the pages, because initFragment ends with selectTab, which reads
    // the tab strip's children.
    initTabColumn();
    initFragment();
  }

  /**
   * 初始化Column栏目项
   */
  private void initTabColumn() {
    // Rebuilds the strip from scratch so a reload with fewer channels leaves no old tabs behind.
    mRadioGroup_content.removeAllViews();
    int count =  userChannelList.size();
    mColumnHorizontalScrollView.setParam(getActivity(), mScreenWidth, mRadioGroup_content, shade_left, shade_right, ll_more_columns,rl_column);
    for(int i = 0; i< count; i++){
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 30;
        params.rightMargin = 30;
      TextView columnTextView = new TextView(getActivity());
      columnTextView.setGravity(Gravity.BOTTOM);
      // Each tab's view id is its list index, so tab i, page i and userChannelList index i all
      // refer to the same channel.
      columnTextView.setId(i);
      columnTextView.setLines(1);
      columnTextView.setEllipsize(TextUtils.TruncateAt.END);
      columnTextView.setTextSize(16);
      columnTextView.setText(userChannelList.get(i).getName());
      columnTextView.setTextColor(getResources().getColorStateList(R.color.color_primary_gray));
      if(columnSelectIndex == i){
        columnTextView.setSelected(true);
      }
      // Marks only the tapped tab as selected and moves the ViewPager to its position; the page
      // listener then restyles the strip through selectTab.
      columnTextView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          for(int i = 0; i < mRadioGroup_content.getChildCount(); i++){
            View localView = mRadioGroup_content.getChildAt(i);
            if (localView != v)
              localView.setSelected(false);
            else{
              localView.setSelected(true);
              mViewPager.setCurrentItem(i);
            }
          }
        }
      });
      mRadioGroup_content.addView(columnTextView, i ,params);
    }
  }

  /**
   * 初始化关键字Fragment
   */
  private void initFragment() {
    // The previous page fragments are discarded so the adapter below sees exactly one
    // MallChildFragment per channel, built from its type and id together with the search bar
    // layout.
    fragments.clear();//清空
    mViewPager.removeAllViews();
    int count = userChannelList.size();
    for(int i = 0; i< count; i++){
      fragments.add(MallChildFragment.newInstance(userChannelList.get(i).type,userChannelList.get(i).id,layout_search));
    }
    ViewPagerAdapter vpAdapter = new ViewPagerAdapter(getChildFragmentManager(), fragments);
    mViewPager.setAdapter(vpAdapter);
    mViewPager.addOnPageChangeListener(pageListener);
    mViewPager.setOffscreenPageLimit(0);
    // Index 1 is the fixed 推荐 channel, since initColumnData puts 关注 at index 0 and 推荐 at index 1,
    // so the screen opens on 推荐. Every list reaching here holds at least those two entries.
    mViewPager.setCurrentItem(1);
    selectTab(1);
  }


  public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    // Swipes and programmatic page changes both end here, keeping the highlighted tab in step with
    // the visible page.
    @Override
    public void onPageSelected(int position) {
      mViewPager.setCurrentItem(position);
      selectTab(position);
    }
  };

  /**
   * Scrolls the strip so the chosen tab is centred on screen, then restyles every tab: the chosen
   * one 18sp, bold, blue with the slider drawable underneath, all others 16sp, normal, gray with
   * no drawable.
   */
  private void selectTab(int tab_postion) {
    columnSelectIndex = tab_postion;
    for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
      View checkView = mRadioGroup_content.getChildAt(tab_postion);
      int checkWidth = checkView.getMeasuredWidth();
      int checkLeft = checkView.getLeft();
      // Scroll offset that puts the tab's centre at the screen centre, e.g. left 900, width 100 on
      // a 1080 px screen gives 900 + 50 - 540 = 410; a negative result means the tab already sits
      // left of centre.
      int scrollX = checkLeft+checkWidth/2-mScreenWidth / 2;
      mColumnHorizontalScrollView.smoothScrollTo(scrollX, 0);
    }
    //判断是否选中
    for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
      // The cast holds because initTabColumn adds only TextViews to this container.
      TextView checkView = (TextView) mRadioGroup_content.getChildAt(j);


      boolean ischeck;
      if (j == tab_postion) {
        ischeck = true;
      } else {
        ischeck = false;
      }


      if (ischeck) {
        checkView.setTextSize(18);
        checkView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        checkView.setTextColor(getResources().getColor(R.color.color_primary_blue));
        Drawable bottom = getResources().getDrawable(R.mipmap.home_tab_slider);
        checkView.setCompoundDrawablePadding(20);
        checkView.setCompoundDrawablesWithIntrinsicBounds(null,null,null,bottom);

      } else {

        checkView.setTextSize(16);
        checkView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        checkView.setTextColor(getResources().getColor(R.color.color_primary_gray));
        checkView.setCompoundDrawablePadding(20);
        checkView.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
      }

      checkView.setSelected(ischeck);
    }
  }


  /**
   * 初始化栏目数据
   */
  private void initColumnData() {
    // Two fixed channels that head every list, with negative ids -2 and -1 so they differ from the
    // ids copied from the server response; 关注 is added first, so it sits at index 0 and 推荐 at
    // index 1.
    ChannelItem channelItem = new ChannelItem();
    channelItem.id=-2;
    channelItem.name="推荐";
    channelItem.type=10;
    channelItem.flag=1;
    ChannelItem channelItem2 = new ChannelItem();
    channelItem2.id=-1;
    channelItem2.name="关注";
    channelItem2.type=11;
    channelItem2.flag=1;
    userChannelList.add(channelItem2);
    userChannelList.add(channelItem);
  }

  @Override
  @OnClick(value = {R.id.ib_clear,R.id.iv_left_search,R.id.ll_more_columns,R.id.tv_cancel_search}) public void widgetClick(View view) {
    switch (view.getId()){
      case R.id.ib_clear:
        // Clearing the text also fires the text watcher, which posts an empty search and hides
        // this button.
        et_search.setText(null);
        break;
      case R.id.iv_left_search:

        // Switches the header into search mode by hiding the tab strip and the more-columns
        // button; tv_cancel_search reverses each of these four visibility changes.
        layout_search.setVisibility(View.VISIBLE);
        rl_column.setVisibility(View.GONE);
        ll_more_columns.setVisibility(View.GONE);
        tv_cancel_search.setVisibility(View.VISIBLE);
        break;

      case R.id.tv_cancel_search:
        layout_search.setVisibility(View.GONE);
        rl_column.setVisibility(View.VISIBLE);
        ll_more_columns.setVisibility(View.VISIBLE);
        tv_cancel_search.setVisibility(View.GONE);

        break;
      case R.id.ll_more_columns:

        // Managing channels needs a logged-in user; otherwise the user gets a toast and the login
        // screen, MyAppliction.shareTk is reset, and ChannelActivity is not opened.
        if (!UserManager.getInstance().isLogin()) {
          ToastTool.showCustomToast(getActivity(), "请先登录");
          Router.build("LoginActivity").go(getActivity());
          MyAppliction.shareTk = "";
          return;
        }


        // Passes the highlighted index and the full current channel list, fixed channels included,
        // to the channel editing screen.
        Bundle bundle = new Bundle();
        bundle.putInt("currentPos",columnSelectIndex);
        bundle.putSerializable("userChannelList", userChannelList);
        Router.build("ChannelActivity").with(bundle).go(getActivity());
           break;

    }
  }

  /**
   * Reloads the channel list when another screen reports through RxBus that a keyword was added; a
   * false value is ignored.
   */
  @RxBusReact(clazz = Boolean.class,tag = "ADD_KEYWORD_SUCCESS")
  public void addKeyWord(boolean addKeyWord,String tag){
    if (addKeyWord) {
      getList(getActivity());
    }
  }

  @RxBusReact(clazz = Integer.class,tag = "CHOOSE_KEYWORD_CHANNEL")
  public void chooseChannel(int pos,String tag) {
    // Guard for events arriving while the view fields are unbound; moving the pager also updates
    // the tab highlight through pageListener.
    if (mViewPager!=null) {
      mViewPager.setCurrentItem(pos);
    }

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    RxBus.getDefault().unregister(this);
    EventBus.getDefault().unregister(this);
  }

  public void getList(Context context) {

    // Makes no request when the context is null, e.g. when the fragment is no longer attached to
    // an activity.
    if (iMallModel!=null&&context!=null) {
      iMallModel.getList(context, new JSONObject(), new AfterRequestSuccessListener<MyKeywordChannelData>() {
        @Override public void success(MyKeywordChannelData data) {
          if (data!=null) {
            // Skips the UI work once the fragment is destroyed, since the view fields may already
            // be cleared. A response with no data still yields the two fixed channels.
            if (!isDestory) {

              layout_loading.setVisibility(View.GONE);
              // Order of the rebuilt list: the two fixed channels first, then the server's
              // channels in response order; that order sets tab and page positions.
              userChannelList.clear();
              initColumnData();
              if (null != data.data) {
                for (MyKeywordChannelData.Data item : data.data) {
                  ChannelItem channelItem = new ChannelItem();
                  channelItem.type = item.type;
                  channelItem.id = item.id;
                  channelItem.name = item.name;
                  channelItem.flag = item.flag;
                  userChannelList.add(channelItem);
                }
              }
              setChangelView();
            }
          }
        }

        // A failed request leaves the current tabs, pages and loading view as they are.
        @Override public void failure() {
        }

        @Override public void parsingError(String msg) {
          ToastTool.showCustomToast(context,msg);
        }
      });
    }
  }

  /**
   * 显示时若已登录且栏目为空则刷新
   * @param hidden
   */
  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Reloads only when the screen becomes visible, the user is logged in and there are no
    // channels yet, so an already loaded list is not fetched again.
    if (!hidden) {
      if (UserManager.getInstance().isLogin()) {
        if (CommonUtil.isListEmpty(userChannelList)) {
          getList(getActivity());
        }

      }
    }
  }

  /**
   * 登录成功，刷新列表
   * @param event
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void loginSuccess(LoginSuccessEvent event) {
    if (event!=null) {
      getList(getActivity());
    }
  }
}
