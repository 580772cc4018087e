/*
 * Shows a province-then-city picker as a bottom dialog and passes the chosen pair to a listener
 * when the user confirms. The province-city tree is fetched through the user model, and the
 * response fills both wheels and preselects the first province and its first city. When a wheel
 * comes to rest it overwrites the current selection, and confirm hands over whatever is selected
 * at that moment. All state is held in static fields, so initCityChooseDialog resets it on every
 * opening, and only one picker's state exists at a time.
 */
package com.evsabex.meetanswer.app.my.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.ToastTool;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.my.data.ProvinceCityData;
import com.evsabex.meetanswer.model.IUserModel;
import com.evsabex.meetanswer.model.UserModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CityChooseDialog {

    /**
     * Static, so each initCityChooseDialog call replaces the listener left by an earlier dialog.
     */
    private static OnSelectListener onSelectListener;
    /**
     * Cached top-level province list; the response fills it only while it is empty, and init
     * clears it so each dialog starts over.
     */
    private static List<ProvinceCityData.ProvinceCity> provinceCityList = new ArrayList<>();
    /**
     * Current picks; they stay null until the response arrives or a wheel settles, so confirming
     * before then reports nulls.
     */
    private static ProvinceCityData.ProvinceCity selectProvince, selectCity;
    private static IUserModel iUserModel = new UserModel();

    /**
     * This writes the same static field that initCityChooseDialog sets from its parameter, so a
     * call made before init is overwritten.
     */
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        CityChooseDialog.onSelectListener = onSelectListener;
    }

    /**
     * Clears the previous dialog's cached list, picks and listener before building a new dialog,
     * because all of them are shared statics.
     */
    public static void initCityChooseDialog(Context context, final OnSelectListener onSelectListenerm) {
        provinceCityList.clear();
        selectProvince = null;
        selectCity = null;
        onSelectListener = null;
        onSelectListener = onSelectListenerm;
        final Dialog seletorDialog = new Dialog(context, R.style.time_dialog);
        seletorDialog.setCancelable(false);
        seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        seletorDialog.getWindow().setWindowAnimations(R.style.mainfstyle);
        seletorDialog.setContentView(R.layout.dialog_city_choose);
        seletorDialog.setCanceledOnTouchOutside(true);
        // The dialog is not cancelable, so the back key would not close it; this listener
        // dismisses it explicitly and returns false, leaving the event unconsumed.
        seletorDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                seletorDialog.dismiss();
            }
            return false;
        });
        TextView tv_confirm = (TextView) seletorDialog.findViewById(R.id.tv_confirm);
        TextView tv_cancel = (TextView) seletorDialog.findViewById(R.id.tv_cancel);
        ProvinceCityWheelView wheelView_province = (ProvinceCityWheelView) seletorDialog.findViewById(R.id.wheelView_province);
        ProvinceCityWheelView wheelView_city = (ProvinceCityWheelView) seletorDialog.findViewById(R.id.wheelView_city);
        tv_cancel.setOnClickListener((v) -> seletorDialog.dismiss());
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the current static picks, which may be null if no data has loaded or the
                // first province had no cities.
                if (onSelectListener != null) {
                    onSelectListener.onSelect(selectProvince, selectCity);
                }
                seletorDialog.dismiss();
            }
        });
        // Anchors the window at the bottom and sets its width from WindowsUtil before it is shown.
        Window window = seletorDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        int width = WindowsUtil.getWindosSize(context, 1);
        lp.width = width;
        window.setAttributes(lp);
        seletorDialog.show();
        // Requests the tree with empty id, name and parentId, and gives the request both wheels so
        // the response can fill them.
        getProvinceCityAppList(context, "", "", "", wheelView_province, wheelView_city);
        wheelView_province.setOnSelectListener(new ProvinceCityWheelView.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {

            }

            @Override
            public void endSelect(ProvinceCityData.ProvinceCity data) {
                // When a province settles, the city wheel is reloaded with that province's
                // children and the first child becomes the city pick; if the child list is empty,
                // selectCity keeps its earlier value.
                if (data != null && data.list != null) {
                    wheelView_city.refreshData(data.list);
                    selectProvince = data;
                    if (!CommonUtil.isListEmpty(data.list)) {
                        selectCity = data.list.get(0);
                    }
                }
            }
        });
        wheelView_city.setOnSelectListener(new ProvinceCityWheelView.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {

            }

            @Override
            public void endSelect(ProvinceCityData.ProvinceCity data) {
                // A settled city replaces only the city pick; the province pick stays as set by
                // the province wheel.
                if (data != null) {
                    selectCity = data;
                }
            }
        });
    }

    public static void getProvinceCityAppList(final Context context, String id, String name, String parentId, final ProvinceCityWheelView wheelView_province, final ProvinceCityWheelView wheelView_city) {
        // Builds the request body from the three given strings; a JSONException is only printed,
        // and the request is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("name", name);
            jsonObject.put("parentId", parentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iUserModel.getProvinceCityAppList(context, jsonObject, new AfterRequestSuccessListener<ProvinceCityData>() {
            @Override
            public void success(ProvinceCityData data) {
                // Nothing is filled unless the payload and both wheels are non-null.
                if (data != null && data.data != null && wheelView_province != null && wheelView_city != null) {
                    // Caches only into an empty list, so a repeated response does not add
                    // duplicate provinces.
                    if (CommonUtil.isListEmpty(provinceCityList)) {
                        provinceCityList.addAll(data.data);
                    }
                    if (data != null && !CommonUtil.isListEmpty(data.data)) {
                        wheelView_province.refreshData(data.data);
                        wheelView_province.setDefault(0);
                        // The city wheel gets the first province's children, but the city pick is
                        // set only when that list has entries.
                        wheelView_city.refreshData(data.data.get(0).list);
                        wheelView_city.setDefault(0);
                        selectProvince = data.data.get(0);
                        if (!CommonUtil.isListEmpty(data.data.get(0).list)) {
                            selectCity = data.data.get(0).list.get(0);
                        }
                    }
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String return_msg) {
                // Shows the server's error message as a toast.
                ToastTool.showCustomToast(context, return_msg);
            }
        });
    }

    /**
     * Receives the province and city that were selected when confirm was tapped; either may be
     * null.
     */
    public interface OnSelectListener {
        void onSelect(ProvinceCityData.ProvinceCity selectProvince, ProvinceCityData.ProvinceCity selectCity);
    }
}
