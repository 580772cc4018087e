/*
 * Draws each province or city row, with an arrow on rows that open a city level and a check mark
 * on the chosen row. The activity switches levels with setChooseCity. A row click moves the check
 * mark and then passes the position to the activity's listener, which changes the shared list.
 */
package com.evsabex.meetanswer.app.question;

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
import com.rallavel.interfaces.OnItemClickListener;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.my.data.ProvinceCityData;

import java.util.List;

public class ChooseCityListAdapter extends RecyclerViewAdapter<ProvinceCityData.ProvinceCity> {

    private OnItemClickListener itemCilckListener;
    private ImageView hasChooseIv;//当前选中的省，市
    /**
     * Set by the activity: true while cities are shown, which hides every arrow and lets any
     * tapped row take the check mark.
     */
    private boolean chooseCity;

    public OnItemClickListener getItemCilckListener() {
        return itemCilckListener;
    }

    public void setItemCilckListener(OnItemClickListener itemCilckListener) {
        this.itemCilckListener = itemCilckListener;
    }

    public ChooseCityListAdapter(Context context, List<ProvinceCityData.ProvinceCity> data) {
        super(context, data);
    }

    public void setChooseCity(boolean chooseCity){
        this.chooseCity =chooseCity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_choose_city, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so RecyclerView never reuses
        // one row's holder for another position.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        ProvinceCityData.ProvinceCity data = getData().get(position);

        myViewHolder.tv_name.setText(data.name);
        // Every bind hides the check mark and forgets the tracked row, so refreshing the list
        // clears any visible selection.
        hasChooseIv = null;
        myViewHolder.iv_choose.setVisibility(View.GONE);
        // The arrow shows only on province rows, not on "不限" and not at the city level.
        if (data.name.equals("不限")) {
            myViewHolder.iv_foldIv.setVisibility(View.GONE);
        } else if (chooseCity) {
            myViewHolder.iv_foldIv.setVisibility(View.GONE);
        } else {
            myViewHolder.iv_foldIv.setVisibility(View.VISIBLE);
            if (hasChooseIv != null) {
                hasChooseIv.setVisibility(View.GONE);
                hasChooseIv = null;
            }
        }

        // The position is captured when the row is bound. At position 0, or at the city level, the
        // check mark moves here and the earlier one is hidden. For example, tapping city row 2 and
        // then row 5 hides row 2's mark and shows row 5's. Tapping a province shows no mark.
        myViewHolder.layout.setOnClickListener(view -> {
            if (itemCilckListener != null) {
                if (position == 0 || chooseCity) {
                    if (hasChooseIv != null) {
                        hasChooseIv.setVisibility(View.GONE);
                        hasChooseIv = null;
                    }
                    hasChooseIv = myViewHolder.iv_choose;
                    myViewHolder.iv_choose.setVisibility(View.VISIBLE);
                }
                itemCilckListener.onItemClick(position);
            }
        });
    }

    /**
     * Binds its four view fields from the inflated row in the constructor.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.layout)
        LinearLayout layout;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.iv_foldIv)
        ImageView iv_foldIv;
        @Bind(R.id.iv_choose)
        ImageView iv_choose;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
