/*
 * Shows category search results with the search word highlighted, marks each row as chosen when
 * its id is already in KeywordAddNewActivity's static keyword or city lists, and lets the user
 * toggle it. Toggling builds a new event object rather than posting the row: city rows (type 4)
 * become a ProvinceCity on the city tags, and all others become a KeywordChildBean on the keyword
 * tags. Adding stops once both lists hold ten entries together.
 */
package com.evsabex.meetanswer.app.keywordNew;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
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
import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.StringUtils;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.keyword.KeywordChooseByTypeActivity;
import com.evsabex.meetanswer.app.keyword.data.KeywordChildBean;
import com.evsabex.meetanswer.app.keyword.data.SettopCateListData;
import com.evsabex.meetanswer.app.my.data.ProvinceCityData;

import java.util.List;

public class KeywordSearchNewAdapter extends RecyclerViewAdapter<SettopCateListData.SettopCate> {

    private OnItemClickListener itemCilckListener;

    public OnItemClickListener getItemCilckListener() {
        return itemCilckListener;
    }

    public void setItemCilckListener(OnItemClickListener itemCilckListener) {
        this.itemCilckListener = itemCilckListener;
    }

    public KeywordSearchNewAdapter(Context context , List<SettopCateListData.SettopCate> data) {
        super(context,data);
    }

    /**
     * Used in every bind to find and highlight the match in each name, so it should be set before
     * rows are bound.
     */
    private String keyWord;

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_keyword_search, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        final SettopCateListData.SettopCate data = getData().get(position);
        // Only the first match is coloured: for the name "Java Developer" and the word "Dev",
        // index 5 and length 3 give "Java " + coloured "Dev" + "eloper". The whole string is read
        // as HTML, so markup characters in a name are interpreted too.
        if (data.cateName!=null&&data.cateName.contains(keyWord)){
            int index = data.cateName.indexOf(keyWord);
            int len = keyWord.length();
            Spanned temp=Html.fromHtml(data.cateName.substring(0, index) + "<font color=#0A7BF8>" +
                    data.cateName.substring(index, index+len) + "</font>" +
                    data.cateName.substring(index + len));
            myViewHolder.tv_typeName.setText(temp);

        }else {
            myViewHolder.tv_typeName.setText(data.cateName);
        }
        // The selection mark is rebuilt on every bind from the static lists, not kept from earlier
        // taps.
        data.isSelect = false;
        if (!CommonUtil.isListEmpty(KeywordAddNewActivity.selectKeyList)){
            for (KeywordChildBean bean : KeywordAddNewActivity.selectKeyList){
                if (bean.getId()==data.id){
                    data.isSelect = true;
                }
            }
        }

        // City ids are strings, so the numeric id is compared as text: id 12 matches a city whose
        // id is "12".
        if (!data.isSelect&&!CommonUtil.isListEmpty(KeywordAddNewActivity.selectCityKeyList)){
            for (ProvinceCityData.ProvinceCity bean : KeywordAddNewActivity.selectCityKeyList){
                if (bean.id.equals(String.valueOf(data.id))){
                    data.isSelect = true;
                }
            }
        }

        if (data.isSelect) {
            myViewHolder.iv_fold.setBackgroundResource(R.mipmap.question_btn_select);
        } else {
            myViewHolder.iv_fold.setBackgroundResource(R.mipmap.question_btn_add);
        }
        // Memo text is trimmed for display; when StringUtils reports the memo empty, the line is
        // hidden and its old text cleared.
        if (!StringUtils.isEmpty(data.memo)){
            myViewHolder.tv_memo.setVisibility(View.VISIBLE);
            myViewHolder.tv_memo.setText(data.memo.trim());
        }else {
            myViewHolder.tv_memo.setText(null);
            myViewHolder.tv_memo.setVisibility(View.GONE);
        }

        myViewHolder.iv_fold.setOnClickListener(view -> {
            // Types 1 to 3 map to KeywordChooseByTypeActivity's type names; any other type,
            // including 4, leaves an empty string, which only the keyword path uses.
            String keyWordType="";
            if (data.type==1){
                keyWordType= KeywordChooseByTypeActivity.KEYWORD_TYPE_POSITION_NAME;
            }else if (data.type==2){
                keyWordType = KeywordChooseByTypeActivity.KEYWORD_TYPE_LEARNING_NAME;
            }else if (data.type==3){
                keyWordType = KeywordChooseByTypeActivity.KEYWORD_TYPE_OPS;
            }

            if (!data.isSelect){
                // Both lists count toward one limit of ten; at 10 or more the toast shows and
                // nothing changes.
                if (KeywordAddNewActivity.selectKeyList.size()+KeywordAddNewActivity.selectCityKeyList.size()>=10){
                    ToastTool.showCustomToast(getContext(),"添加领域数已达到上限");
                }else {
                    data.isSelect = true;
                    myViewHolder.iv_fold.setBackgroundResource(R.mipmap.question_btn_select);
                    if (data.type==4){
                        // A new ProvinceCity is built from the row's id, name and parentId as
                        // strings, so receivers get a separate object rather than the row.
                        ProvinceCityData.ProvinceCity provinceCity = new ProvinceCityData.ProvinceCity();
                        provinceCity.id = String.valueOf(data.id);
                        provinceCity.name = data.cateName;
                        provinceCity.parentId = String.valueOf(data.parentId);
                        RxBus.getDefault().post(provinceCity,"SELECT_CITY_KEYWORD");
                    }else {
                        // The count is passed as 0, not as the row's numbers.
                        KeywordChildBean keywordChildBean = new KeywordChildBean(data.cateName, data.id, 0, keyWordType);
                        RxBus.getDefault().post(keywordChildBean, "SELECT_KEYWORD");
                    }

                }
            }else {
                // Removing has no limit; it rebuilds the same kind of event object and posts it
                // under the remove tag, and because KeywordChildBean equality is by id, the fresh
                // bean equals an earlier one with the same id.
                data.isSelect = false;
                myViewHolder.iv_fold.setBackgroundResource(R.mipmap.question_btn_add);
                if (data.type==4){
                    ProvinceCityData.ProvinceCity provinceCity = new ProvinceCityData.ProvinceCity();
                    provinceCity.id = String.valueOf(data.id);
                    provinceCity.name = data.cateName;
                    provinceCity.parentId = String.valueOf(data.parentId);
                    RxBus.getDefault().post(provinceCity,"REMOVE_CITY_KEYWORD");
                }else {
                    KeywordChildBean keywordChildBean = new KeywordChildBean(data.cateName, data.id, 0, keyWordType);
                    RxBus.getDefault().post(keywordChildBean, "REMOVE_KEYWORD");
                }

            }
        });

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.layout_type)
        RelativeLayout layout_type;
        @Bind(R.id.tv_typeName)
        TextView tv_typeName;
        @Bind(R.id.tv_memo)
        TextView tv_memo;
        @Bind(R.id.iv_fold)
        ImageView iv_fold;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
