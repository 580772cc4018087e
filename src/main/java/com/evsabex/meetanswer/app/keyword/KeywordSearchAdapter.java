/*
 * Lists KeywordChildBean search results, showing each with its person count and a select toggle
 * and highlighting in blue the first occurrence of the search keyword in its category name. Taps
 * flip the bean's selected flag and post the bean on RxBus under SELECT_KEYWORD or REMOVE_KEYWORD.
 * Unlike the group adapter, it does not touch KeywordChooseDialog.selectKeyList and leaves that to
 * whoever handles those events.
 */
package com.evsabex.meetanswer.app.keyword;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rallavel.base.RecyclerViewAdapter;
import com.rallavel.base.rxbus.RxBus;
import com.rallavel.interfaces.OnItemClickListener;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.keyword.data.KeywordChildBean;

import java.util.List;

public class KeywordSearchAdapter extends RecyclerViewAdapter<KeywordChildBean> {

    private OnItemClickListener itemCilckListener;
    /**
     * Must be non-null by the time rows with a name are bound, since String.contains throws on
     * null.
     */
    private String keyWord;

    public OnItemClickListener getItemCilckListener() {
        return itemCilckListener;
    }

    public void setItemCilckListener(OnItemClickListener itemCilckListener) {
        this.itemCilckListener = itemCilckListener;
    }

    public KeywordSearchAdapter(Context context, List<KeywordChildBean> data) {
        super(context, data);

    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_keywords_child, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are not shared between positions.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        final KeywordChildBean data = getData().get(position);
        // A null name leaves whatever text the holder's title view already had.
        if (data.getCateName() != null) {
            // If the name does not contain the keyword, the name is shown without highlighting.
            // An empty keyword matches at index 0 and
            // highlights nothing.
            if (data.getCateName().contains(keyWord)) {
                // For the name "Android dev" and the keyword "dev", index is 8 and len is 3, so
                // the pieces are "Android ", then "dev" inside the font tag, then an empty tail.
                // htmlEncode keeps characters such as < or & in names from being read as markup.
                int index = data.getCateName().indexOf(keyWord);
                int len = keyWord.length();
                // highlight the matched part of the name
                Spanned temp = Html.fromHtml(TextUtils.htmlEncode(data.getCateName().substring(0, index)) + "<font color=#0A7BF8>" +
                        TextUtils.htmlEncode(data.getCateName().substring(index, index + len)) + "</font>" +
                        TextUtils.htmlEncode(data.getCateName().substring(index + len)));
                myViewHolder.tv_typeName.setText(temp);
            } else {
                myViewHolder.tv_typeName.setText(data.getCateName());
            }
        }
        // The count gets the 人 suffix, so 12 becomes "12人".
        myViewHolder.tv_numbers.setText(data.getNumbers() + "人");
        if (data.isSelcet()) {
            myViewHolder.iv_add.setBackgroundResource(R.mipmap.question_btn_select);
        } else myViewHolder.iv_add.setBackgroundResource(R.mipmap.question_btn_add);
        // The bean itself is toggled, so the new state survives a rebind of this row.
        myViewHolder.layout_type.setOnClickListener(view -> {
            if (!data.isSelcet()) {
                data.setSelcet(true);
                myViewHolder.iv_add.setBackgroundResource(R.mipmap.question_btn_select);
                RxBus.getDefault().post(data, "SELECT_KEYWORD");
            } else {
                data.setSelcet(false);
                myViewHolder.iv_add.setBackgroundResource(R.mipmap.question_btn_add);
                RxBus.getDefault().post(data, "REMOVE_KEYWORD");
            }
        });

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_typeName)
        TextView tv_typeName;
        @Bind(R.id.tv_numbers)
        TextView tv_numbers;
        @Bind(R.id.iv_add)
        ImageView iv_add;
        @Bind(R.id.layout_type)
        RelativeLayout layout_type;

        public MyViewHolder(View view) {
            super(view);
            // Uses the generated MyViewHolder ViewBinder, so all four ids must be in
            // adapter_keywords_child.
            ButterKnife.bind(this, view);
        }
    }


}
