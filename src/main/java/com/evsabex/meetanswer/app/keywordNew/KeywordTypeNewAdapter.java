/*
 * Shows a list of categories, each row either as a branch that opens its children or as a
 * last-level item with a note. Each bind works out which level counts as last from keyWordType and
 * marks a row selected when its name is in the add screen's shared static selection list. Tapping
 * a branch row forwards the position to the click listener. Tapping the add icon toggles selection
 * and posts a keyword bean on RxBus under the "SELECT_KEYWORD" or "REMOVE_KEYWORD" tag, so the
 * shared lists are updated elsewhere.
 */
package com.evsabex.meetanswer.app.keywordNew;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rallavel.base.RecyclerViewAdapter;
import com.rallavel.base.rxbus.RxBus;
import com.rallavel.interfaces.OnItemClickListener;
import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.StringUtils;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.keyword.KeywordChooseByTypeActivity;
import com.evsabex.meetanswer.app.keyword.data.KeywordChildBean;
import com.evsabex.meetanswer.app.keyword.data.SettopCateListData;

import java.util.List;

/**
 * @类描述：行业分类适配器
 */
public class KeywordTypeNewAdapter extends RecyclerViewAdapter<SettopCateListData.SettopCate> {

    /**
     * Receives the position of a tapped branch row; when it is null, taps are ignored.
     */
    private OnItemClickListener itemCilckListener;
    /**
     * Starts empty so the equals checks in onBindViewHolder never see null unless null is passed
     * to setKeyWordType.
     */
    private String keyWordType = "";
    /**
     * Overwritten on every bind, so only the value derived from keyWordType matters.
     */
    private int lastLevel = 4;//最后一级分类

    public OnItemClickListener getItemCilckListener() {
        return itemCilckListener;
    }

    public void setItemCilckListener(OnItemClickListener itemCilckListener) {
        this.itemCilckListener = itemCilckListener;
    }

    public KeywordTypeNewAdapter(Context context, List<SettopCateListData.SettopCate> categoryBlognameList) {
        super(context, categoryBlognameList);
    }

    public void setKeyWordType(String keyWordType) {
        this.keyWordType = keyWordType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_keyword_type_new, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        final SettopCateListData.SettopCate data = getData().get(position);
        // A count of zero hides the badge rather than showing "0".
        if (data.selectNum == 0) {
            myViewHolder.tv_select_count.setVisibility(View.GONE);
        } else {
            myViewHolder.tv_select_count.setVisibility(View.VISIBLE);
            myViewHolder.tv_select_count.setText(data.selectNum + "");
        }
        //根据关键词类型确定最后一级分类的层级
        if (keyWordType.equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_HOT)) {//热门
            lastLevel = 0;
        } else if (keyWordType.equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_LEARNING_NAME)) {//学习名称
            lastLevel = 3;
        } else {
            lastLevel = 4;
        }
        //判断cate是否已经被选择
        data.isSelect = false;
        if (!CommonUtil.isListEmpty(KeywordAddNewActivity.selectKeyList)) {
            for (KeywordChildBean selectBean : KeywordAddNewActivity.selectKeyList) {
                if (selectBean.getCateName().equals(data.cateName)) {
                    data.isSelect = true;
                }
            }
        }

        if (data.isSelect) {
            myViewHolder.iv_fold.setBackgroundResource(R.mipmap.question_btn_select);
        } else {
            myViewHolder.iv_fold.setBackgroundResource(R.mipmap.question_btn_add);
        }
        // A last-level row hides the branch layout and arrow and shows its name and optional
        // trimmed memo instead.
        if (data.level == lastLevel) {//最后一层主题样式
            myViewHolder.tv_last_type_name.setText(data.cateName);
            myViewHolder.layout_type.setVisibility(View.GONE);
            myViewHolder.layout_last_type.setVisibility(View.VISIBLE);
            myViewHolder.iv_arrow_right.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(data.memo)) {
                myViewHolder.tv_memo.setVisibility(View.VISIBLE);
                myViewHolder.tv_memo.setText(data.memo.trim());
            } else {
                // Text is cleared as well as hidden, so a reused row does not keep a stale memo.
                myViewHolder.tv_memo.setText(null);
                myViewHolder.tv_memo.setVisibility(View.GONE);
            }
        } else {//普通样式
            myViewHolder.tv_typeName.setText(data.cateName);
            myViewHolder.layout_type.setVisibility(View.VISIBLE);
            myViewHolder.layout_last_type.setVisibility(View.GONE);
            myViewHolder.iv_arrow_right.setVisibility(View.VISIBLE);
        }

        //条目点击事件
        myViewHolder.layout_type.setOnClickListener(v -> {
            // Rows at or below the last level do not navigate; for example, with lastLevel 3 a
            // level-2 row forwards its position and a level-3 row does nothing.
            if (data.level < lastLevel && itemCilckListener != null) {
                itemCilckListener.onItemClick(position);
            }
        });

        //关注keyBtn点击事件
        myViewHolder.iv_fold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!data.isSelect) {//加入关注
                    // The cap counts both shared lists together: 7 keywords plus 3 cities is 10,
                    // so the toast shows and nothing is added.
                    if ((KeywordAddNewActivity.selectKeyList.size() + KeywordAddNewActivity.selectCityKeyList.size()) >= 10) {
                        ToastTool.showCustomToast(getContext(), "添加领域数已达到上限");
                    } else {
                        data.isSelect = true;
                        // The icon and flag change at once; the shared lists change only when an
                        // RxBus subscriber handles the event. The bean is built with 0 and the
                        // current keyWordType.
                        RxBus.getDefault().post(new KeywordChildBean(data.cateName, data.id, 0, keyWordType), "SELECT_KEYWORD");
                        myViewHolder.iv_fold.setBackgroundResource(R.mipmap.question_btn_select);
                    }
                } else {//移除关注
                    data.isSelect = false;
                    RxBus.getDefault().post(new KeywordChildBean(data.cateName, data.id, 0, keyWordType), "REMOVE_KEYWORD");
                    myViewHolder.iv_fold.setBackgroundResource(R.mipmap.question_btn_add);
                }
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.layout_type)
        LinearLayout layout_type;

        @Bind(R.id.tv_typeName)
        TextView tv_typeName;

        @Bind(R.id.tv_select_count)
        TextView tv_select_count;

        @Bind(R.id.iv_arrow_right)
        ImageView iv_arrow_right;

        @Bind(R.id.layout_last_type)
        RelativeLayout layout_last_type;

        @Bind(R.id.tv_last_type_name)
        TextView tv_last_type_name;

        @Bind(R.id.iv_fold)
        ImageView iv_fold;

        @Bind(R.id.tv_memo)
        TextView tv_memo;

        /**
         * ButterKnife fills the annotated fields from itemView right after construction.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
