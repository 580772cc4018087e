package com.evsabex.meetanswer.model;

import android.content.Context;

import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.evsabex.meetanswer.api.CommonResultData;
import com.evsabex.meetanswer.app.mall.data.AnswerLibraryData;
import com.evsabex.meetanswer.app.mall.data.MyKeywordChannelData;
import com.evsabex.meetanswer.app.mall.data.SettopInfoData;

import org.json.JSONObject;

/**
 * 分类model
 */

public interface IMallModel {
    //获取我的收藏服务列表
    void getList(Context context, JSONObject je, AfterRequestSuccessListener<MyKeywordChannelData> l);

    //添加关键字
    void addKeyWord(Context context, JSONObject je, AfterRequestSuccessListener<CommonResultData> l);

    //根据关键字获取分类列表
    void getSettopInfo(Context context, JSONObject je, AfterRequestSuccessListener<SettopInfoData> l);

    //获取回答库界面接口
    void getAnswerLibrary(Context context, JSONObject je, AfterRequestSuccessListener<AnswerLibraryData> l);
}
