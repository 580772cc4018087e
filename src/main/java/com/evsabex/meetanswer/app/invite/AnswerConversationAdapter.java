/*
 * Shows the messages of one answer conversation as chat bubbles in a RecyclerView. Every row holds
 * both a left and a right bubble. onBindViewHolder hides both and clears leftover text, blur and
 * images, then shows one side by comparing the message's uid with the signed-in user's token and
 * with the role and stp tokens in the answer detail. Text marked encrypted or shared is drawn
 * blurred; images load through ImageUtils and, unless encrypted or shared, open PhotoViewActivity
 * through Router when tapped. The user bean and detail data are given at construction and read on
 * every bind.
 */
package com.evsabex.meetanswer.app.invite;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.os.Bundle;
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

import com.chenenyu.router.Router;
import com.rallavel.base.RecyclerViewAdapter;
import com.rallavel.interfaces.OnItemClickListener;
import com.rallavel.utils.DateUtil;
import com.rallavel.utils.ImageUtils;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.invite.data.AnswerDetailData;
import com.evsabex.meetanswer.app.mall.data.ConversationData;
import com.evsabex.meetanswer.user.LoginUserBean;

import java.util.List;

public class AnswerConversationAdapter extends RecyclerViewAdapter<ConversationData.Conversation> {

    private OnItemClickListener itemCilckListener;

    public OnItemClickListener getItemCilckListener() {
        return itemCilckListener;
    }

    public void setItemCilckListener(OnItemClickListener itemCilckListener) {
        this.itemCilckListener = itemCilckListener;
    }

    /**
     * Source of roleToken and stpToken; it is read on every bind, so its data must not be null.
     */
    private AnswerDetailData detailData;
    LoginUserBean loginUserBean;

    public AnswerConversationAdapter(Context context, List<ConversationData.Conversation> data, LoginUserBean loginUserBean, AnswerDetailData detailData) {
        super(context, data);
        this.loginUserBean = loginUserBean;
        this.detailData = detailData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because every row uses the same two-sided layout; attachToRoot is
        // false since RecyclerView adds the view itself.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_answer_conversation, parent, false));
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a pooled holder is only reused for the same
        // position, and RecyclerView keeps a separate pool per type.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder viewHolder = ((MyViewHolder) holder);
        final ConversationData.Conversation data = getData().get(position);
        // Holders are reused, so every visible part is reset before the branches below turn on
        // only what this message needs.
        viewHolder.layout_left.setVisibility(View.GONE);
        viewHolder.layout_right.setVisibility(View.GONE);

        viewHolder.tv_message_left.setText(null);
        viewHolder.tv_message_right.setText(null);

        viewHolder.iv_message_left.setVisibility(View.GONE);
        viewHolder.iv_message_right.setVisibility(View.GONE);

        // Right side means the message is the signed-in user's own, or it comes from the roleToken
        // sender while the signed-in user is not the stpToken. For example, with user A, role B
        // and stp C, a message from B goes on the right; if the user were C, the same message
        // would go on the left.
        boolean showOnRight = false;
        // uid is compared with equals, so every message must carry a non-null uid.
        if (data.uid.equals(loginUserBean.getData().getToken())) {
            showOnRight = true;
        } else if (!data.uid.equals(loginUserBean.getData().getToken()) && data.uid.equals(detailData.data.roleToken) && !loginUserBean.getData().getToken().equals(detailData.data.stpToken)) {
            showOnRight = true;
        }
        if (showOnRight) {
            //自己的消息
            viewHolder.layout_left.setVisibility(View.GONE);
            viewHolder.layout_right.setVisibility(View.VISIBLE);

            // Own messages use the normal right bubble, while role-token messages shown on the
            // right use the white variant.
            if (data.uid.equals(loginUserBean.getData().getToken())) {
                viewHolder.layout_bg_right.setBackgroundResource(R.drawable.bg_message_right);
            } else if (!data.uid.equals(loginUserBean.getData().getToken()) && data.uid.equals(detailData.data.roleToken) && !loginUserBean.getData().getToken().equals(detailData.data.stpToken)) {
                viewHolder.layout_bg_right.setBackgroundResource(R.drawable.bg_message_right_white);
            } else {
                viewHolder.layout_bg_right.setBackgroundResource(R.drawable.bg_message_right);
            }

            // The paint keeps its mask filter between binds, so without this reset a plain message
            // would stay blurred after an encrypted one used this row.
            viewHolder.tv_message_right.getPaint().setMaskFilter(null);

            // dataType 0 is text and 1 is an image; any other value leaves both the text and the
            // image of the bubble empty or hidden.
            if (data.dataType == 0) {
                if (data.isEncrypt == 1 || data.isShare) {
                    //加密消息
                    viewHolder.tv_message_right.setText(data.context);
                    // The blur radius is half the text size, so 32px text gives a radius of 16.
                    float radius = viewHolder.tv_message_right.getTextSize() / 2F;
                    BlurMaskFilter filter = new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);
                    viewHolder.tv_message_right.getPaint().setMaskFilter(filter);
                } else {
                    viewHolder.tv_message_right.setText(data.context);
                }
            } else if (data.dataType == 1) {
                //图片数据
                viewHolder.iv_message_right.setVisibility(View.VISIBLE);
                // Shared images never load the context URL; only the placeholder is shown.
                if (data.isShare) {
                    viewHolder.iv_message_right.setImageResource(R.mipmap.list_img_default_pic2);
                } else {
                    ImageUtils.loadImageWithPlace(getContext(), data.context, viewHolder.iv_message_right, R.mipmap.list_img_default_pic2);
                }

                // A new listener replaces the old one on each bind. Taps on encrypted or shared
                // images do nothing, and other taps pass context to the viewer as imageUrl.
                viewHolder.iv_message_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data.isEncrypt == 1 || data.isShare) {
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("imageUrl", data.context);
                            Router.build("PhotoViewActivity").with(bundle).go(getContext());
                        }

                    }
                });
            }

            // createTime is in seconds. The L suffix makes the product long, so 1500000000 becomes
            // 1500000000000 ms instead of overflowing int.
            viewHolder.tv_time_right.setText(DateUtil.longToTime(data.createTime * 1000L, "yyyy/MM/dd HH:mm"));

            // Messages from the stpToken sender get the fixed question avatar instead of userImg.
            if (detailData.data.stpToken.equals(data.uid)) {
                viewHolder.iv_head_right.setBackgroundResource(R.mipmap.img_default_head_question);
            } else {
                ImageUtils.loadHead(getContext(), data.userImg, viewHolder.iv_head_right, R.mipmap.img_default_head_g);
            }
        } else {
            //别人的消息
            viewHolder.layout_left.setVisibility(View.VISIBLE);
            viewHolder.layout_right.setVisibility(View.GONE);
            // This is the same reset as on the right side, needed because the left text view also
            // keeps its blur.
            viewHolder.tv_message_left.getPaint().setMaskFilter(null);

            // The left branch mirrors the right one, so a change to either should be made to both.
            if (data.dataType == 0) {
                if (data.isEncrypt == 1 || data.isShare) {
                    //加密消息
                    viewHolder.tv_message_left.setText(data.context);
                    float radius = viewHolder.tv_message_left.getTextSize() / 2F;
                    BlurMaskFilter filter = new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);
                    viewHolder.tv_message_left.getPaint().setMaskFilter(filter);
                } else {
                    viewHolder.tv_message_left.setText(data.context);
                }
            } else if (data.dataType == 1) {
                //图片数据
                viewHolder.iv_message_left.setVisibility(View.VISIBLE);
                if (data.isShare) {
                    viewHolder.iv_message_left.setImageResource(R.mipmap.list_img_default_pic2);
                } else {
                    ImageUtils.loadImageWithPlace(getContext(), data.context, viewHolder.iv_message_left, R.mipmap.list_img_default_pic2);
                }

                viewHolder.iv_message_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data.isEncrypt == 1 || data.isShare) {
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("imageUrl", data.context);
                            Router.build("PhotoViewActivity").with(bundle).go(getContext());
                        }
                    }
                });
            }

            viewHolder.tv_time_left.setText(DateUtil.longToTime(data.createTime * 1000L, "yyyy/MM/dd HH:mm"));
            if (detailData.data.stpToken.equals(data.uid)) {
                viewHolder.iv_head_left.setBackgroundResource(R.mipmap.img_default_head_question);
            } else {
                ImageUtils.loadHead(getContext(), data.userImg, viewHolder.iv_head_left, R.mipmap.img_default_head_g);
            }

        }
    }


    /**
     * Fields are package-private so the binder can assign them, and all eleven are required in
     * adapter_answer_conversation.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.layout_left)
        LinearLayout layout_left;
        @Bind(R.id.tv_message_left)
        TextView tv_message_left;
        @Bind(R.id.tv_time_left)
        TextView tv_time_left;
        @Bind(R.id.iv_head_left)
        ImageView iv_head_left;
        @Bind(R.id.iv_message_left)
        ImageView iv_message_left;

        @Bind(R.id.layout_bg_right)
        RelativeLayout layout_bg_right;
        @Bind(R.id.layout_right)
        RelativeLayout layout_right;
        @Bind(R.id.tv_message_right)
        TextView tv_message_right;
        @Bind(R.id.tv_time_right)
        TextView tv_time_right;
        @Bind(R.id.iv_head_right)
        ImageView iv_head_right;
        @Bind(R.id.iv_message_right)
        ImageView iv_message_right;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor means every field is set before the first
            // onBindViewHolder reads it.
            ButterKnife.bind(this, itemView);
        }
    }
}
