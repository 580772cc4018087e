/*
 * Shows a bottom dialog for picking keywords on three levels: top categories in the first column,
 * groups in the second, and each group's child keywords loaded on demand. All state is static and
 * shared, so each call to initKeywordChooseDialog clears the lists, builds the dialog and both
 * adapters, shows the dialog and then requests level 1. A level-1 response fills the first column
 * and loads the groups of its first item (step 2). Tapping a first-column item reloads the groups,
 * and tapping a group loads its children (step 3). keyWordType picks which of three model requests
 * every step uses, and step 3 marks children found in KeywordChooseByTypeActivity.selectKeyList
 * and mirrors them in this class's selectKeyList.
 */
package com.evsabex.meetanswer.app.keyword;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.rallavel.base.rxbus.RxBus;
import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.interfaces.OnItemClickListener;
import com.rallavel.interfaces.OnItemKeywordGroupClickListener;
import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.DpDipConversionUtil;
import com.rallavel.utils.ToastTool;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.keyword.data.KeywordChildBean;
import com.evsabex.meetanswer.app.keyword.data.KeywordGroupBean;
import com.evsabex.meetanswer.app.keyword.data.SettopCateListData;
import com.evsabex.meetanswer.model.IInviteModel;
import com.evsabex.meetanswer.model.InviteModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 职能、学历、ops--关键词选择
 */
public class KeywordChooseDialog {
    private static List<SettopCateListData.SettopCate> firstTypeList = new ArrayList<>();//第一步的数据
    private static List<KeywordGroupBean> groupBeanList = new ArrayList<>();//所有的第二步的数据
    /**
     * Set by setFirstListAdapter and refreshed by every response handler, so the public getSettop
     * methods must only run after initKeywordChooseDialog has set this, groupAdapter and iModel.
     */
    private static KeywordFirstTypeAdapter firstAdapter;
    private static KeywordGroupAdapter groupAdapter;
    /**
     * Children marked as selected during step 3 loads. It is public and static so callers can read
     * the chosen keywords after the confirm event, which carries only their count. It is cleared
     * on every open.
     */
    public static List<KeywordChildBean> selectKeyList = new ArrayList<>();
    /**
     * Chooses the request variant in getStep1, getGroup and the group click. It is replaced on
     * each open and compared with equals, so it must not be null.
     */
    private static String keyWordType;
    private static IInviteModel iModel;

    /**
     * Resets the shared lists, builds and shows the dialog, then fetches level 1 under parentId.
     * Opening again reuses the same static fields, so the new dialog's state replaces the earlier
     * one's.
     */
    public static void initKeywordChooseDialog(Context context, String keyWordType, int parentId) {
        iModel = new InviteModel();
        KeywordChooseDialog.keyWordType = keyWordType;
        firstTypeList.clear();
        groupBeanList.clear();
        if (selectKeyList != null) selectKeyList.clear();
        final Dialog seletorDialog = new Dialog(context, R.style.time_dialog);
        seletorDialog.setCancelable(false);
        seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        seletorDialog.getWindow().setWindowAnimations(R.style.mainfstyle);
        seletorDialog.setContentView(R.layout.dialog_keyword_choose);
        seletorDialog.setCanceledOnTouchOutside(true);
        // Back dismisses the dialog. Returning false leaves the key event unconsumed.
        seletorDialog.setOnKeyListener(
                (dialog, keyCode, event) -> {
                    if (keyCode == event.KEYCODE_BACK) {
                        seletorDialog.dismiss();
                    }
                    return false;
                });
        TextView tv_confirm = seletorDialog.findViewById(R.id.tv_confirm);
        ImageButton tv_cancel = seletorDialog.findViewById(R.id.tv_cancel);
        RecyclerView first_recyclerView = seletorDialog.findViewById(R.id.first_recyclerView);
        RecyclerView second_recyclerView = seletorDialog.findViewById(R.id.second_recyclerView);


        tv_cancel.setOnClickListener(view -> seletorDialog.dismiss());
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subscribers get the number of selected keywords under the tag
                // SELECT_KEYWORD_CONFIRM, not the keywords themselves. They read the list from
                // selectKeyList.
                RxBus.getDefault().post(selectKeyList.size(), "SELECT_KEYWORD_CONFIRM");
                seletorDialog.dismiss();
            }
        });


        // Both adapters are bound to the static lists before any request, so responses only refill
        // those lists and notify.
        setFirstListAdapter(context, first_recyclerView);

        setSecondListAdapter(context, second_recyclerView);


        Window window = seletorDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        int width = WindowsUtil.getWindosSize(context, 1);//获得屏幕宽度;
        lp.width = width;
        // The dialog height is the size returned for argument 0 minus 200 dp. For example, if that
        // size is 1920 px and 200 dp converts to 600 px, the dialog is 1320 px tall and sits at
        // the bottom.
        lp.height = WindowsUtil.getWindosSize(context, 0) - DpDipConversionUtil.dip2px(context, 200);
        window.setAttributes(lp);
        // The dialog is shown before the request is made, so both columns start empty and fill in
        // when the response arrives.
        seletorDialog.show();

        //访问网络，获取数据
        getStep1(context, keyWordType, parentId);
    }

    /**
     * Requests level 1 through the model that matches keyWordType. A type that matches none of the
     * three constants loads nothing and leaves the dialog empty.
     */
    private static void getStep1(Context context, String keyWordType, int parentId) {
        //通过异步网络请求来更新UI

        if (keyWordType.equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_POSITION_NAME)) {
            getSettopCateList(context, parentId, 1);
        } else if (keyWordType.equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_LEARNING_NAME)) {
            getSettopLearningCateList(context, parentId,1,null);
        } else if (keyWordType.equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_OPS)) {
            // The OPS request takes a prepared JSON body, so it is built here. The other two
            // methods build their bodies from parentId internally.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("parentId", parentId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            getSettopOpCateList(context, jsonObject, 1, parentId);
        }
    }

    /**
     * The click handler looks up the tapped category by position in firstTypeList and loads groups
     * by that category's id.
     */
    private static void setFirstListAdapter(Context context, RecyclerView first_recyclerView) {
        firstAdapter = new KeywordFirstTypeAdapter(context, firstTypeList);
        firstAdapter.setItemCilckListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                SettopCateListData.SettopCate cate = firstTypeList.get(position);
                getGroup(context, cate.id);
            }
        });
        first_recyclerView.setAdapter(firstAdapter);
        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        first_recyclerView.setLayoutManager(linearLayoutManager);
        firstAdapter.notifyDataSetChanged();


    }

    private static void setSecondListAdapter(Context context, RecyclerView second_recyclerView) {
        //设置布局管理器
        second_recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // groupAdapter shares the groupBeanList instance, so steps 2 and 3 update the second
        // column by mutating that list and calling notifyDataSetChanged.
        groupAdapter = new KeywordGroupAdapter(groupBeanList);
        groupAdapter.setItemCilckListener(new OnItemKeywordGroupClickListener() {
            @Override
            public void onItemClick(int position) {
                //访问网络，获取数据

                if (keyWordType.equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_POSITION_NAME)) {
                    getSettopCateList(context, position, 3);
                } else if (keyWordType.equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_LEARNING_NAME)) {
                    // Finds the clicked group so that the learning variant can offer it as a
                    // keyword when it has no children. The value stays null when no group id
                    // matches.
                    KeywordGroupBean clickGroupBean = null;
                    for (KeywordGroupBean groupBean:groupBeanList) {
                        if (groupBean.getId() == position) {
                            clickGroupBean = groupBean;
                            break;
                        }
                    }
                    getSettopLearningCateList(context, position, 3,clickGroupBean);
                } else if (keyWordType.equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_OPS)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("parentId", position);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    getSettopOpCateList(context, jsonObject, 3, position);
                }

            }
        });
        second_recyclerView.setAdapter(groupAdapter);

    }

    /**
     * Loads the groups (step 2) under one first-column category for the current keyWordType. It
     * runs on a tap and also automatically for the first category once level 1 arrives.
     */
    private static void getGroup(Context context, int parentId) {
        if (keyWordType.equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_POSITION_NAME)) {
            getSettopCateList(context, parentId, 2);
        } else if (keyWordType.equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_LEARNING_NAME)) {
            getSettopLearningCateList(context, parentId,2,null);
        } else if (keyWordType.equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_OPS)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("parentId", parentId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            getSettopOpCateList(context, jsonObject, 2, parentId);
        }

    }

    /**
     * Position-type request for one step: 1 fills the first column, 2 rebuilds the groups and 3
     * fills one group's children. The body carries parentId, and the result arrives later through
     * the listener.
     */
    public static void getSettopCateList(Context context, int parentId, int step) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parentId", parentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iModel.getSettopCateList(context, jsonObject, new AfterRequestSuccessListener<SettopCateListData>() {
            @Override
            public void success(SettopCateListData res) {
                SettopCateListData resb = (SettopCateListData) res;
                if (resb != null) {
                    // Step 1 replaces the first column and resets its highlight to item 0, which
                    // matches the automatic group load for item 0 just below.
                    if (step == 1) {

                        firstTypeList.clear();
                        firstTypeList.addAll(resb.data);
                        firstAdapter.setClicksData(resb.data);
                        firstAdapter.notifyDataSetChanged();

                        //默认第一个三级
                        if (!CommonUtil.isListEmpty(resb.data))
                            getGroup(context, resb.data.get(0).id);
                    } else if (step == 2) {
                        //需要清空组装好的数据
                        groupBeanList.clear();
                        // Rebuilding the groups discards any children loaded earlier. Each group
                        // starts with an empty child list until a step 3 call for that group fills
                        // it.
                        for (int i = 0; i < resb.data.size(); i++) {
                            SettopCateListData.SettopCate cate = resb.data.get(i);
                            List<KeywordChildBean> childList = new ArrayList<>(i);
                            KeywordGroupBean groupBean = new KeywordGroupBean(childList, cate.cateName, cate.id,cate.numbers);
                            groupBeanList.add(groupBean);

                            groupAdapter.notifyDataSetChanged();
                        }

                    } else if (step == 3) {
                        // One child is built per returned category, keeping its name, id and
                        // numbers.
                        List<KeywordChildBean> childList = new ArrayList<>();
                        for (int i = 0; i < resb.data.size(); i++) {
                            SettopCateListData.SettopCate cate = resb.data.get(i);
                            childList.add(new KeywordChildBean(cate.cateName, cate.id,cate.numbers));

                        }
                        // contains relies on KeywordChildBean equality. A child found in the
                        // outside list is marked selected and added here once; any other child is
                        // unmarked and removed.
                        if (KeywordChooseByTypeActivity.selectKeyList != null && childList != null) {
                            // Example: the outside list holds a bean equal to child A and the
                            // response returns A and B. A is marked and appears once in
                            // selectKeyList even after repeated loads, while B is unmarked and
                            // removed if it was there.
                            for (KeywordChildBean childBean : childList) {
                                //外面传进来的选中的关键字
                                if (KeywordChooseByTypeActivity.selectKeyList.contains(childBean)) {
                                    childBean.setSelcet(true);
                                    if (!selectKeyList.contains(childBean)) selectKeyList.add(childBean);
                                } else {
                                    childBean.setSelcet(false);
                                    selectKeyList.remove(childBean);
                                }
                            }
                        }
                        // The children are attached to the group whose id equals parentId. If the
                        // group list was rebuilt in the meantime and no id matches, the children
                        // are dropped.
                        for (KeywordGroupBean groupBean : groupBeanList) {
                            if (groupBean.getId() == parentId) {
                                groupBean.setmList(childList);
                                break;
                            }
                        }
                        groupAdapter.notifyDataSetChanged();

                    }


                }


            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String errorMsg) {
                // Parse errors are shown to the user as a toast with the model's message.
                ToastTool.showCustomToast(context, errorMsg);
            }
        });


    }

    //学习开发方向
    public static void getSettopLearningCateList(Context context, int parentId,int step,KeywordGroupBean clickGroupBean) {
        // Learning variant with the same three steps. clickGroupBean matters only in step 3, when
        // the server returns no children.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parentId", parentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iModel.getSettopLearningCateList(context, jsonObject, new AfterRequestSuccessListener<SettopCateListData>() {
            @Override
            public void success(SettopCateListData res) {
                SettopCateListData resb = (SettopCateListData) res;
                if (resb != null) {
                    if (step == 1) {

                        firstTypeList.clear();
                        firstTypeList.addAll(resb.data);
                        firstAdapter.setClicksData(resb.data);
                        firstAdapter.notifyDataSetChanged();

                        //默认第一个三级
                        if (!CommonUtil.isListEmpty(resb.data))
                            getGroup(context, resb.data.get(0).id);
                    } else if (step == 2) {
                        //需要清空组装好的数据
                        groupBeanList.clear();
                        for (int i = 0; i < resb.data.size(); i++) {
                            SettopCateListData.SettopCate cate = resb.data.get(i);
                            List<KeywordChildBean> childList = new ArrayList<>(i);
                            KeywordGroupBean groupBean = new KeywordGroupBean(childList, cate.cateName, cate.id,cate.numbers);
                            groupBeanList.add(groupBean);

                            groupAdapter.notifyDataSetChanged();
                        }

                    } else if (step == 3) {
                        List<KeywordChildBean> childList = new ArrayList<>();
                        // An empty child response makes the clicked group its own single child, so
                        // a group without sub-keywords can still be selected. With clickGroupBean
                        // null the child list stays empty.
                        if (!CommonUtil.isListEmpty(resb.data)) {
                            for (int i = 0; i < resb.data.size(); i++) {
                                SettopCateListData.SettopCate cate = resb.data.get(i);
                                childList.add(new KeywordChildBean(cate.cateName, cate.id,cate.numbers));

                            }
                        } else {
                            if (clickGroupBean != null){
                                childList.add(new KeywordChildBean(clickGroupBean.getCateName(), clickGroupBean.getId(),clickGroupBean.getNumbers()));
                            }
                        }
                        // Same selection sync as in getSettopCateList. It also applies to the
                        // child built from clickGroupBean.
                        if (KeywordChooseByTypeActivity.selectKeyList != null && childList != null) {
                            for (KeywordChildBean childBean : childList) {
                                //外面传进来的选中的关键字
                                if (KeywordChooseByTypeActivity.selectKeyList.contains(childBean)) {
                                    childBean.setSelcet(true);
                                    if (!selectKeyList.contains(childBean)) selectKeyList.add(childBean);
                                } else {
                                    childBean.setSelcet(false);
                                    selectKeyList.remove(childBean);
                                }
                            }
                        }
                        // As in the position variant, children for a group id no longer present in
                        // groupBeanList are discarded.
                        for (KeywordGroupBean groupBean : groupBeanList) {
                            if (groupBean.getId() == parentId) {
                                groupBean.setmList(childList);
                                break;
                            }
                        }
                        groupAdapter.notifyDataSetChanged();

                    }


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

    /**
     * OPS variant: the caller builds the request body, and parentId is passed separately because
     * step 3 needs it to find the target group.
     */
    public static void getSettopOpCateList(Context context, JSONObject jsonObject, int step, int parentId) {
        iModel.getSettopOpCateList(context, jsonObject, new AfterRequestSuccessListener<SettopCateListData>() {
            @Override
            public void success(SettopCateListData res) {
                SettopCateListData resb = (SettopCateListData) res;
                // Unlike the other two variants, a response whose data is null is ignored as a
                // whole.
                if (resb != null && resb.data != null) {
                    if (step == 1) {
                        firstTypeList.clear();
                        firstTypeList.addAll(resb.data);
                        firstAdapter.setClicksData(resb.data);
                        firstAdapter.notifyDataSetChanged();
                        if (!CommonUtil.isListEmpty(resb.data))
                            getGroup(context, resb.data.get(0).id);
                    } else if (step == 2) {
                        groupBeanList.clear();
                        for (int i = 0; i < resb.data.size(); i++) {
                            SettopCateListData.SettopCate cate = resb.data.get(i);
                            List<KeywordChildBean> childList = new ArrayList<>(i);
                            KeywordGroupBean groupBean = new KeywordGroupBean(childList, cate.cateName, cate.id,cate.numbers);
                            groupBeanList.add(groupBean);
                            groupAdapter.notifyDataSetChanged();

                        }
                    } else if (step == 3) {
                        List<KeywordChildBean> childList = new ArrayList<>();
                        for (int i = 0; i < resb.data.size(); i++) {
                            SettopCateListData.SettopCate cate = resb.data.get(i);
                            childList.add(new KeywordChildBean(cate.cateName, cate.id,cate.numbers));

                        }
                        if (KeywordChooseByTypeActivity.selectKeyList != null && childList != null) {
                            for (KeywordChildBean childBean : childList) {
                                //外面传进来的选中的关键字
                                if (KeywordChooseByTypeActivity.selectKeyList.contains(childBean)) {
                                    childBean.setSelcet(true);
                                    if (!selectKeyList.contains(childBean)) selectKeyList.add(childBean);
                                } else {
                                    childBean.setSelcet(false);
                                    selectKeyList.remove(childBean);
                                }
                            }
                        }
                        // Matches on the parentId argument, not on the id inside the JSON body, so
                        // the caller must keep the two equal.
                        for (KeywordGroupBean groupBean : groupBeanList) {
                            if (groupBean.getId() == parentId) {
                                groupBean.setmList(childList);
                                break;
                            }
                        }
                        groupAdapter.notifyDataSetChanged();

                    }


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
