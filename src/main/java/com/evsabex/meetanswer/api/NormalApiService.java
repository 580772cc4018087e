package com.evsabex.meetanswer.api;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 正常接口服务
 */

public interface NormalApiService {
    //--------------------------辅助类接口↓

    /**
     * 获取系统配置信息
     */
    @POST("/md/api/common/sysConfig/getSysConfigList")
    Observable<String> getSysConfigList(@Body RequestBody body);

    /**
     * 获取分享邀请链接
     */
    @POST("/md/api/common/shareInvitation/v1/getShareInvitationLink")
    Observable<String> getShareInvitationLink(@Body RequestBody body);

    /**
     * 消息
     */
    @POST("/md/api/common/message/v1/getMyMessage")
    Observable<String> getMyMessage(@Body RequestBody body);

    /**
     * 我的未读对话
     */
    @POST("/md/api/common/message/v1/getMyUnreadConversation")
    Observable<String> getMyUnreadConversation(@Body RequestBody body);

    /**
     * 查询角色类型
     */
    @POST("md/api/reward/settopnswer/v1/getRoleType")
    Observable<String> getRoleType(@Body RequestBody body);

    /**
     * 获取新版本信息
     */
    @POST("/md/api/common/version/v1/getNewVersionInfo")
    Observable<String> getNewVersionInfo(@Body RequestBody body);

    /**
     * 关键字接口
     */
    @POST("/md/api/common/keyword/v1/getList")
    Observable<String> getList(@Body RequestBody body);
    /**
     * 关键字接口
     */
    @POST("/md/api/common/keyword/v1/addKeyWord")
    Observable<String> addKeyWord(@Body RequestBody body);

    /**
     * 提交反馈
     */
    @POST("/md/api/common/complaint/v1/addComplaint")
    Observable<String> addComplaint(@Body RequestBody body);

    /**
     * 反馈列表
     */
    @POST("/md/api/common/complaint/v1/complaintList")
    Observable<String> complaintList(@Body RequestBody body);

    /**
     * 我的邀请关注的悬赏get
     */
    @POST("/md/api/reward/settopnswer/v1/getMyInvitationAnswerList")
    Observable<String> getMyInvitationAnswerList(@Body RequestBody body);

    /**
     * 设置消息已读状态
     */
    @POST("/md/api/common/message/v1/setReadState")
    Observable<String> setReadState(@Body RequestBody body);

    /**
     * 获取所有分类
     */
    @POST("/md/api/reward/settopcate/v2/getSettopCateList")
    Observable<String> getSettopCateList(@Body RequestBody body);

    /**
     * 获取所有分类和分类底下的子级分类
     */
    @POST("/md/api/reward/opcate/v1/getSettopOpCateList")
    Observable<String> getSettopOpCateList(@Body RequestBody body);

    /**
     * 获取所有分类和分类名称
     */
    @POST("/md/api/reward/opcate/v1/getSettopOpCateName")
    Observable<String> getSettopOpCateName(@Body RequestBody body);
    /**
     * 获取所有分类和分类名称
     */
    @POST("/md/api/reward/opcate/v2/getSettopLearningCateName")
    Observable<String> getSettopLearningCateName(@Body RequestBody body);
    /**
     * 获取所有分类名称列表分类
     */
    @POST("/md/api/reward/learningcate/v2/getSettopLearningCateList")
    Observable<String> getSettopLearningCateList(@Body RequestBody body);

    /**
     * 获取登陆用户区域
     */
    @POST("/md/api/common/provincecity/v2/getProvinceCityAppList")
    Observable<String> getProvinceCityAppList(@Body RequestBody body);

    /**
     * 是否屏蔽改用户
     */
    @POST("/md/api/common/blacklist/v1/isShield")
    Observable<String> isShield(@Body RequestBody body);

    /**
     * 屏蔽用户或取消屏蔽
     */
    @POST("/md/api/common/blacklist/v1/shieldOrCancel")
    Observable<String> shieldOrCancel(@Body RequestBody body);

    /**
     * 点赞
     */
    @POST("/md/api/common/conversation/v1/fabulous")
    Observable<String> fabulous(@Body RequestBody body);

    /**
     * 关注
     */
    @POST("/md/api/common/follow/v1/settopFollow")
    Observable<String> settopFollow(@Body RequestBody body);

    /**
     * 添加收藏、取消收藏
     */
    @POST("/md/api/common/collection/v1/addOrCancelCollection")
    Observable<String> addOrCancelCollection(@Body RequestBody body);

    //--------------------------辅助类接口↑

    //--------------------------百答接口（用户相关）

    /**
     * 修改用户信息
     */
    @POST("/md/api/user/accountmanage/v1/userUpdate")
    Observable<String> userUpdate(@Body RequestBody body);

    /**
     * 认证
     */
    @POST("/md/api/user/accountmanage/v1/authentication")
    Observable<String> authentication(@Body RequestBody body);

    /**
     * 报名认证
     */
    @POST("/md/api/user/accountmanage/v1/signupAuth")
    Observable<String> signupAuth(@Body RequestBody body);

    /**
     * 查询用户认证信息
     */
    @POST("/md/api/user/accountmanage/v1/getPersonalInformation")
    Observable<String> getPersonalInformation(@Body RequestBody body);

    /**
     * 隐私设置
     */
    @POST("/md/api/user/operation/v1/getUserPush")
    Observable<String> getUserPush(@Body RequestBody body);

    /**
     * 登出接口
     */
    @POST("/md/api/loginregister/userlogin/v1/logout")
    Observable<String> logout(@Body RequestBody body);

    /**
     * 查询用户信息
     */
    @POST("/md/api/user/operation/v1/getUserInformation")
    Observable<String> getUserInformation(@Body RequestBody body);

    /**
     * 用户主页
     */
    @POST("/md/api/user/operation/v1/getUserHome")
    Observable<String> getUserHome(@Body RequestBody body);

    /**
     * 置顶列表
     */
    @POST("/md/api/reward/settopcate/v2/settopCateAllTabBySearchName")
    Observable<String> settopCateAllTabBySearchName(@Body RequestBody body);
    /**
     * 分类后全部列表
     */
    @POST("/md/api/reward/settopcate/v2/settopCateNameSearch")
    Observable<String> settopCateNameSearch(@Body RequestBody body);

    /**
     * 查看当前用户是否有体现申请未通过的审核状态
     */
    @POST("/md/api/cash/withdrawalApplication/v1/getCashApplicationList")
    Observable<String> getCashApplicationList(@Body RequestBody body);

    /**
     * 获取提现列表
     */
    @POST("/md/api/cash/wallet/v1/getTransactionList")
    Observable<String> getTransactionList(@Body RequestBody body);
    /**
     * 添加评价
     */
    @POST("/md/api/common/pingjia/v1/addPingJia")
    Observable<String> addPingJia(@Body RequestBody body);
    /**
     * 获取新的页面首页列表
     */
    @POST("/md/api/reward/settop/v1/getHomePageList")
    Observable<String> getHomePageList(@Body RequestBody body);
    /**
     * 验证提现信息是否继续提现
     */
    @POST("/md/api/cash/withdrawalApplication/v1/getWhetherCash")
    Observable<String> getWhetherCash(@Body RequestBody body);
    /**
     * 提现申请提交
     */
    @POST("/md/api/cash/withdrawalApplication/v1/subCashApplication")
    Observable<String> subCashApplication(@Body RequestBody body);
    /**
     * 热门关键字切换
     */
    @POST("/md/api/reward/hotcate/v1/getHotCateList")
    Observable<String> getHotCateList(@Body RequestBody body);

    //--------------------------百答接口（用户相关）↑

    //--------------------------百答接口（置顶相关）

    /**
     * 置顶列表
     */
    @POST("/md/api/reward/settop/v1/getSettopProcessList")
    Observable<String> getSettopProcessList(@Body RequestBody body);

    /**
     * 发布资讯
     */
    @POST("/md/api/reward/settop/v1/releaseSettop")
    Observable<String> releaseSettop(@Body RequestBody body);

    /**
     * 我的置顶列表
     */
    @POST("/md/api/reward/settop/v1/getMySettopList")
    Observable<String> getMySettopList(@Body RequestBody body);
    /**
     * 添加问题
     */
    @POST("/md/api/common/conversation/v1/addConversationAsk")
    Observable<String> addConversationAsk(@Body RequestBody body);

    /**
     * 首页—答主置顶列表
     */
    @POST("/md/api/reward/settop/v1/getExpertList")
    Observable<String> getExpertList(@Body RequestBody body);

    /**
     * 答主的悬赏库列表
     */
    @POST("/md/api/reward/settop/v1/getRewardLibrary")
    Observable<String> getRewardLibrary(@Body RequestBody body);

    /**
     * 悬赏对话
     */
    @POST("/md/api/reward/settop/v1/getRewardConversation")
    Observable<String> getRewardConversation(@Body RequestBody body);

    /**
     * 答库列表
     */
    @POST("/md/api/reward/settop/v3/getAnswerLibrary")
    Observable<String> getAnswerLibrary(@Body RequestBody body);

    /**
     * 置顶信息
     */
    @POST("/md/api/reward/settop/v1/getSettopInfo")
    Observable<String> getSettopInfo(@Body RequestBody body);

    /**
     * 关闭置顶
     */
    @POST("/md/api/reward/settop/v1/closeStp")
    Observable<String> closeStp(@Body RequestBody body);

    /**
     * 答主对置顶的回复获取
     */
    @POST("/md/api/reward/settop/v1/getSettopInfoAnswerList")
    Observable<String> getSettopInfoAnswerList(@Body RequestBody body);

    /**
     * 置顶添加评论
     */
    @POST("/md/api/common/conversation/v1/addConversationReply")
    Observable<String> addConversationReply(@Body RequestBody body);
    /**
     * 置顶支付获取参数
     */
    @POST("/md/api/pay/payoperation/v1/settopPay")
    Observable<String> settopPay(@Body RequestBody body);

    /**
     * 我的邀请悬赏
     */
    @POST("/md/api/reward/settop/v1/getMyInvitationSettopList")
    Observable<String> getMyInvitationSettopList(@Body RequestBody body);

    /**
     * 我购买的答案列表
     */
    @POST("/md/api/reward/settop/v1/getMyBuyAnswerList")
    Observable<String> getMyBuyAnswerList(@Body RequestBody body);

    /**
     * 采纳答案
     */
    @POST("/md/api/reward/settop/v1/adoptAnswer")
    Observable<String> adoptAnswer(@Body RequestBody body);

    /**
     * 我的主页
     */
    @POST("/md/api/user/operation/v1/getMyHome")
    Observable<String> getMyUserHome(@Body RequestBody body);
    /**
     * 查看问题和评论
     */
    @POST("/md/api/common/conversation/v1/getConversationList")
    Observable<String> getConversationList(@Body RequestBody body);

    /**
     * 邀请答主回复
     */
    @POST("/md/api/reward/settop/v1/invitationAnswer")
    Observable<String> invitationAnswer(@Body RequestBody body);

    /**
     * 我的邀请悬赏统计
     */
    @POST("/md/api/reward/settop/v1/getMyInvitationSettopStatistics")
    Observable<String> getMyInvitationSettopStatistics(@Body RequestBody body);

    /**
     * 新评论区详情
     */
    @POST("/md/api/common/conversation/v1/getCommentAreaDetail")
    Observable<String> getCommentAreaDetail(@Body RequestBody body);

    /**
     * 新评论区列表
     */
    @POST("/md/api/common/conversation/v1/getCommentAreaList")
    Observable<String> getCommentAreaList(@Body RequestBody body);

    /**
     * 获取消息列表
     */
    @POST("/md/api/common/message/v1/getMyMsgListApp")
    Observable<String> getMyMsgListApp(@Body RequestBody body);
    /**
     * 获取消息详情
     */
    @POST("/md/api/common/message/v1/getMyMsgApp")
    Observable<String> getMyMsgApp(@Body RequestBody body);
    //--------------------------百答接口（置顶相关）↑

    //--------------------------百答接口（答案相关）

    /**
     * 答案添加关注
     */
    @POST("/md/api/reward/answer/v1/addUserBuySettop")
    Observable<String> addUserBuySettop(@Body RequestBody body);


    /**
     * 添加关注、取消关注
     */
    @POST("/md/api/common/follow/v1/addOrCancelFollow")
    Observable<String> addOrCancelFollow(@Body RequestBody body);

    /**
     * 我关注的列表
     */
    @POST("/md/api/common/follow/v1/getFollowList")
    Observable<String> getFollowList(@Body RequestBody body);


    /**
     * 上传答案
     */
    @POST("/md/api/reward/settopnswer/v1/uploadAnswer")
    Observable<String> uploadAnswer(@Body RequestBody body);

    /**
     * 挑战答体验查看答案
     */
    @POST("/md/api/reward/settopnswer/v2/getViewAnswer")
    Observable<String> getViewAnswer(@Body RequestBody body);

    /**
     * 查看答案
     */
    @POST("/md/api/reward/settopnswer/v1/lookAnswer")
    Observable<String> lookAnswer(@Body RequestBody body);

    /**
     * 获取答案详情
     */
    @POST("/md/api/reward/settopnswer/v1/getAnswerDetails")
    Observable<String> getAnswerDetails(@Body RequestBody body);

    /**
     * 查询答主未回答数量
     */
    @POST("/md/api/reward/settopnswer/v1/getUnUpAnswerNum")
    Observable<String> getUnUpAnswerNum(@Body RequestBody body);

    /**
     * 查询我发布的答案集合
     */
    @POST("/md/api/reward/settopnswer/v1/getMyAnswerSettopList")
    Observable<String> getMyAnswerSettopList(@Body RequestBody body);

    /**
     * 我的答案分红状态统计
     */
    @POST("/md/api/reward/settopnswer/v1/getMyAnswerDividendsStateStatistics")
    Observable<String> getMyAnswerDividendsStateStatistics(@Body RequestBody body);

    /**
     * 查询悬赏下用户列表（对应不同状态）
     */
    @POST("/md/api/reward/settopnswer/v1/getRewardUserList")
    Observable<String> getRewardUserList(@Body RequestBody body);

    /**
     * 获取用户的转让悬赏列表（对应不同状态）
     */
    @POST("/md/api/reward/settopnswer/v1/getSaleUserList")
    Observable<String> getSaleUserList(@Body RequestBody body);

    /**
     * 更新公开状态
     */
    @POST("/md/api/reward/settopnswer/v1/updatePublicity")
    Observable<String> updatePublicity(@Body RequestBody body);
    /**
     * 获取答案草稿
     */
    @POST("/md/api/reward/settopnswer/v1/getAnswerDraftInfo")
    Observable<String> getAnswerDraftInfo(@Body RequestBody body);
    /**
     * 查询答案草稿
     */
    @POST("/md/api/reward/settopnswer/v1/getMyAnswerSettopDraftList")
    Observable<String> getMyAnswerSettopDraftList(@Body RequestBody body);
    /**
     * 查询答案是否能够上传
     */
    @POST("/md/api/reward/settopnswer/v1/answerCheck")
    Observable<String> answerCheck(@Body RequestBody body);

    /**
     * 查询我的置顶未读信息
     */
    @POST("/md/api/reward/settop/v1/getMySettopUnReadInfo")
    Observable<String> getMySettopUnReadInfo(@Body RequestBody body);


    /**
     * 修改价格
     */
    @POST("/md/api/reward/settopnswer/v1/updatePrice")
    Observable<String> updatePrice(@Body RequestBody body);
    /**
     * 撤销删除
     */
    @POST("/md/api/reward/settopnswer/v1/revokeDelete")
    Observable<String> revokeDelete(@Body RequestBody body);

    /**
     *获取我的回答未读数量
     */
    @POST("/md/api/reward/settopnswer/v1/getMyAnswerUnReadInfo")
    Observable<String> getMyAnswerUnReadInfo(@Body RequestBody body);

    /**
     * 获取我的回答列表
     */
    @POST("/md/api/reward/settopnswer/v1/getMyRewardAnswerList")
    Observable<String> getMyRewardAnswerList(@Body RequestBody body);

//--------------------------百答接口（答案相关）↑

    //--------------------------百答接口（上传答案相关）

    /**
     * 删除答案
     */
    @POST("/md/api/reward/settopnswer/v1/delete")
    Observable<String> deleteAnswer(@Body RequestBody body);

    /**
     * 回答支付获取参数
     */
    @POST("/md/api/pay/payoperation/v1/answerRewardPay")
    Observable<String> answerRewardPay(@Body RequestBody body);

    //--------------------------百答接口（答案相关）↑

    //--------------------------草稿库相关↓

    /**
     * 获取草稿
     */
    @POST("/md/api/reward/settop/v1/getSettopDraft")
    Observable<String> getSettopDraft(@Body RequestBody body);

    //--------------------------草稿库相关↑

    //--------------------------百答接口（我的相关）
    /**
     * 发布公告
     */
    @POST("/md/api/reward/settopnswer/v1/addAnnounce")
    Observable<String> addAnnounce(@Body RequestBody body);

    /**
     * 公告总金额
     */
    @POST("/md/api/reward/settop/v1/announceTotalAmount")
    Observable<String> announceTotalAmount(@Body RequestBody body);

    /**
     * 我的置顶奖金状态统计
     */
    @POST("/md/api/reward/settop/v1/getMySettopBonusStateStatistics")
    Observable<String> getMySettopBonusStateStatistics(@Body RequestBody body);

    /**
     * 二维码分享
     */
    @POST("/md/api/reward/share/v1/shareCallingCard")
    Observable<String> shareCallingCard(@Body RequestBody body);
    //--------------------------百答接口（我的相关）↑

    //--------------------------百答接口（退款相关）↓

    /**
     * 我收藏的答案列表
     */
    @POST("/md/api/reward/settopnswer/v1/getMyCollectionAnswerList")
    Observable<String> getMyCollectionAnswerList(@Body RequestBody body);

    /**
     * 我的邀请购买列表
     */
    @POST("/md/api/reward/settopnswer/v1/getMyInvitationPurchaseAnswerList")
    Observable<String> getMyInvitationPurchaseAnswerList(@Body RequestBody body);

    /**
     * 我的邀请购买收益列表
     */
    @POST("/md/api/reward/settopnswer/v1/getMyInvitationPurchaseAnsweIncomerList")
    Observable<String> getMyInvitationPurchaseAnsweIncomerList(@Body RequestBody body);

    //--------------------------百答接口（退款相关）↑

    //--------------------------百答接口（统计相关）↓

    /**
     * 我的答案统计
     */
    @POST("/md/api/user/userstatistics/v1/getAnswer")
    Observable<String> getAnswer(@Body RequestBody body);

    /**
     * 我的质检率
     */
    @POST("/md/api/user/userstatistics/v1/getQuotient")
    Observable<String> getQuotient(@Body RequestBody body);

    /**
     * 我的答案质检统计
     */
    @POST("/md/api/user/userstatistics/v1/getMyQuotientAnswer")
    Observable<String> getMyQuotientAnswer(@Body RequestBody body);

    /**
     * 我的表扬率数据统计
     */
    @POST("/md/api/user/userstatistics/v1/getSatisfaction")
    Observable<String> getSatisfaction(@Body RequestBody body);

    //--------------------------百答接口（统计相关）↑

    //--------------------------百答接口（修改领域相关）↓

    /**
     * 添加与删除领域
     */
    @POST("/md/api/reward/catecommon/v1/fieldAddOrDelete")
    Observable<String> fieldAddOrDelete(@Body RequestBody body);

    //--------------------------百答接口（修改领域相关）↑




    //--------------------------支付相关接口

    /**
     * 答案支付获取参数
     */
    @POST("/md/api/pay/payoperation/v1/answerPay")
    Observable<String> answerPay(@Body RequestBody body);


    //--------------------------用户点赞相关（用户相关）

    /**
     * 举报信息
     */
    @POST("/md/api/appealvote/report/v1/addReport")
    Observable<String> addReport(@Body RequestBody body);

    //--------------------------回答からプラスとマイナス

    /**
     * 用户点赞,点踩
     */
    @POST("/md/api/reward/answer/v1/updateSupportAndOppose")
    Observable<String> updateSupportAndOppose(@Body RequestBody body);

    //--------------------------
    /**
     * xue shen大赛
     */
    @POST("/md/api/reward/settopnswer/v1/addAnswerReward")
    Observable<String> addAnswerReward(@Body RequestBody body);


    /**
     * 敏感词检测
     */
    @POST("md/api/common/sensitivethesaurus/v1/testingContent")
    Observable<String> testingContent(@Body RequestBody body);
}
