/*
 * Shows conversation comments in a RecyclerView, each row giving a nickname, the comment text and
 * a formatted creation time. Each row is inflated from one layout, and MyViewHolder binds its
 * TextViews through ButterKnife. onBindViewHolder then fills them from the base adapter's data
 * list at that position.
 */
package com.evsabex.meetanswer.app.invite;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rallavel.base.RecyclerViewAdapter;
import com.rallavel.interfaces.OnItemClickListener;
import com.rallavel.utils.DateUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.invite.data.PjConversationData;
import com.evsabex.meetanswer.app.mall.data.SettopInfoData;
import com.evsabex.meetanswer.model.IUserModel;
import com.evsabex.meetanswer.model.UserModel;
import com.evsabex.meetanswer.user.LoginUserBean;
import com.evsabex.meetanswer.user.UserManager;

import java.util.List;

public class PjConversationAdapter extends RecyclerViewAdapter<PjConversationData.PjConversation> {
    private  LoginUserBean userBean;
    private  IUserModel iUserModel = new UserModel();
    private OnItemClickListener itemCilckListener;
    private boolean isInvite;
    private SettopInfoData.SettopInfo settopInfo;

    public OnItemClickListener getItemCilckListener() {
        return itemCilckListener;
    }

    public void setItemCilckListener(OnItemClickListener itemCilckListener) {
        this.itemCilckListener = itemCilckListener;
    }

    public PjConversationAdapter(Context context, List<PjConversationData.PjConversation> data, SettopInfoData.SettopInfo settopInfo) {
        super(context, data);
        this.settopInfo=settopInfo;
        // userBean is only read while a user is logged in when the adapter is built, and it is not
        // refreshed afterwards. Without a logged-in user it stays null.
        if(UserManager.getInstance().isLogin()){
            userBean = UserManager.getInstance().getUserBean();
        }

    }

    public void setIsInvite(boolean isInvite){
        this.isInvite=isInvite;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_pj_conversation, parent, false));
    }

    /**
     * Returning the position gives every row its own view type. RecyclerView then never reuses a
     * holder made for one position at another, so it creates a holder for each row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        PjConversationData.PjConversation data = getData().get(position);
        myViewHolder.tv_nickname.setText(data.nickName);
        myViewHolder.tv_content.setText(data.context);
        // createTime is taken as seconds. Multiplying by 1000L turns it into milliseconds using
        // long arithmetic, so 1600000000 becomes 1600000000000, which is then formatted as
        // year/month/day hour:minute.
        myViewHolder.tv_time.setText(DateUtil.longToTime(data.createTime*1000L, "yyyy/MM/dd HH:mm"));
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_nickname)
        TextView tv_nickname;
        @Bind(R.id.tv_content)
        TextView tv_content;
        @Bind(R.id.tv_time)
        TextView tv_time;


        public MyViewHolder(View view) {
            super(view);
            // Binding in the constructor fills the @Bind fields before onBindViewHolder writes
            // text into them.
            ButterKnife.bind(this, view);
        }
    }

}
