/*
 * Lets the user pick keywords of one kind (industry, major or occupation) from top-level
 * categories and save the chosen set, either to the user profile or back to the answer editor.
 * initParms supplies the kind. initView wires the presenters, restores the earlier picks into the
 * static selectKeyList and draws them as removable chips. doBusiness requests the top-level
 * categories, which arrive in getCateList. Tapping a category opens KeywordChooseDialog, and RxBus
 * tags then update selectKeyList, removeKeyList and the running count. Typing a query switches to
 * a search panel filled by getSearchateList. Saving sends additions and removals through the two
 * presenters, and onDestroy empties the shared static lists.
 */
package com.evsabex.meetanswer.app.keyword;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.rallavel.base.BaseBackActivity;
import com.rallavel.base.rxbus.RxBus;
import com.rallavel.base.rxbus.RxBusReact;
import com.rallavel.bean.TopTitleModel;
import com.rallavel.listener.TopTitleOnCilckListener;
import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.NetUtils;
import com.rallavel.utils.SPUtils;
import com.rallavel.utils.StatusBarUtils;
import com.rallavel.utils.StringUtils;
import com.rallavel.utils.ToastTool;
import com.rallavel.utils.TopTitleUtil;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.keyword.data.KeywordChildBean;
import com.evsabex.meetanswer.app.keyword.data.SettopCateListData;
import com.evsabex.meetanswer.app.keyword.iview.IKeywordChooseByTypeView;
import com.evsabex.meetanswer.app.my.UpdateInfoPresenter;
import com.evsabex.meetanswer.app.my.iview.IUpdateInfoView;
import com.evsabex.meetanswer.event.RefreshInviteEvent;
import com.evsabex.meetanswer.event.UpdateKeywordEvent;
import com.evsabex.meetanswer.rich.RichTextEditorActivity;
import com.evsabex.meetanswer.user.SimpleUserInfoBean;
import com.evsabex.meetanswer.utils.AlertDialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关键词父文件夹选择
 */
public class KeywordChooseByTypeActivity extends BaseBackActivity implements IKeywordChooseByTypeView, IUpdateInfoView, TextView.OnEditorActionListener {

    /**
     * These keys are compared with equals against keyWordType. Only the position, learning and ops
     * values have branches in this class, so HOT or CITY sets no title and fetches no data.
     */
    public static String KEYWORD_TYPE_HOT= "KEYWORD_TYPE_HOT";
    public static String KEYWORD_TYPE_CITY= "KEYWORD_TYPE_CITY";
    public static String KEYWORD_TYPE_POSITION_NAME= "KEYWORD_TYPE_POSITION_NAME";
    public static String KEYWORD_TYPE_LEARNING_NAME= "KEYWORD_TYPE_LEARNING_NAME";
    public static String KEYWORD_TYPE_OPS= "KEYWORD_TYPE_OPS";

    @Bind(R.id.topTitleLayout)
    LinearLayout topTitleLayout;
    @Bind(R.id.status_tx)
    TextView status_tx;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_tips)
    TextView tv_tips;
    @Bind(R.id.layout_choose)
    LinearLayout layout_choose;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.search_recyclerView)
    RecyclerView search_recyclerView;
    @Bind(R.id.scrollview)
    NestedScrollView scrollview;
    @Bind(R.id.layout_search)
    RelativeLayout layout_search;
    @Bind(R.id.layout_empty_search)
    LinearLayout layout_empty_search;//空布局
    @Bind(R.id.tv_empty_search_key)
    TextView tv_empty_search_key;
    @Bind(R.id.et_search)
    EditText et_search;//搜索文本框
    @Bind(R.id.ib_clear)
    ImageButton ib_clear;
    @Bind(R.id.layout_net_error)
    LinearLayout layout_net_error;//网络异常布局

    private KeywordChooseByTypePresenter presenter;
    private UpdateInfoPresenter updateInfoPresenter;
    private KeywordBigTypeAdapter adapter;
    private KeywordSearchAdapter searchAdapter;
    /**
     * Backs the adapter of recyclerView. getCateList replaces its contents in place so the adapter
     * keeps the same list instance.
     */
    private List<SettopCateListData.SettopCate> bigTypeList = new ArrayList<>();//父文件夹数据
    /**
     * Backs searchAdapter. It is refilled by getSearchateList and emptied when the search text
     * becomes empty.
     */
    private List<KeywordChildBean> searchList = new ArrayList<>();//搜索数据

    /**
     * Id of the category row last tapped. updateSelectView uses it to find the row that receives
     * the count from SELECT_KEYWORD_CONFIRM.
     */
    private int clickParentId;

    private String keyWordType; //关键词类型

    /**
     * Static, so it is shared at class level and outlives an instance. It holds the entries from
     * initLastData plus SELECT_KEYWORD events and loses entries on REMOVE_KEYWORD. contains and
     * remove depend on how KeywordChildBean defines equality.
     */
    public static List<KeywordChildBean> selectKeyList = new ArrayList<>();//已选择的关键词
    /**
     * Keywords that were in selectKeyList and were deselected during this visit. Saving turns them
     * into a delete request, and selectKeyword takes an entry back out if it is picked again.
     */
    public static List<KeywordChildBean> removeKeyList = new ArrayList<>();//已删除的关键词

    /**
     * ids and names are rebuilt on every save as comma-joined lists. For example, ids 3 and 7
     * named A and B give "3,7" and "A,B".
     */
    private String ids="";
    private String names="";

    /**
     * When true, saving only closes the screen and never calls the profile presenters. When false,
     * the picks are sent as a profile update.
     */
    private boolean isPostAnswer; //是否从发布回答过来选择的关键字
    /**
     * Counts keywords of all three kinds, starting from the cached profile, and moves with
     * selectKeyword and removeKeyword. Saving refuses when it exceeds 4. In the post-answer path
     * it starts at 0 and is never checked.
     */
    private int totalSelectKeywordCount=0;//所选择的关键词总数


    @Override
    public void initParms(Bundle parms) {
        // isPostAnswer is read only when a keyWordType string was supplied. Otherwise both fields
        // keep their defaults.
        if (parms != null) {
            if(parms.getString("keyWordType")!=null){
                keyWordType= parms.getString("keyWordType");
                isPostAnswer= parms.getBoolean("isPostAnswer");
            }
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_keyword_choose_by_type;
    }

    @Override
    public void initView(View view) {
        // Registers before anything else so the @RxBusReact handlers below can receive events.
        // onDestroy unregisters.
        RxBus.getDefault().register(this);
        presenter= new KeywordChooseByTypePresenter(this);
        updateInfoPresenter= new UpdateInfoPresenter(this);
        // initType must run before the listeners are added, and initLastData uses keyWordType and
        // isPostAnswer already set by initParms. The search adapter is created before the
        // TextWatcher is attached, because the watcher calls notifyDataSetChanged on it.
        initType();
        initTitleView();
        initLastData();
        setListAdapter();
        setSearchListAdapter();
        et_search.setOnEditorActionListener(this);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Any text hides the category tree and shows the search panel and the clear
                // button. Empty text restores the tree and drops the old results, so stale matches
                // are gone before the next query.
                int len = et_search.getText().length();
                if (len > 0) {
                    scrollview.setVisibility(View.GONE);
                    layout_search.setVisibility(View.VISIBLE);
                    ib_clear.setVisibility(View.VISIBLE);
                }else {
                    scrollview.setVisibility(View.VISIBLE);
                    layout_search.setVisibility(View.GONE);
                    ib_clear.setVisibility(View.GONE);
                    searchList.clear();
                    searchAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 类型初始化
     */
    private void initType(){
        // Only three types set the title, the tip and the search hint. The texts read industry,
        // major and occupation.
        if(!StringUtils.isEmpty(keyWordType)){
            if(keyWordType.equals(KEYWORD_TYPE_POSITION_NAME)){
                tv_title.setText("行业");
                tv_tips.setText("请选择行业关键字");
                et_search.setHint("搜索行业");
            }else if(keyWordType.equals(KEYWORD_TYPE_LEARNING_NAME)){
                tv_title.setText("专业");
                tv_tips.setText("请选择专业关键字");
                et_search.setHint("搜索专业");
            }else if(keyWordType.equals(KEYWORD_TYPE_OPS)){
                tv_title.setText("职业");
                tv_tips.setText("请选择职业关键字");
                et_search.setHint("搜索职业");
            }
        }
    }

    private void initTitleView(){
        steepStatusBar();
        StatusBarUtils.transparencyBar(this);
        int statusHeight = WindowsUtil.getStatusHeight(this);
        // status_tx is sized to the status bar height so the title starts below the transparent
        // bar. From API 23 the bar background is white with light-mode icons, which need that
        // level; older versions get black instead.
        status_tx.setHeight(statusHeight);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status_tx.setBackgroundColor(Color.WHITE);
            StatusBarUtils.StatusBarLightMode(this,3);
        } else {
            status_tx.setBackgroundColor(Color.BLACK);
        }
        TopTitleUtil topTitleUtil = new TopTitleUtil();
        TopTitleModel topTitleModel = new TopTitleModel();
        topTitleModel.setLeftIconId(R.mipmap.nav_btn_return);
        topTitleModel.setLeftType(TopTitleUtil.IMG);
        topTitleUtil.setLeftCilcklistener(new TopTitleOnCilckListener() {
            @Override
            public void onClick(View v) {
                // The back arrow behaves like the system back action.
                onBackPressedSupport();
            }
        });
        topTitleLayout.addView(topTitleUtil.getTopTitleView(KeywordChooseByTypeActivity.this,topTitleModel));
    }

    @Override
    public void doBusiness(Context mContext) {
        // With no network only the error layout is shown, and its reload button calls this method
        // again through widgetClick. Otherwise parentId 0 requests the top-level categories of the
        // current type, which arrive in getCateList.
        if (!NetUtils.isNetConnected(this)){
            layout_net_error.setVisibility(View.VISIBLE);
        }else {
            layout_net_error.setVisibility(View.GONE);
            JSONObject jsonObject= new JSONObject();
            try {
                jsonObject.put("parentId",0);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if(keyWordType.equals(KEYWORD_TYPE_POSITION_NAME)){
                //获取行业列表 无父id
                presenter.getSettopCateList(this,jsonObject);
            }else if(keyWordType.equals(KEYWORD_TYPE_LEARNING_NAME)){
                //获取专业列表 无父id
                presenter.getSettopLearningCateList(this,jsonObject);

            }else if(keyWordType.equals(KEYWORD_TYPE_OPS)){
                //获取职业列表 无父id
                presenter.getSettopOpCateList(this,jsonObject);
            }
        }
    }

    @Override
    @OnClick({R.id.ib_clear, R.id.tv_save, R.id.tv_net_error_reload})
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ib_clear: //搜索框清除按钮
                // Setting null text fires the TextWatcher with length 0, which switches back to
                // the category tree and clears the results.
                et_search.setText(null);
                break;

            case R.id.tv_save://保存
                if (!NetUtils.isNetConnected(this)){
                    ToastTool.showCustomToast(this,"没有网络连接");
                    return;
                }
                // In the post-answer case saving only closes the screen. In the profile case
                // userUpdate sends the changes, and the screen closes later in userUpdateBack,
                // only if the update succeeds.
                if(isPostAnswer){
                    finish();
                }else {
                    userUpdate();
                }
                break;
            case R.id.tv_net_error_reload:
                doBusiness(context);
                break;
            default:
                break;
        }
    }

    /**
     * 从已保存的数据中获取
     */
    private void initLastData(){
        // In the profile case the cached user object seeds the total count across all three kinds,
        // but adds to selectKeyList only the keywords of the current kind. For example, 1 op, 2
        // learnings and 1 position give a total of 4, so one more pick makes saving refuse.
        if(!isPostAnswer){
            SimpleUserInfoBean userInfoBean = SPUtils.getObject("user_data","simpleUserInfoBean", SimpleUserInfoBean.class);
            if(userInfoBean!=null&&userInfoBean.getData()!=null){
                if(userInfoBean.getData().getOps()!=null){
                    totalSelectKeywordCount=totalSelectKeywordCount+userInfoBean.getData().getOps().size();
                }
                if(userInfoBean.getData().getLearnings()!=null){
                    totalSelectKeywordCount=totalSelectKeywordCount+userInfoBean.getData().getLearnings().size();
                }
                if(userInfoBean.getData().getPositions()!=null){
                    totalSelectKeywordCount=totalSelectKeywordCount+userInfoBean.getData().getPositions().size();
                }
                if (keyWordType.equals(KEYWORD_TYPE_POSITION_NAME)){ //行业
                    if (userInfoBean.getData().getPositions() != null && !CommonUtil
                            .isListEmpty(userInfoBean.getData().getPositions())){
                        for(SimpleUserInfoBean.Keyword keyword: userInfoBean.getData().getPositions()){
                            selectKeyList.add(new KeywordChildBean(keyword.getName(),keyword.getId(),0,KEYWORD_TYPE_POSITION_NAME));
                        }
                    }
                }else if(keyWordType.equals(KEYWORD_TYPE_LEARNING_NAME)){ //专业
                    if (userInfoBean.getData().getLearnings() != null && !CommonUtil
                            .isListEmpty(userInfoBean.getData().getLearnings())){
                        for(SimpleUserInfoBean.Keyword keyword: userInfoBean.getData().getLearnings()){
                            selectKeyList.add(new KeywordChildBean(keyword.getName(),keyword.getId(),0,KEYWORD_TYPE_LEARNING_NAME));
                        }
                    }
                }else if(keyWordType.equals(KEYWORD_TYPE_OPS)){ //职业
                    if (userInfoBean.getData().getOps() != null && !CommonUtil
                            .isListEmpty(userInfoBean.getData().getOps())){
                        for(SimpleUserInfoBean.Keyword keyword: userInfoBean.getData().getOps()){
                            selectKeyList.add(new KeywordChildBean(keyword.getName(),keyword.getId(),0,KEYWORD_TYPE_OPS));
                        }
                    }
                }
            }
        }else {
            // In the post-answer case the type is recorded on RichTextEditorActivity, and only its
            // picks of the same type are copied in.
            RichTextEditorActivity.keyWordType=keyWordType;
            for(KeywordChildBean keyword: RichTextEditorActivity.selectKeyList){
                if(keyWordType.equals(keyword.getKeyWordType())){
                    selectKeyList.add(keyword);
                }
            }
        }
        // Always redraws the chips, which shows the placeholder when nothing was restored.
        addChooseView();
    }


    private void setListAdapter(){
        adapter= new KeywordBigTypeAdapter(this,bigTypeList);
        adapter.setItemCilckListener(new ItemCilckListener() {
            @Override
            public void onCilck(int position) {
                // Remembers the tapped row's id before opening the child-keyword dialog for it.
                clickParentId=bigTypeList.get(position).id;

                KeywordChooseDialog.initKeywordChooseDialog(KeywordChooseByTypeActivity.this,keyWordType,clickParentId);
            }
        });
        recyclerView.setAdapter(adapter);
        // The layout manager reports that it cannot scroll vertically, so this list never scrolls
        // by itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter.notifyDataSetChanged();
    }

    private void setSearchListAdapter(){
        searchAdapter= new KeywordSearchAdapter(this,searchList);
        // The click handler is empty, so tapping a search result does nothing in this class.
        searchAdapter.setItemCilckListener(new ItemCilckListener() {
            @Override
            public void onCilck(int position) {
            }
        });
        search_recyclerView.setAdapter(searchAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        search_recyclerView.setLayoutManager(linearLayoutManager);
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters, then empties the static lists, including KeywordChooseDialog's, so picks
        // from this visit do not carry into the next time the screen opens.
        RxBus.getDefault().unregister(this);
        if(selectKeyList!=null){
            selectKeyList.clear();
        }
        if(removeKeyList!=null){
            removeKeyList.clear();
        }
        if(KeywordChooseDialog.selectKeyList!=null){
            KeywordChooseDialog.selectKeyList.clear();
        }
    }


    /******************************************************接口回调********************************************************************/

    @Override
    public void getCateList(List<SettopCateListData.SettopCate> cateList) {
        // A null list keeps the current rows. Otherwise the new contents replace bigTypeList in
        // place.
        if(cateList!=null){
            bigTypeList.clear();
            bigTypeList.addAll(cateList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getSearchateList(List<SettopCateListData.SettopCate> cateList) {
        // Keeps only leaf-level matches: level 4 for industry and occupation, level 3 for major.
        // Each kept result is then marked selected when it equals an entry in selectKeyList, so
        // the list shows its current state.
        if(cateList!=null){
            searchList.clear();
            for(SettopCateListData.SettopCate settopCate: cateList){
                if (keyWordType.equals(KEYWORD_TYPE_POSITION_NAME)){ //行业
                    if(settopCate.level==4){
                        searchList.add(new KeywordChildBean(settopCate.cateName,settopCate.id,settopCate.numbers));
                    }
                }else if(keyWordType.equals(KEYWORD_TYPE_LEARNING_NAME)){ //专业
                    if(settopCate.level==3){
                        searchList.add(new KeywordChildBean(settopCate.cateName,settopCate.id,settopCate.numbers));
                    }
                }else if(keyWordType.equals(KEYWORD_TYPE_OPS)){ //职业
                    if(settopCate.level==4){
                        searchList.add(new KeywordChildBean(settopCate.cateName,settopCate.id,settopCate.numbers));
                    }
                }
            }

            for(KeywordChildBean childBean: searchList){
                if(selectKeyList.contains(childBean)){
                    childBean.setSelcet(true);
                }else {
                    childBean.setSelcet(false);
                }
            }
            searchAdapter.notifyDataSetChanged();
            // When nothing matched, the empty layout repeats the query inside quote marks.
            if(CommonUtil.isListEmpty(searchList)){
                if(et_search!=null){
                    tv_empty_search_key.setText("“"+et_search.getText().toString()+"”");
                }
                layout_empty_search.setVisibility(View.VISIBLE);
            }else {
                tv_empty_search_key.setText(null);
                layout_empty_search.setVisibility(View.GONE);
            }
        }
    }



    /**
     * 刷新选择数目
     */
    private void updateSelectView(int totalSelect){
        // Linear search for the row whose id equals clickParentId. Only that row's selectNum is
        // set and redrawn; if no row matches, nothing changes.
        for(int i=0;i<bigTypeList.size();i++){
            SettopCateListData.SettopCate settopCate= bigTypeList.get(i);
            if(clickParentId==settopCate.id){
                settopCate.selectNum=totalSelect;
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }


    private void userUpdate(){
        // Refuses when there is neither an addition nor a removal to send.
        if(CommonUtil.isListEmpty(selectKeyList)&&CommonUtil.isListEmpty(removeKeyList)){
            ToastTool.showCustomToast(KeywordChooseByTypeActivity.this,"请先选择关键词");
            return;
        }
        // The cap of 4 counts keywords of all three kinds, not just the current one.
        if(totalSelectKeywordCount>4){
            ToastTool.showCustomToast(KeywordChooseByTypeActivity.this,"最多只能选择4个关键词");
            return;
        }
        ids="";
        names="";
        if(!CommonUtil.isListEmpty(selectKeyList)){
            for(KeywordChildBean keywordChildBean: selectKeyList){
                ids= ids+keywordChildBean.getId()+",";
                names= names+keywordChildBean.getCateName()+",";
            }
            // Removes the trailing comma left by the loop. The non-empty check above means
            // substring is never called on an empty string. With only removals, ids and names are
            // sent empty.
            ids=ids.substring(0,ids.length()-1);
            names=names.substring(0,names.length()-1);
        }
        JSONObject jsonObject= new JSONObject();
        JSONObject fieldJsonObject= new JSONObject();
        try {
            // The profile update uses the id and name keys of the current type. The field request
            // uses the a-prefixed key for additions, which pairs with the d-prefixed key in
            // deleteKeywordFiled.
            if(keyWordType.equals(KEYWORD_TYPE_POSITION_NAME)){
                jsonObject.put("positionId",ids);
                jsonObject.put("positionName",names);
                fieldJsonObject.put("aPositionId",ids);
            }else if(keyWordType.equals(KEYWORD_TYPE_LEARNING_NAME)){
                jsonObject.put("learningId",ids);
                jsonObject.put("learningName",names);
                fieldJsonObject.put("aLearningId",ids);
            }else if(keyWordType.equals(KEYWORD_TYPE_OPS)){
                jsonObject.put("opId",ids);
                jsonObject.put("opName",names);
                fieldJsonObject.put("aOpId",ids);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Up to three requests go out: the profile update, the additions and, when removeKeyList
        // has entries, the deletions. Only userUpdateBack closes the screen.
        updateInfoPresenter.userUpdate(this,jsonObject);
        presenter.fieldAddOrDelete(this,fieldJsonObject);
        if(!CommonUtil.isListEmpty(removeKeyList)){
            deleteKeywordFiled();
        }

    }

    /**====================================关键词选择事件接收=============================================**/

    /**
     * 确定选择
     * @param totalSelect 已选择的次数
     */
    @RxBusReact(clazz = Integer.class,tag = "SELECT_KEYWORD_CONFIRM")
    public void selectKeywordConfirm(int totalSelect, String tag){
        // Writes the count reported for the category last opened onto that row.
        updateSelectView(totalSelect);
    }

    /**
     * 子关键词选择
     */
    @RxBusReact(clazz = KeywordChildBean.class,tag = "SELECT_KEYWORD")
    public void selectKeyword(KeywordChildBean bean, String tag){
        // A keyword already in the list is ignored, so the count rises only for new ones. The bean
        // is always taken out of removeKeyList, so a keyword picked again is not deleted on save.
        if(bean!=null){
            if(!selectKeyList.contains(bean)){
                selectKeyList.add(bean);
                totalSelectKeywordCount++;
            }
            removeKeyList.remove(bean);
            addChooseView();
        }
    }

    /**
     * 子关键词移除
     */
    @RxBusReact(clazz = KeywordChildBean.class,tag = "REMOVE_KEYWORD")
    public void removeKeyword(KeywordChildBean bean, String tag){
        // Only a keyword that was selected moves to removeKeyList and lowers the count. For
        // example, removing one of 3 picks leaves 2 in selectKeyList and 1 in removeKeyList, with
        // the total 1 lower. Chips are redrawn either way.
        if(bean!=null){
            if(selectKeyList.contains(bean)){
                selectKeyList.remove(bean);
                if(!removeKeyList.contains(bean)){
                    removeKeyList.add(bean);
                }
                totalSelectKeywordCount--;
            }
            addChooseView();
        }
    }

    /**
     *添加已选择的树父
     */
    private void addChooseView(){
        // Rebuilds every chip from selectKeyList, so repeated calls never duplicate chips.
        layout_choose.removeAllViews();
        if(!CommonUtil.isListEmpty(selectKeyList)){
            for(KeywordChildBean keyword: selectKeyList){
                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                View itemView= LayoutInflater.from(this).inflate(R.layout.view_keyword_delete,null);
                TextView tv_keyword= (TextView) itemView.findViewById(R.id.tv_keyword);
                tv_keyword.setText(keyword.getCateName());
                mParams.rightMargin=10;
                tv_keyword.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Confirming removes the chip at once and posts REMOVE_KEYWORD, which
                        // removeKeyword in this class handles.
                        AlertDialogUtil.showCustomBottomDialog(KeywordChooseByTypeActivity.this, null, "是否删除该关键词", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        layout_choose.removeView(itemView);
                                        RxBus.getDefault().post(keyword,"REMOVE_KEYWORD");
                    	                // Adds the placeholder when the list is already empty at
                    	                // this point.
                    	                if(CommonUtil.isListEmpty(selectKeyList)){
                    		                addPlaceView();
                    	                }
                                    }
                        });
                    }
                });
                layout_choose.addView(itemView,mParams);
            }
        }else {
        	addPlaceView();
        }
    }
    
    /**
     * 添加占位
     */
    private void addPlaceView(){
    	// Removes all children first so the placeholder, reading "none", is the only one.
    	layout_choose.removeAllViews();
	    LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
			    LinearLayout.LayoutParams.WRAP_CONTENT,
			    LinearLayout.LayoutParams.WRAP_CONTENT);
	    View itemView= LayoutInflater.from(this).inflate(R.layout.view_keyword_place,null);
	    TextView tv_keyword= (TextView) itemView.findViewById(R.id.tv_keyword);
	    tv_keyword.setText("暂无");
	    layout_choose.addView(itemView,mParams);
    }

    /**
     *关键词删除
     */
    private void deleteKeywordFiled(){
        // Joins the removed ids the same way userUpdate joins the picks, so 5 and 9 become "5,9".
        // They are sent under the d-prefixed key of the current type.
        if(!CommonUtil.isListEmpty(removeKeyList)){
            String ids="";
            for(KeywordChildBean keywordChildBean: removeKeyList){
                ids= ids+keywordChildBean.getId()+",";
            }
            ids=ids.substring(0,ids.length()-1);
            JSONObject fieldJsonObject= new JSONObject();
            try {
                if(keyWordType.equals(KEYWORD_TYPE_POSITION_NAME)){
                    fieldJsonObject.put("dPositionId",ids);
                }else if(keyWordType.equals(KEYWORD_TYPE_LEARNING_NAME)){
                    fieldJsonObject.put("dLearningId",ids);
                }else if(keyWordType.equals(KEYWORD_TYPE_OPS)){
                    fieldJsonObject.put("dOpId",ids);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            presenter.fieldAddOrDelete(this,fieldJsonObject);
        }
    }

    /****************************************个人资料更新接口回调****************************************************************/

    @Override
    public void updateHeadBack(boolean updateSuc) {

    }

    @Override
    public void userUpdateBack(boolean updateSuc) {
        //个人资料更新返回
        if(updateSuc){
            // On success, sends a refresh event and a keyword-update event through EventBus and
            // UPDATE_KEYWORD_SUCCESS through RxBus, then closes. On failure the screen stays open.
            ToastTool.showCustomToast(KeywordChooseByTypeActivity.this,"保存成功");
            EventBus.getDefault().post(new RefreshInviteEvent());
            EventBus.getDefault().post(new UpdateKeywordEvent());
            RxBus.getDefault().post(true,"UPDATE_KEYWORD_SUCCESS");
            finish();
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the keyboard's search action runs a query. Offline, it shows a toast and returns
        // false; every other path returns true.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                if (!NetUtils.isNetConnected(this)){
                    ToastTool.showCustomToast(this,"没有网络连接");
                    return false;
                }
                // Blank or whitespace-only text sends nothing. The trimmed term goes to the
                // adapter before the request for the current type is made.
                String cateName = et_search.getText().toString().trim();
                if (!StringUtils.isEmpty(cateName)) {
                    searchAdapter.setKeyWord(cateName);
                    JSONObject jsonObject= new JSONObject();
                    try {
                        jsonObject.put("cateName",cateName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(keyWordType.equals(KEYWORD_TYPE_POSITION_NAME)){
                        // 搜索行业
                        presenter.settopCateNameSearch(this,jsonObject);
                    }else if(keyWordType.equals(KEYWORD_TYPE_LEARNING_NAME)){
                        // 搜索专业
                        presenter.getSettopLearningCateName(this,jsonObject);
                    }else if(keyWordType.equals(KEYWORD_TYPE_OPS)){
                        // 搜索职业
                        presenter.getSettopOpCateName(this,jsonObject);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }
}
