/*
 * Lists cities for keyword selection. Rows whose parentId is "0" act as top-level entries: they
 * show an arrow and report taps on the row to the item click listener. Other rows show an add or
 * selected toggle that flips the entry's isSelect and posts it on RxBus. A row is added only while
 * KeywordAddNewActivity's two static selection lists hold fewer than ten entries together.
 */
package com.evsabex.meetanswer.app.keywordNew;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rallavel.base.RecyclerViewAdapter;
import com.rallavel.base.rxbus.RxBus;
import com.rallavel.interfaces.OnItemClickListener;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.my.data.ProvinceCityData;

import java.util.List;

public class KeywordCityAdapter extends RecyclerViewAdapter<ProvinceCityData.ProvinceCity> {

    /**
     * Set by the owner; while it is null, taps on top-level rows do nothing.
     */
    private OnItemClickListener itemCilckListener;

    public OnItemClickListener getItemCilckListener() {
        return itemCilckListener;
    }

    public void setItemCilckListener(OnItemClickListener itemCilckListener) {
        this.itemCilckListener = itemCilckListener;
    }

    public KeywordCityAdapter(Context context , List<ProvinceCityData.ProvinceCity> data) {
        super(context,data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new KeywordCityAdapter.MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_keyword_city, parent, false));
    }

    /**
     * Returning the position gives each row its own view type, so a holder is only reused for the
     * same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        final ProvinceCityData.ProvinceCity data = getData().get(position);
        // Rows below the top level get the toggle, drawn from isSelect; top-level rows get the
        // arrow instead.
        if (!data.parentId.equals("0")){
            myViewHolder.iv_fold.setVisibility(View.VISIBLE);
            myViewHolder.iv_arrow_right.setVisibility(View.GONE);
            if (data.isSelect) {
                myViewHolder.iv_fold.setBackgroundResource(R.mipmap.question_btn_select);
            } else {
                myViewHolder.iv_fold.setBackgroundResource(R.mipmap.question_btn_add);
            }
        }else {
            myViewHolder.iv_fold.setVisibility(View.GONE);
            myViewHolder.iv_arrow_right.setVisibility(View.VISIBLE);
        }

        myViewHolder.tv_typeName.setText(data.name);
        // Taps on the row body only reach the listener for top-level rows, with the bound
        // position.
        myViewHolder.layout_type.setOnClickListener(view -> {
            if (itemCilckListener != null&&data.parentId.equals("0")) {
                itemCilckListener.onItemClick(position);
            }
        });

        myViewHolder.iv_fold.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // The limit counts both static lists together: with 7 keywords and 3 cities
                // chosen, 7 + 3 = 10 reaches the limit, and the toast shows without changing the
                // row.
                if (!data.isSelect){
                    if (KeywordAddNewActivity.selectKeyList.size()+KeywordAddNewActivity.selectCityKeyList.size()>=10){
                        ToastTool.showCustomToast(getContext(),"添加领域数已达到上限");
                    }else {
                        data.isSelect = true;
                        myViewHolder.iv_fold.setBackgroundResource(R.mipmap.question_btn_select);
                        // The row object itself is posted, so receivers get the same instance
                        // whose isSelect was just set.
                        RxBus.getDefault().post(data,"SELECT_CITY_KEYWORD");
                    }
                }else {
                    // Deselecting is never limited; the entry is posted under the remove tag.
                    data.isSelect = false;
                    myViewHolder.iv_fold.setBackgroundResource(R.mipmap.question_btn_add);
                    RxBus.getDefault().post(data , "REMOVE_CITY_KEYWORD");
                }
            }
        });

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.layout_type)
        LinearLayout layout_type;
        @Bind(R.id.tv_typeName)
        TextView tv_typeName;
        @Bind(R.id.iv_arrow_right)
        ImageView iv_arrow_right;
        @Bind(R.id.iv_fold)
        ImageView iv_fold;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
