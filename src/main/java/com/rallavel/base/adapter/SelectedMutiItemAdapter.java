/*
 * Adds click selection to a multi-layout RecyclerView adapter. When select mode is on, a click
 * either toggles its position in selectList (multi mode) or moves curSelectIndex to it (single
 * mode). Binding then marks each item view selected or not through setSelected. Clicks go through
 * setOnItemClick, which refuses a new pick once maxSelectCount positions are stored. setNewData
 * and clearSelected return to the default index and empty the list. Subclasses bind content in
 * onBindVH, which receives the item's index with header rows subtracted.
 */
package com.rallavel.base.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.rallavel.R;
import com.rallavel.utils.ToastTool;

import java.util.ArrayList;
import java.util.List;

/**
 * @Explain 多布局显示的选中尝试
 */

public abstract class SelectedMutiItemAdapter <T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T,BaseRVHolder> {

    /**
     * Chooses between the list-based and the single-index selection; only the three-argument
     * setSelectMode changes it.
     */
    private boolean multiSelected;
    protected int maxSelectCount=10;
    protected boolean selectMode=false;
    private int defSelectIndex=0;//默认选中项
    private int curSelectIndex=0;
    private ArrayList<Integer> selectList=new ArrayList<>();

    public SelectedMutiItemAdapter(List data) {
        super(data);

    }

    /**
     * Sets the mode, then the two-argument overload sets it again and also resets curSelectIndex
     * to defSelectIndex, so this redraws twice.
     */
    public void setSelectMode(boolean isOpen){
        selectMode=isOpen;
        notifyDataSetChanged();
        setSelectMode(isOpen,defSelectIndex);
    }

    public void setSelectMode(boolean isOpen,int defaultIndex){
        selectMode=isOpen;
        defSelectIndex=defaultIndex;
        curSelectIndex=defSelectIndex;
        notifyDataSetChanged();
    }

    /**
     * Switches between single and multi mode without resetting curSelectIndex or clearing
     * selectList.
     */
    public void setSelectMode(boolean isOpen,boolean multiSelected){
        selectMode=isOpen;
        this.multiSelected=multiSelected;
        notifyDataSetChanged();
    }

    public ArrayList<Integer> getSelectedList() {
        return selectList;
    }

    public int getDefSelectedIndex() {
        return defSelectIndex;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setDefSelectedIndex(int index){
        defSelectIndex=index;
        curSelectIndex=defSelectIndex;
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return curSelectIndex;
    }

    public void setSelectedIndex(int index){
        curSelectIndex=index;
        notifyDataSetChanged();
    }

    @Override
    public void setNewData(List<T> data) {
        // A new data set invalidates old positions, so the selection is reset before the base
        // class redraws.
        curSelectIndex=defSelectIndex;
        selectList.clear();
        super.setNewData(data);
    }

    public void clearSelected(){
        curSelectIndex=defSelectIndex;
        selectList.clear();
        notifyDataSetChanged();
    }


    /**
     * 修改选中的item点击事件
     * @param v 整个item布局
     * @param position
     */
    @Override
    public void setOnItemClick(View v, int position) {
        // Example: with maxSelectCount 10 and ten positions stored, clicking an unstored eleventh
        // position shows the tip, and the click neither changes the selection nor reaches super;
        // clicking a stored position passes so it can be deselected. Only multi mode adds to
        // selectList, so in single mode this guard does not fire.
        if (getSelectedList()!=null&&getSelectedList().size()>=maxSelectCount&&!getSelectedList().contains(position)){
            ToastTool.showCustomToast(mContext,mContext.getResources().getString(R.string.max_select_tip));
        }else{
            setClickSelectState(position);
            super.setOnItemClick(v, position);
        }

    }


    /**
     * 设置点击后item的选中状态
     * @param position
     */
    protected void setClickSelectState(int position) {
        if (selectMode){//开启了选中模式
            if (multiSelected){
                if (selectList.contains(position)){
                    // Boxing makes this remove the stored value rather than the element at index
                    // position.
                    selectList.remove(Integer.valueOf(position));
                }else{
                    selectList.add(position);
                }
            }else{
                // Redraws the previously selected row so its selected state is cleared; -1 means
                // no previous row.
                if (curSelectIndex>-1) notifyItemChanged(curSelectIndex);
                curSelectIndex=position;
            }
            notifyItemChanged(position);
        }
    }


    @Override
    public void onBindViewHolder(BaseRVHolder holder, int position) {
        if (selectMode){//开启了选中模式
            boolean isSelected=false;
            if (multiSelected){
                isSelected=selectList.contains(position);
            }else{
                isSelected=curSelectIndex==position;
            }
            // Set before super binds, so convert and onBindVH already see the item view's selected
            // state.
            holder.itemView.setSelected(isSelected);
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void convert(BaseRVHolder helper, T item) {
        // The layout position minus the header count gives the item's index within the data list.
        onBindVH(helper,item,helper.getLayoutPosition()-getHeaderLayoutCount());
    }

    public abstract void onBindVH(BaseRVHolder holder, T bean, int position);
}
