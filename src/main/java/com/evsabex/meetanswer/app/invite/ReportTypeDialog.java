/*
 * Shows a bottom dialog listing the report reasons from R.array.report_type. Picking a reason
 * stores its 1-based position in the AddReportData and opens a text-input dialog; non-empty text
 * is saved as the reason and sent through addReport. replyList, the user model and the adapter are
 * static fields shared by every call. initReplyMoreDialog refills replyList and setListAdapter
 * replaces the adapter each time a dialog opens.
 */
package com.evsabex.meetanswer.app.invite;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.StringUtils;
import com.rallavel.utils.ToastTool;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.api.CommonResultData;
import com.evsabex.meetanswer.app.invite.data.AddReportData;
import com.evsabex.meetanswer.model.IUserModel;
import com.evsabex.meetanswer.model.UserModel;
import com.evsabex.meetanswer.utils.AlertDialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportTypeDialog {

    /**
     * Shared across calls and refilled on every open, so the entries always reflect the latest
     * dialog.
     */
    private static List<String> replyList = new ArrayList<String>();

    private static IUserModel iUserModel = new UserModel();

    private static ReportTypeAdapter mAdapter;

    //举报类型 弹窗
    public static void initReplyMoreDialog(Context mContext, AddReportData addReportData) {
        // Clearing first keeps repeated opens from appending duplicate reasons.
        replyList.clear();
        String[] report_types = mContext.getResources().getStringArray(R.array.report_type);
        for (String report : report_types) {
            replyList.add(report);
        }
        final Dialog seletorDialog = new Dialog(mContext, R.style.time_dialog);
        seletorDialog.setCancelable(false);
        seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        seletorDialog.getWindow().setWindowAnimations(R.style.mainfstyle);
        seletorDialog.setContentView(R.layout.dialog_report);

        // On Android's Dialog, setCanceledOnTouchOutside(true) also makes the dialog cancelable
        // again, which undoes the earlier setCancelable(false).
        seletorDialog.setCanceledOnTouchOutside(true);

        // The back key dismisses the dialog, and returning false lets the event continue to the
        // default handling.
        seletorDialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                seletorDialog.dismiss();
            }
            return false;
        });

        TextView tv_confirm = (TextView) seletorDialog.findViewById(R.id.tv_confirm);
        ImageButton tv_cancel = (ImageButton) seletorDialog.findViewById(R.id.tv_cancel);
        RecyclerView recyclerView = (RecyclerView) seletorDialog.findViewById(R.id.recyclerView);

        tv_cancel.setOnClickListener((v) -> {
            seletorDialog.dismiss();
        });

        // Confirm only closes the dialog; a report is sent only from the item click in
        // setListAdapter.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭弹窗
                seletorDialog.dismiss();

            }
        });
        setListAdapter(mContext, recyclerView, seletorDialog, addReportData);
        Window window = seletorDialog.getWindow();
        // Anchored at the bottom with full width; the height follows the content.
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        WindowManager.LayoutParams lp = window.getAttributes();
        int width = WindowsUtil.getWindosSize(mContext, 1);
        lp.width = width;
        window.setAttributes(lp); // 新建一个width为全屏,height高为自适应的显示
        seletorDialog.show();
    }

    /**
     * On item click the list dialog closes and reportType becomes pos + 1, so the first reason is
     * type 1. The input dialog then opens. A report is sent only when the entered text is
     * non-empty and addReportData is not null.
     */
    private static void setListAdapter(Context mContext, RecyclerView recyclerView,
                                       Dialog seletorDialog
            , AddReportData addReportData) {
        mAdapter = new ReportTypeAdapter(mContext, replyList);
        mAdapter.setItemCilckListener((pos) -> {

            if (seletorDialog != null) {
                seletorDialog.dismiss();
            }

            if (addReportData != null) {
                addReportData.reportType = (pos + 1);
            }

            AlertDialogUtil.showCustomReportInputDialog(mContext, addReportData, (data) -> {
                if (!StringUtils.isEmpty(data)) {
                    if (addReportData != null) {
                        addReportData.reason = data;
                        addReport(mContext, addReportData);
                    }
                }
            });
        });
        recyclerView.setAdapter(mAdapter);
        // Vertical scrolling is turned off, so the list shows only the reasons that fit in the
        // dialog's layout.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Nothing is sent when addReportData is null. Otherwise its five fields go into the JSON body.
     * A success toast appears only when the result reports success; failure is logged, and a parse
     * error shows a failure toast with the message.
     */
    public static void addReport(final Context mContext, AddReportData addReportData) {
        if (addReportData != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("reason", addReportData.reason);
                jsonObject.put("reporteeToken", addReportData.reporteeToken);
                jsonObject.put("type", addReportData.type);
                jsonObject.put("objectId", addReportData.objectId);
                jsonObject.put("reportType", addReportData.reportType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            iUserModel.addReport(mContext, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {

                @Override
                public void success(CommonResultData data) {
                    if (data != null && data.isSuccess()) {
                        ToastTool.showCustomSuccessToast(mContext, "举报提交成功");
                    }
                }

                @Override
                public void failure() {
                    Log.d("failure", "failure");
                }

                @Override
                public void parsingError(String errormsg) {

                    ToastTool.showCustomFailToast(mContext, errormsg);
                }
            });
        }
    }

}
