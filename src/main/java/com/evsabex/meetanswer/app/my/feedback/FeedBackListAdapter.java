/*
 * Renders feedback entries as recycler rows. Each row shows the submission time and text, the
 * current user's avatar from saved preferences, and thumbnails parsed from a comma-separated image
 * string. When the entry has a reply, the row also shows the reply with its time. Tapping a
 * thumbnail routes to a photo viewer with that image's URL. The entry list is handed to the
 * constructor and read back through getData().
 */
package com.evsabex.meetanswer.app.my.feedback;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chenenyu.router.Router;
import com.rallavel.base.RecyclerViewAdapter;
import com.rallavel.interfaces.OnItemClickListener;
import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.DateUtil;
import com.rallavel.utils.DpDipConversionUtil;
import com.rallavel.utils.ImageUtils;
import com.rallavel.utils.SPUtils;
import com.rallavel.utils.StringUtils;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.user.SimpleUserInfoBean;

import java.util.List;

public class FeedBackListAdapter extends RecyclerViewAdapter<FeedBackData.FeedBack> {

    private OnItemClickListener itemCilckListener;

    public OnItemClickListener getItemCilckListener() {
        return itemCilckListener;
    }

    public void setItemCilckListener(OnItemClickListener itemCilckListener) {
        this.itemCilckListener = itemCilckListener;
    }

    public FeedBackListAdapter(Context context, List<FeedBackData.FeedBack> data) {
        super(context, data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed for layout params, with attachToRoot false, because RecyclerView
        // attaches the row itself.
        return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_feedback, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so a holder is only reused for
        // the same position.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        FeedBackData.FeedBack feedBack = getData().get(position);
        // createTime counts seconds and is scaled to milliseconds before formatting; e.g. 1
        // becomes 1000.
        myViewHolder.tv_createTime.setText(DateUtil.longToTime(feedBack.createTime * 1000, "yyyy/MM/dd HH:mm"));
        myViewHolder.tv_content.setText(feedBack.context);
        // The avatar comes from the stored user object, not from the entry, and is read from
        // preferences again on each bind.
        SimpleUserInfoBean simpleUserInfoBean = SPUtils.getObject("user_data", "simpleUserInfoBean", SimpleUserInfoBean.class);
        if (simpleUserInfoBean != null && simpleUserInfoBean.getData() != null) {
            ImageUtils.loadHead(getContext(), simpleUserInfoBean.getData().getUserImg(), myViewHolder.iv_head, R.mipmap.img_default_head_g);
        }
        if (!StringUtils.isEmpty(feedBack.img)) {
            myViewHolder.layout_img.setVisibility(View.VISIBLE);
            String[] imgs;
            // Java's split drops trailing empty parts, so "a,b" and "a,b," both give two
            // thumbnails, and "a" gives one.
            if (feedBack.img.contains(",")) {
                imgs = feedBack.img.split(",");
            } else {
                imgs = new String[]{feedBack.img};
            }
            // Removes thumbnails from an earlier bind, so rebinding the row does not duplicate
            // them.
            myViewHolder.layout_img.removeAllViews();
            for (String url : imgs) {
                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Inflated without a parent; its layout params come from mParams when it is added
                // below.
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_feedback_img, null);
                ImageView iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
                ImageView iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
                // The thumbnail layout includes a delete icon, which is hidden in this list.
                iv_delete.setVisibility(View.GONE);
                // Leaves a 10dp gap to the right of each thumbnail.
                mParams.rightMargin= DpDipConversionUtil.dip2px(getContext(),10);
                ImageUtils.loadCircleConnerImage(getContext(), url, iv_img);
                iv_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle mBundle = new Bundle();
                        // Each listener captures its own loop URL, so every thumbnail opens its
                        // own image.
                        mBundle.putString("imageUrl", url);
                        Router.build("PhotoViewActivity").with(mBundle).go(getContext());
                    }
                });
                myViewHolder.layout_img.addView(itemView, mParams);
            }
        } else {
            myViewHolder.layout_img.setVisibility(View.GONE);
        }

        myViewHolder.layout.setOnClickListener((View v) -> {
            if (CommonUtil.isFastDoubleClick(v.getId())) {
                return;
            }
        });

        // The reply block appears only when the reply text is non-empty; feedbackTime is also read
        // as seconds.
        if (!StringUtils.isEmpty(feedBack.feedback)) {
            myViewHolder.layout_md_feedback.setVisibility(View.VISIBLE);
            myViewHolder.tv_feedbackTime.setText(DateUtil.longToTime(feedBack.feedbackTime * 1000, "yyyy/MM/dd HH:mm"));
            myViewHolder.tv_feedback_content.setText(feedBack.feedback);

        } else {
            // Hidden explicitly, so a rebound row does not keep an earlier reply visible.
            myViewHolder.layout_md_feedback.setVisibility(View.GONE);
        }
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * ButterKnife.bind fills the fields below from this row view, so they can be used once the
         * constructor returns.
         */
        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Bind(R.id.layout)
        LinearLayout layout;
        @Bind(R.id.iv_head)
        ImageView iv_head;
        @Bind(R.id.tv_content)
        TextView tv_content;
        @Bind(R.id.tv_createTime)
        TextView tv_createTime;
        @Bind(R.id.layout_img)
        LinearLayout layout_img;
        @Bind(R.id.layout_md_feedback)
        LinearLayout layout_md_feedback;
        @Bind(R.id.tv_feedbackTime)
        TextView tv_feedbackTime;
        @Bind(R.id.tv_feedback_content)
        TextView tv_feedback_content;
    }
}
