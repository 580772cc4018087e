/*
 * Renders follow or fan rows (name, optional memo, avatar and a follow-state label) and handles
 * two taps per row. Tapping the row opens that user's personal home page. Tapping the label asks
 * for confirmation and then reports the row's current position to the listener the activity set,
 * which starts the unfollow. type only decides what the home page is told.
 */
package com.evsabex.meetanswer.app.my;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chenenyu.router.Router;
import com.rallavel.base.RecyclerViewAdapter;
import com.rallavel.interfaces.OnItemClickListener;
import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.ImageUtils;
import com.rallavel.utils.StringUtils;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.my.data.FollowData;
import com.evsabex.meetanswer.utils.AlertDialogUtil;

import java.util.List;

/**
 * @desc 我的关注列表
 */
public class MyFollowAdapter extends RecyclerViewAdapter<FollowData.Follow> {

    private OnItemClickListener itemCilckListener; //点击关注回调
    /**
     * Compared only with 3, when opening a profile.
     */
    private int type; //type == 3 我的关注 | type == 4 我的粉丝

    public OnItemClickListener getItemCilckListener() {
        return itemCilckListener;
    }

    public void setItemCilckListener(OnItemClickListener itemCilckListener) {
        this.itemCilckListener = itemCilckListener;
    }

    /**
     * The activity passes its own followList and type here.
     */
    public MyFollowAdapter(Context context, List<FollowData.Follow> data, int type) {
        super(context, data);
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_mine_follow, parent, false));
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView pools holders per
     * position and never rebinds one row's holder for another row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        FollowData.Follow data = getData().get(position);
        myViewHolder.tv_name.setText(data.nickName);
        // An empty memo hides the line instead of showing blank text.
        if (!StringUtils.isEmpty(data.memo)) {
            myViewHolder.tv_memo.setVisibility(View.VISIBLE);
            myViewHolder.tv_memo.setText(data.memo);
        } else {
            myViewHolder.tv_memo.setVisibility(View.GONE);
        }
        ImageUtils.loadHead(getContext(), data.userImg, myViewHolder.iv_head, R.mipmap.img_default_head_g);
        if (data.isFollw == 1) { //已关注（1:是，0：否，2:互相关注 ）
            myViewHolder.tv_follow.setVisibility(View.VISIBLE);
            myViewHolder.tv_follow.setText("已关注");
        } else if (data.isFollw == 2) { //互相关注
            myViewHolder.tv_follow.setVisibility(View.VISIBLE);
            myViewHolder.tv_follow.setText("互相关注");
        } else {
            // Any other value, including 0 (not followed), hides the label, so only followed rows
            // offer an unfollow tap.
            myViewHolder.tv_follow.setVisibility(View.GONE);
        }
        myViewHolder.layout.setOnClickListener(view -> {
            if (!CommonUtil.isFastDoubleClick(view.getId())) {
                Bundle bundle = new Bundle();
                bundle.putString("toToken", data.toToken);
                // isAnswer is true only on the follow list (type 3); the fan list opens the
                // profile with false.
                bundle.putBoolean("isAnswer", type == 3);
                Router.build("PersonalHomeActivity").with(bundle).go(getContext());
            }
        });
        myViewHolder.tv_follow.setOnClickListener(view -> {
            // With no listener set, label taps do nothing; the fast-repeat check runs before the
            // dialog opens.
            if (itemCilckListener != null && !CommonUtil.isFastDoubleClick(view.getId())) {
                AlertDialogUtil.showCustomBottomDialog(getContext(), null, "是否确定取消关注?", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 取当前位置，列表删除过条目后绑定时的位置已过期
                        int adapterPosition = myViewHolder.getAdapterPosition();
                        // NO_POSITION means the row is no longer in the list, for example after an
                        // earlier unfollow removed it, so the confirmation is dropped.
                        if (adapterPosition != RecyclerView.NO_POSITION) {
                            itemCilckListener.onItemClick(adapterPosition);
                        }
                    }
                });
            }
        });
    }

    /**
     * ButterKnife fills this holder's fields in the constructor through the generated binder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.layout)
        RelativeLayout layout;
        @Bind(R.id.iv_head)
        ImageView iv_head;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_memo)
        TextView tv_memo;
        @Bind(R.id.tv_follow)
        TextView tv_follow;
        @Bind(R.id.iv_hasAuth)
        ImageView iv_hasAuth;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
