/*
 * Adapter that shows each liked answer as a row and lets the user remove the like from the row
 * itself. onBindViewHolder fills a MyViewHolder from the answer at its position, forwards row taps
 * to the listener set by the screen, and wires the more button to a confirmation dialog.
 * Confirming calls addOrCancelCollection, which sends the request through the invite model. On
 * success it removes the item from the shared list and tells the RecyclerView about both the
 * removal and the shifted rows.
 */
package com.evsabex.meetanswer.app.my.collect;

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
import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.interfaces.OnItemClickListener;
import com.rallavel.utils.ImageUtils;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.api.CommonResultData;
import com.evsabex.meetanswer.model.IInviteModel;
import com.evsabex.meetanswer.model.InviteModel;
import com.evsabex.meetanswer.utils.AlertDialogUtil;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONObject;

/**
 * Description:我的喜欢答案列表适配器
 */
public class MyCollectAnswerAdapter extends RecyclerViewAdapter<MyCollectAnswerData.CollectAnswer> {

    /**
     * Formats prices to two decimals, so a price of 12.5 is shown as 12.50.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    private OnItemClickListener itemCilckListener;
    /**
     * Model used only for the remove-like request made from a row's dialog.
     */
    private IInviteModel iInviteModel = new InviteModel();
    /**
     * The same list object the screen passes in, so list.remove also shrinks the screen's
     * answerList.
     */
    List<MyCollectAnswerData.CollectAnswer> list;

    public OnItemClickListener getItemCilckListener() {
        return itemCilckListener;
    }

    public void setItemCilckListener(OnItemClickListener itemCilckListener) {
        this.itemCilckListener = itemCilckListener;
    }

    public MyCollectAnswerAdapter(Context context, List<MyCollectAnswerData.CollectAnswer> data) {
        super(context, data);
        list = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_my_collect_answer, parent, false));
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        //列表数据对象
        MyCollectAnswerData.CollectAnswer data = getData().get(position);
        myViewHolder.tv_title.setText(data.title);
        myViewHolder.layout_head.setVisibility(View.GONE);
        myViewHolder.tv_summary.setText(data.summary);
        myViewHolder.layout_head.setVisibility(View.VISIBLE); //赋值后加载头像
        ImageUtils.loadHead(getContext(), data.userImg, myViewHolder.iv_head, R.mipmap.img_default_head_g);
        myViewHolder.tv_name.setText(data.nickName);


        // the answer author's memo
        myViewHolder.tv_memo.setText(data.memo);

        // Each count or price is written only when it is above zero; for example, a price of 9.9
        // shows as 售价¥9.90 ·, while a price of 0 leaves tv_price unchanged.
        if (data.price > 0.00) {
            myViewHolder.tv_price.setText("售价¥" + df.format(data.price) + " · ");
        }
        // The support and opposition counts arrive as strings, so they are parsed with
        // Double.valueOf for the test but shown as received; for example, "3" gives 3支持 ·.
        if (Double.valueOf( data.totalSupportNumber) > 0.00) {
            myViewHolder.tv_support.setText(data.totalSupportNumber + "支持 · ");
        }
        if (Double.valueOf(data.totalOppositionNumber) > 0.00) {
            myViewHolder.tv_opposition.setText(data.totalOppositionNumber + "反对 · ");
        }
        if (data.totalPjNumber > 0.00) {
            myViewHolder.tv_pj.setText(data.totalPjNumber + "评论 · ");
        }
        if (data.totalCNumber > 0) {
            myViewHolder.tv_collect.setText(data.totalCNumber + "喜欢");
        }

        // The lambda captures position at bind time; after a removal the later rows are rebound,
        // so their captured positions move down by one.
        myViewHolder.layout.setOnClickListener((view) -> {
            if (itemCilckListener != null) {
                itemCilckListener.onItemClick(position);
            }
        });

        myViewHolder.iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's action sends type 2 with this answer's id to addOrCancelCollection,
                // whose success toast reports a cancellation.
                AlertDialogUtil.showCustomOneViewDialog(getContext(), "取消喜欢", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        addOrCancelCollection(getContext(), data.id, 2, position);
                    }
                });
            }
        });
    }

    /**
     * Posts objectId and type as JSON. pos must still be the item's index in list when the
     * response arrives, because the item is removed by index. Example: with five items and pos 1,
     * the item is removed, row 1 is announced as removed, and rows 1 to 3 of the remaining four
     * are rebound.
     */
    public void addOrCancelCollection(Context context, String objectId, int type, int pos) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("objectId", objectId);
            jsonObject.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        iInviteModel.addOrCancelCollection(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData response) {
                if (response != null && response.isSuccess()) {
                    ToastTool.showToast(context, "取消成功");
                    if (list != null) {
                        list.remove(pos);
                        notifyItemRangeRemoved(pos, 1);
                        //后面的条目重新绑定，刷新点击事件里的位置
                        notifyItemRangeChanged(pos, list.size() - pos);
                    }
                }
            }

            // A failed request leaves the list and the rows unchanged and shows no message.
            @Override
            public void failure() {
            }

            @Override
            public void parsingError(String msg) {
                ToastTool.showCustomToast(context, msg);
            }
        });
    }

    /**
     * Row holder whose fields ButterKnife fills in its constructor from the inflated
     * adapter_my_collect_answer view.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.layout)
        LinearLayout layout;
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_summary)
        TextView tv_summary;
        @Bind(R.id.iv_unread)
        ImageView iv_unread;
        @Bind(R.id.tv_price)
        TextView tv_price;
        @Bind(R.id.tv_support)
        TextView tv_support;
        @Bind(R.id.tv_opposition)
        TextView tv_opposition;
        @Bind(R.id.tv_pj)
        TextView tv_pj;
        @Bind(R.id.tv_collect)
        TextView tv_collect;
        @Bind(R.id.layout_head)
        LinearLayout layout_head;
        @Bind(R.id.iv_head)
        ImageView iv_head;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_memo)
        TextView tv_memo;
        @Bind(R.id.iv_more)
        ImageView iv_more;


        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
