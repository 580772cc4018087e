/*
 * Declares the invite, answer, payment and category requests as one interface. Each method takes
 * an Android Context, a JSONObject of request fields and an AfterRequestSuccessListener typed to
 * the data class that request yields. Every method returns void, so a caller gets a result only
 * through the listener it passes in. The JSONObject parameter fixes no keys, so the field names
 * each request needs are set by the implementing class, not here.
 */
package com.evsabex.meetanswer.model;

import android.content.Context;

import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.evsabex.meetanswer.api.CommonResultData;
import com.evsabex.meetanswer.app.invite.ansRewardIncomes.AnsRewardIncomeData;
import com.evsabex.meetanswer.app.invite.data.AddUserBuyResultData;
import com.evsabex.meetanswer.app.invite.data.AliPayResultData;
import com.evsabex.meetanswer.app.invite.data.AnswerDetailData;
import com.evsabex.meetanswer.app.invite.data.LookAnswerData;
import com.evsabex.meetanswer.app.invite.data.PjConversationData;
import com.evsabex.meetanswer.app.invite.data.RewardConversationData;
import com.evsabex.meetanswer.app.invite.data.RewardLibraryData;
import com.evsabex.meetanswer.app.invite.data.SaleUserListData;
import com.evsabex.meetanswer.app.invite.data.SettopProcessListData;
import com.evsabex.meetanswer.app.invite.data.SysPayConfigData;
import com.evsabex.meetanswer.app.invite.data.WXPayResultData;
import com.evsabex.meetanswer.app.keyword.data.SettopCateListData;
import com.evsabex.meetanswer.app.keywordNew.SettopCateAllListData;
import com.evsabex.meetanswer.app.my.collect.MyCollectAnswerData;
import com.evsabex.meetanswer.app.my.data.MyAnswerData;
import com.evsabex.meetanswer.app.my.data.MyAnswerUnReadInfoData;
import com.evsabex.meetanswer.app.my.data.MyBuyAnswerData;
import com.evsabex.meetanswer.app.my.data.MyQuestionData;
import com.evsabex.meetanswer.app.my.data.SatisfactionData;
import com.evsabex.meetanswer.app.my.draft.DraftData;
import com.evsabex.meetanswer.app.my.inviteAnswer.MyInviteAnswerData;
import com.evsabex.meetanswer.app.my.inviteBuy.InviteBuyData;
import com.evsabex.meetanswer.app.my.inviteBuy.InviteBuyMoneyListData;
import com.evsabex.meetanswer.app.my.inviteQues.InviteQuotientData;
import com.evsabex.meetanswer.app.my.reward.MyRewardAnswerData;

import org.json.JSONObject;

/**
 * Many calls here deliver only CommonResultData, so one listener of that type can serve several of
 * them but cannot tell from the type which call answered. The payment pairs answerPay/answerPayWX
 * and answerRewardPay/answerRewardPayWX take identical arguments but deliver AliPayResultData or
 * WXPayResultData, so the caller picks the method by channel and must handle the matching type.
 * The settop category methods all deliver SettopCateListData except settopCateAllTabBySearchName,
 * which delivers SettopCateAllListData. lookAnswer and getViewAnswer share LookAnswerData, and
 * addUserBuySettop and addAnswerReward share AddUserBuyResultData.
 */
public interface IInviteModel {
    //添加或取消收藏
    void addOrCancelCollection(Context context, JSONObject je, AfterRequestSuccessListener<CommonResultData> l);

    //修改公示状态
    void updatePublicity(Context context, JSONObject je, AfterRequestSuccessListener<CommonResultData> l);

    //添加或取消支持
    void updateSupportAndOppose(Context context, JSONObject je, AfterRequestSuccessListener<CommonResultData> l);

    //支付配置列表（测试）
    void getSysConfigList(Context context, JSONObject je, AfterRequestSuccessListener<SysPayConfigData> l);

    //查看回答
    void lookAnswer(Context context, JSONObject je, AfterRequestSuccessListener<LookAnswerData> l);

    //获取回答查看信息
    void getViewAnswer(Context context, JSONObject je, AfterRequestSuccessListener<LookAnswerData> l);

    /**
     * 留言区相关
     */
    //添加评价
    void addPingJia(Context context, JSONObject je, AfterRequestSuccessListener<CommonResultData> l);

    //获取评论区与我相关信息
    void getCommentAreaDetail(Context context, JSONObject je, AfterRequestSuccessListener<PjConversationData> l);

    //回答列表留言区列表
    void getCommentAreaList(Context context, JSONObject je, AfterRequestSuccessListener<PjConversationData> l);

    //交易-回答支付(支付宝)
    void answerPay(Context context, JSONObject je, AfterRequestSuccessListener<AliPayResultData> l);

    //交易-回答支付(微信)
    void answerPayWX(Context context, JSONObject je, AfterRequestSuccessListener<WXPayResultData> l);


    //交易-回答悬赏支付(支付宝)
    void answerRewardPay(Context context, JSONObject je, AfterRequestSuccessListener<AliPayResultData> l);

    //交易-回答悬赏支付(微信)
    void answerRewardPayWX(Context context, JSONObject je, AfterRequestSuccessListener<WXPayResultData> l);


    //采用回答
    void adoptAnswer(Context context, JSONObject je, AfterRequestSuccessListener<CommonResultData> l);

    //宣布结果
    void announceTotalAmount(Context context, JSONObject je, AfterRequestSuccessListener<CommonResultData> l);

    //更新提问价格
    void updatePrice(Context context, JSONObject je, AfterRequestSuccessListener<CommonResultData> l);

    //获取提问回答列表
    void getSettopProcessList(Context context, JSONObject je, AfterRequestSuccessListener<SettopProcessListData> l);

    //我的提问列表
    void getMySettopList(Context context, JSONObject je, AfterRequestSuccessListener<MyQuestionData> l);

    //我回答的问题列表
    void getMyAnswerSettopList(Context context, JSONObject je, AfterRequestSuccessListener<MyAnswerData> l);

    //回答数量统计（未读）
    void getMyAnswerUnReadInfo(Context context, JSONObject je, AfterRequestSuccessListener<MyAnswerUnReadInfoData> l);

    //草稿箱列表
    void getMyAnswerSettopDraftList(Context context, JSONObject je, AfterRequestSuccessListener<DraftData> l);

    //删除回答
    void deleteAnswer(Context context, JSONObject je, AfterRequestSuccessListener<CommonResultData> l);

    //我购买的回答列表
    void getMyBuyAnswerList(Context context, JSONObject je, AfterRequestSuccessListener<MyBuyAnswerData> l);

    //留言区关注/留言区问我
    void addConversationAsk(Context context, JSONObject je, AfterRequestSuccessListener<CommonResultData> l);

    //添加付费宣布悬赏
    void addUserBuySettop(Context context, JSONObject je, AfterRequestSuccessListener<AddUserBuyResultData> l);

    //添加免费宣布悬赏
    void addAnswerReward(Context context, JSONObject je, AfterRequestSuccessListener<AddUserBuyResultData> l);

    //浏览后回答
    void getAnswerDetails(Context context, JSONObject je, AfterRequestSuccessListener<AnswerDetailData> l);

    //获取悬赏库接口
    void getRewardLibrary(Context context, JSONObject je, AfterRequestSuccessListener<RewardLibraryData> l);

    //获取筛选条件
    void settopCateNameSearch(Context context, JSONObject je, AfterRequestSuccessListener<SettopCateListData> l);

    //按名称搜索全部分类
    void settopCateAllTabBySearchName(Context context, JSONObject je, AfterRequestSuccessListener<SettopCateAllListData> l);

    //获取分类列表
    void getSettopCateList(Context context, JSONObject je, AfterRequestSuccessListener<SettopCateListData> l);

    //获取所有热门分类
    void getHotCateList(Context context, JSONObject je, AfterRequestSuccessListener<SettopCateListData> l);

    //获取提问的阅历分类
    void getSettopOpCateList(Context context, JSONObject je, AfterRequestSuccessListener<SettopCateListData> l);

    //获取提问的认知分类名称
    void getSettopOpCateName(Context context, JSONObject je, AfterRequestSuccessListener<SettopCateListData> l);

    //获取提问的知识分类
    void getSettopLearningCateList(Context context, JSONObject je, AfterRequestSuccessListener<SettopCateListData> l);

    //获取提问的知识分类名称
    void getSettopLearningCateName(Context context, JSONObject je, AfterRequestSuccessListener<SettopCateListData> l);

    //我回答的提问潜在收益（未完成）列表
    void getMyInvitationAnswerList(Context context, JSONObject je, AfterRequestSuccessListener<MyInviteAnswerData> l);

    //我的悬赏回答（已完成）列表
    void getMyRewardAnswerList(Context context, JSONObject je, AfterRequestSuccessListener<MyRewardAnswerData> l);

    //获取我收到的手动邀约列表（已完成——未完成）
    void getMyInvitationSettopList(Context context, JSONObject je, AfterRequestSuccessListener<InviteQuotientData> l);

    //我的收藏列表
    void getMyCollectionAnswerList(Context context, JSONObject je, AfterRequestSuccessListener<MyCollectAnswerData> l);

    //问题满意度统计
    void getSatisfaction(Context context, JSONObject je, AfterRequestSuccessListener<SatisfactionData> l);

    //第三方回答悬赏（已完成）列表
    void getRewardConversation(Context context, JSONObject je, AfterRequestSuccessListener<RewardConversationData> l);

    //修改已关闭邀约的价格
    void closeStp(Context context, JSONObject je, AfterRequestSuccessListener<CommonResultData> l);

    //邀约投注列表
    void getMyInvitationPurchaseAnswerList(Context context, JSONObject je, AfterRequestSuccessListener<InviteBuyData> l);

    //投注收入列表
    void getMyInvitationPurchaseAnsweIncomerList(Context context, JSONObject je, AfterRequestSuccessListener<InviteBuyMoneyListData> l);

    //获取付费回答者用户列表
    void getRewardUserList(Context context, JSONObject je, AfterRequestSuccessListener<AnsRewardIncomeData> l);

    //忽略、取消忽略
    void fieldAddOrDelete(Context context, JSONObject je, AfterRequestSuccessListener<CommonResultData> l);

    //获取销售用户列表
    void getSaleUserList(Context context, JSONObject je, AfterRequestSuccessListener<SaleUserListData> l);

    //撤回删除
    void revokeDelete(Context context, JSONObject je, AfterRequestSuccessListener<CommonResultData> l);

}
