/*
 * Shows a two-level province and city picker. The list comes once from the user model, with a "不限"
 * entry put first, and is kept twice: a full copy for the province level and the list the adapter
 * shows. Tapping a province swaps the shown list for its cities. The title's left button goes back
 * to provinces or leaves the screen. The right "确定" button posts the chosen entry on the RxBus
 * under "CHOOSE_CITY" and closes. The success callback calls mAdapter, so setListAdapter must run
 * before a request result arrives.
 */
package com.evsabex.meetanswer.app.question;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.rallavel.base.BaseBackActivity;
import com.rallavel.base.rxbus.RxBus;
import com.rallavel.bean.TopTitleModel;
import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.interfaces.OnItemClickListener;
import com.rallavel.listener.TopTitleOnCilckListener;
import com.rallavel.utils.StatusBarUtils;
import com.rallavel.utils.ToastTool;
import com.rallavel.utils.TopTitleUtil;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.my.data.ProvinceCityData;
import com.evsabex.meetanswer.model.IUserModel;
import com.evsabex.meetanswer.model.UserModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseCityListActivity extends BaseBackActivity {

    @Bind(R.id.topTitleLayout)
    LinearLayout topTitleLayout;
    @Bind(R.id.status_tx)
    TextView status_tx;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.tv_tips)
    TextView tv_tips;

    /**
     * Gets provinceCityList in setListAdapter. This activity edits that same list in place and
     * then calls notifyDataSetChanged, rather than giving the adapter a new list.
     */
    private ChooseCityListAdapter mAdapter;

    /**
     * Static, so every instance of this activity uses one model object.
     */
    private static IUserModel iUserModel = new UserModel();
    /**
     * Holds "不限" plus every province returned, and is used to refill the shown list when going
     * back from the city level.
     */
    public List<ProvinceCityData.ProvinceCity> provinceCityTotalList = new ArrayList<>();
    /**
     * The rows on screen: either the province level or the cities of one province.
     */
    public List<ProvinceCityData.ProvinceCity> provinceCityList = new ArrayList<>();

    /**
     * False while provinces are shown and true while cities are shown; each change is also passed
     * to the adapter through setChooseCity.
     */
    private boolean chooseCity = false;

    /**
     * The entry posted on confirm. It is null until "不限" or a city is tapped, and going back to
     * provinces does not clear it.
     */
    private ProvinceCityData.ProvinceCity provinceCity;

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_choose_city;
    }

    @Override
    public void initView(View view) {
        initTitleView();
        setListAdapter();
    }

    /**
     * 初始化头部
     */
    private void initTitleView() {
        steepStatusBar();
        StatusBarUtils.transparencyBar(this);
        // Sets the spacer view's height to the status bar height so the title sits below the
        // transparent status bar.
        int statusHeight = WindowsUtil.getStatusHeight(this);
        status_tx.setHeight(statusHeight);
        // From API 23 the spacer is white and StatusBarLightMode is called; older versions get a
        // black spacer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status_tx.setBackgroundColor(Color.WHITE);
            StatusBarUtils.StatusBarLightMode(this, 3);
        } else {
            status_tx.setBackgroundColor(Color.BLACK);
        }

        TopTitleUtil topTitleUtil = new TopTitleUtil();
        TopTitleModel topTitleModel = new TopTitleModel();
        topTitleModel.setTitleName("选择限定城市");
        topTitleModel.setLeftIconId(R.mipmap.nav_btn_return);
        topTitleModel.setLeftType(TopTitleUtil.IMG);
        topTitleUtil.setLeftCilcklistener(new TopTitleOnCilckListener() {
            @Override
            public void onClick(View view) {
                // At the city level, refills the shown list from the full copy and returns to the
                // province level instead of closing.
                if (chooseCity) {
                    tv_tips.setText("选择省份");
                    chooseCity = false;
                    provinceCityList.clear();
                    provinceCityList.addAll(provinceCityTotalList);
                    mAdapter.setChooseCity(chooseCity);
                    mAdapter.notifyDataSetChanged();
                } else {
                    onBackPressedSupport();
                }
            }
        });

        topTitleModel.setRightType(TopTitleUtil.TEXT);
        topTitleModel.setRightText("确定");
        topTitleUtil.setRightCilcklistener(new TopTitleOnCilckListener() {
            @Override
            public void onClick(View view) {
                // Does nothing until an entry has been picked, so confirming with no choice keeps
                // the screen open.
                if (provinceCity != null) {
                    RxBus.getDefault().post(provinceCity, "CHOOSE_CITY");
                    onBackPressedSupport();
                }
            }
        });

        View topTitleView = topTitleUtil.getTopTitleView(this, topTitleModel);
        // The title bar is built in code and added into the empty header container.
        topTitleLayout.addView(topTitleView);
    }

    @Override
    public void doBusiness(Context mContext) {
        getProvinceCityAppList(mContext);
    }

    private void setListAdapter() {
        mAdapter = new ChooseCityListAdapter(this, provinceCityList);
        mAdapter.setItemCilckListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // The "不限" row is found by its name. Tapping it makes that row the result at once
                // and leaves the list at the province level.
                if (provinceCityList.get(pos).name.equals("不限")) {
                    chooseCity = false;
                    provinceCity = provinceCityList.get(pos);
                } else {
                    int selectedParent = 0;
                    ProvinceCityData.ProvinceCity province = null;
                    // At the province level, a tap opens that province. The shown list is replaced
                    // by province.list, its cities, and provinceCity is not changed. For example,
                    // tapping row 3 shows that province's cities in place of all provinces.
                    if (!chooseCity) {
                        tv_tips.setText("选择城市");
                        chooseCity = true;
                        mAdapter.setChooseCity(chooseCity);
                        province = provinceCityList.get(pos);
                        provinceCityList.clear();
                        provinceCityList.addAll(province.list);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // At the city level, a tap records that city as the result to post.
                        provinceCity = provinceCityList.get(pos);
                        if (selectedParent != 0) {
                            provinceCity.parentName = province.parentName;
                        }
                    }

                }
            }
        });
        recyclerView.setAdapter(mAdapter);
        // The layout manager refuses vertical scrolling, so the list does not scroll.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁止上下滑动
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * 获取省市列表
     */
    public void getProvinceCityAppList(Context context) {
        // Builds the request body with id, name and parentId fields. A JSONException from put is
        // only printed.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", "");
            jsonObject.put("name", "");
            jsonObject.put("parentId", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        iUserModel.getProvinceCityAppList(context, jsonObject, new AfterRequestSuccessListener<ProvinceCityData>() {
            @Override
            public void success(ProvinceCityData data) {
                // Only a non-null response with a non-null data list fills the lists. The "不限"
                // entry, with only its name set, goes in first and the provinces follow. For
                // example, 34 provinces give 35 rows with "不限" at position 0, which the adapter
                // relies on. The lists are appended to, not cleared, so a second successful call
                // adds the rows again.
                if (data != null && data.data != null) {

                    ProvinceCityData.ProvinceCity provinceCity = new ProvinceCityData.ProvinceCity();
                    provinceCity.name = "不限";
                    provinceCityList.add(provinceCity);
                    provinceCityTotalList.add(provinceCity);

                    provinceCityList.addAll(data.data);
                    provinceCityTotalList.addAll(data.data);

                    mAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void failure() {
            }

            @Override
            public void parsingError(String msg) {
                // A parsing error shows its message in a toast.
                ToastTool.showCustomToast(context, msg);
            }
        });
    }
}
