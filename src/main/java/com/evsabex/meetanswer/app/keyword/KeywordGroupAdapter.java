/*
 * Drives an expandable two-level RecyclerView of keyword categories: each KeywordGroupBean is a
 * group row, and its KeywordChildBean entries are child rows with a person count and an
 * add/selected toggle. Expanding a group recolours its header, swaps the arrow icon and reports
 * the group id, stored in the title view's tag, to a static listener. Tapping a child flips its
 * selected flag, keeps KeywordChooseDialog.selectKeyList in step and posts the child on RxBus
 * under SELECT_KEYWORD or REMOVE_KEYWORD so subscribers elsewhere can react.
 */
package com.evsabex.meetanswer.app.keyword;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallavel.base.rxbus.RxBus;
import com.rallavel.interfaces.OnItemKeywordGroupClickListener;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.customView.expandableRecyclerView.BaseExpandableRecyclerViewAdapter;
import com.evsabex.meetanswer.app.keyword.data.KeywordChildBean;
import com.evsabex.meetanswer.app.keyword.data.KeywordGroupBean;

import java.util.List;

public class KeywordGroupAdapter extends BaseExpandableRecyclerViewAdapter<KeywordGroupBean, KeywordChildBean, KeywordGroupAdapter.GroupVH, KeywordGroupAdapter.ChildVH> {

    /**
     * Static so the static GroupVH can reach it; setting it on any instance replaces it for every
     * KeywordGroupAdapter.
     */
    private static OnItemKeywordGroupClickListener itemCilckListener;

    public OnItemKeywordGroupClickListener getItemCilckListener() {
        return itemCilckListener;
    }

    public void setItemCilckListener(OnItemKeywordGroupClickListener itemCilckListener) {
        KeywordGroupAdapter.itemCilckListener = itemCilckListener;
    }

    /**
     * Held by reference as passed in; the group count and group lookups read it directly, so it
     * must not be null.
     */
    private List<KeywordGroupBean> mList;


    public KeywordGroupAdapter(List<KeywordGroupBean> list) {
        this.mList = list;
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public KeywordGroupBean getGroupItem(int position) {
        return mList.get(position);
    }

    @Override
    public GroupVH onCreateGroupViewHolder(ViewGroup parent, int groupViewType) {
        return new GroupVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_keywords_group, parent, false));
    }

    @Override
    public ChildVH onCreateChildViewHolder(ViewGroup parent, int childViewType) {
        return new ChildVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_keywords_child, parent, false));
    }

    @Override
    public void onBindGroupViewHolder(GroupVH holder, KeywordGroupBean keywordGroupBean, boolean isExpanding) {

        holder.tv_typeName.setText(keywordGroupBean.getCateName());
        // The group id is kept on the title view so GroupVH.onExpandStatusChanged can report which
        // group opened.
        holder.tv_typeName.setTag(Integer.valueOf(keywordGroupBean.getId()));
        // Non-expandable groups hide the arrow with INVISIBLE, which keeps its space so titles
        // stay aligned, and always use the grey title colour.
        if (keywordGroupBean.isExpandable()) {
            holder.foldIv.setVisibility(View.VISIBLE);
            holder.foldIv.setImageResource(isExpanding ? R.mipmap.list_icon_expanding : R.mipmap.list_icon_spread);
            holder.tv_typeName.setTextColor(isExpanding ? Color.parseColor("#0A7BF8") : Color.parseColor("#444444"));

        } else {
            holder.tv_typeName.setTextColor(Color.parseColor("#444444"));
            holder.foldIv.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onBindChildViewHolder(final ChildVH holder, KeywordGroupBean groupBean, final KeywordChildBean keywordChildBean) {
        holder.tv_typeName.setText(keywordChildBean.getCateName());
        holder.tv_numbers.setText(keywordChildBean.getNumbers() + "人");
        // The icon is set from the bean on every bind, so a recycled holder shows the current
        // selection.
        if (keywordChildBean.isSelcet()) {
            holder.iv_add.setBackgroundResource(R.mipmap.question_btn_select);
        } else holder.iv_add.setBackgroundResource(R.mipmap.question_btn_add);
        holder.layout_type.setOnClickListener(view -> {
            if (!keywordChildBean.isSelcet()) {
                keywordChildBean.setSelcet(true);
                holder.iv_add.setBackgroundResource(R.mipmap.question_btn_select);
                // The contains check keeps the same child from being added to the shared selection
                // list twice.
                if (!KeywordChooseDialog.selectKeyList.contains(keywordChildBean))
                    KeywordChooseDialog.selectKeyList.add(keywordChildBean);
                RxBus.getDefault().post(keywordChildBean, "SELECT_KEYWORD");
            } else {
                keywordChildBean.setSelcet(false);
                holder.iv_add.setBackgroundResource(R.mipmap.question_btn_add);
                // Removal happens before the REMOVE_KEYWORD post, so subscribers see the list
                // without this child.
                KeywordChooseDialog.selectKeyList.remove(keywordChildBean);
                RxBus.getDefault().post(keywordChildBean, "REMOVE_KEYWORD");
            }
        });
    }

    static class GroupVH extends BaseExpandableRecyclerViewAdapter.BaseGroupViewHolder {

        TextView tv_typeName;
        ImageView foldIv;

        GroupVH(View itemView) {
            super(itemView);
            tv_typeName = (TextView) itemView.findViewById(R.id.tv_typeName);
            foldIv = (ImageView) itemView.findViewById(R.id.iv_foldIv);
            tv_typeName.setTextColor(Color.parseColor("#444444"));
        }

        /**
         * Called on expand or collapse without a full rebind, so it sets the arrow and colour
         * itself to match what onBindGroupViewHolder would show.
         */
        @Override
        protected void onExpandStatusChanged(RecyclerView.Adapter relatedAdapter, boolean isExpanding) {
            foldIv.setImageResource(isExpanding ? R.mipmap.list_icon_expanding : R.mipmap.list_icon_spread);
            if (isExpanding) {
                tv_typeName.setTextColor(Color.parseColor("#0A7BF8"));
                // The listener is called without a null check, so setItemCilckListener must have
                // been called before any group is expanded; the tag holds the id set in
                // onBindGroupViewHolder.
                itemCilckListener.onItemClick((Integer) tv_typeName.getTag());
            } else {
                tv_typeName.setTextColor(Color.parseColor("#444444"));
            }
        }
    }

    static class ChildVH extends RecyclerView.ViewHolder {
        TextView tv_typeName;
        TextView tv_numbers;
        ImageView iv_add;
        RelativeLayout layout_type;

        ChildVH(View itemView) {
            super(itemView);
            tv_typeName = (TextView) itemView.findViewById(R.id.tv_typeName);
            tv_numbers = (TextView) itemView.findViewById(R.id.tv_numbers);
            iv_add = (ImageView) itemView.findViewById(R.id.iv_add);
            layout_type = (RelativeLayout) itemView.findViewById(R.id.layout_type);
        }
    }
}
