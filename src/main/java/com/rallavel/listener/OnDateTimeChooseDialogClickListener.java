package com.rallavel.listener;

/**
 * 选择时间dialog确定回调
 */
public interface OnDateTimeChooseDialogClickListener {

    /**
     * 普通时间选择回调
     */
    void onDateTimeChoose(String date);

    /**
     * 范围时间选择回调
     */
    void onStartAndEndChoose(String startDate, String endDate);
}
