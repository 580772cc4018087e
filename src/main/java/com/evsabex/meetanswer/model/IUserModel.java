/*
 * Declares the account, login, messaging, wallet, card and statistics requests. Every method
 * returns void and hands its result to an AfterRequestSuccessListener typed to that request's data
 * class. All but getVerifyImg take their parameters as a JSONObject whose keys this interface does
 * not fix. getVerifyImg instead takes two plain strings, type and imgKey, so its callers build no
 * JSON.
 */
package com.evsabex.meetanswer.model;

import android.content.Context;

import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.evsabex.meetanswer.api.CommonResultData;
import com.evsabex.meetanswer.app.invite.data.SettopAnswerListData;
import com.evsabex.meetanswer.app.login.data.ForgetOrResetPasswordData;
import com.evsabex.meetanswer.app.login.data.RegisterData;
import com.evsabex.meetanswer.app.login.data.SmsCodeData;
import com.evsabex.meetanswer.app.login.data.VerifyImgData;
import com.evsabex.meetanswer.app.mall.data.ConversationData;
import com.evsabex.meetanswer.app.my.card.ShareMyCardData;
import com.evsabex.meetanswer.app.my.data.AnswerData;
import com.evsabex.meetanswer.app.my.data.AnswerDividendsData;
import com.evsabex.meetanswer.app.my.data.FollowData;
import com.evsabex.meetanswer.app.my.data.MySettopUnReadInfoData;
import com.evsabex.meetanswer.app.my.data.NewVersionInfoData;
import com.evsabex.meetanswer.app.my.data.ProvinceCityData;
import com.evsabex.meetanswer.app.my.data.QuestionDividendsData;
import com.evsabex.meetanswer.app.my.data.QuotientAnswerData;
import com.evsabex.meetanswer.app.my.data.QuotientData;
import com.evsabex.meetanswer.app.my.feedback.FeedBackData;
import com.evsabex.meetanswer.app.my.message.data.MyMessageData;
import com.evsabex.meetanswer.app.my.message.data.MyMsgData;
import com.evsabex.meetanswer.app.my.message.data.MyMsgListData;
import com.evsabex.meetanswer.app.my.message.data.UnreadConversationMsgData;
import com.evsabex.meetanswer.app.personal.data.PersonalHomeData;
import com.evsabex.meetanswer.app.wallet.data.TransactionListData;
import com.evsabex.meetanswer.app.wallet.withdraw.data.WithDrawRecordData;
import com.evsabex.meetanswer.share.ShareResultData;
import com.evsabex.meetanswer.user.LoginUserBean;
import com.evsabex.meetanswer.user.SimpleUserInfoBean;
import com.evsabex.meetanswer.user.UserHomeBean;

import org.json.JSONObject;

/**
 * Several result types are shared. getFollowList and getExpertList both deliver FollowData,
 * getMySettopBonusStateStatistics and getMyInvitationSettopStatistics both deliver
 * QuestionDividendsData, and many other actions deliver CommonResultData, so code reading a result
 * cannot tell from its type which of these calls produced it. login is the only method delivering
 * LoginUserBean, and getUserInformation is the only one delivering SimpleUserInfoBean.
 */
public interface IUserModel {
    /**
     * 注册登录
     */
    //登录
    void login(Context context, JSONObject je, AfterRequestSuccessListener<LoginUserBean> l);

    //获取验证图片
    void getVerifyImg(Context context, String type, String imgKey, AfterRequestSuccessListener<VerifyImgData> l);

    //判断当前手机号是否注册过
    void verify(Context context, JSONObject je, AfterRequestSuccessListener<CommonResultData> l);

    //发送短信验证码
    void sentObtain(Context context, JSONObject je, AfterRequestSuccessListener<SmsCodeData> l);

    //注册
    void register(Context context, JSONObject je, AfterRequestSuccessListener<RegisterData> l);

    //忘记密码或者重置密码获取验证码
    void forgetOrResetPassword(Context context, JSONObject je, AfterRequestSuccessListener<ForgetOrResetPasswordData> l);

    /**
     * 我的关注+社群
     */
    //获取我的关注
    void getFollowList(Context context, JSONObject je, AfterRequestSuccessListener<FollowData> l);

    //添加或取消关注
    void addOrCancelFollow(Context context, JSONObject je, AfterRequestSuccessListener<CommonResultData> l);

    /**
     * 注册登录
     */
    //设置密码
    void createPassword(Context context, JSONObject je, AfterRequestSuccessListener<CommonResultData> l);

    /**
     * 我的钱包
     */
    //已绑定手机校验
    void checkUserMobile(Context context, JSONObject je, AfterRequestSuccessListener<CommonResultData> l);

    //验证验证码是否正确
    void smsCheck(Context context, JSONObject je, AfterRequestSuccessListener<CommonResultData> l);

    //修改手机号
    void changeMobile(Context context, JSONObject je, AfterRequestSuccessListener<CommonResultData> l);

    /**
     * (设置)账号相关model
     */
    //获取个人的信息
    void getUserInformation(Context context, JSONObject je, AfterRequestSuccessListener<SimpleUserInfoBean> l);

    //实名认证
    void authentication(Context context, JSONObject je, AfterRequestSuccessListener<CommonResultData> l);

    //修改个人信息
    void userUpdate(Context context, JSONObject je, AfterRequestSuccessListener<CommonResultData> l);

    /**
     * 关于我们
     */
    //获取新版本信息
    void getNewVersionInfo(Context context, JSONObject je, AfterRequestSuccessListener<NewVersionInfoData> l);

    /**
     * 邀约记录
     */
    //展示用户名片
    void getMyUserHome(Context context, JSONObject je, AfterRequestSuccessListener<UserHomeBean> l);

    //查询是否已经报名或者回答
    void signupAuth(Context context, JSONObject je, AfterRequestSuccessListener<CommonResultData> l);

    /**
     * 签约记录
     */
    //获取已签约列表
    void getExpertList(Context context, JSONObject je, AfterRequestSuccessListener<FollowData> l);

    //注销登录
    void logout(Context context, JSONObject je, AfterRequestSuccessListener<CommonResultData> l);

    /**
     * 意见反馈
     */
    //获取反馈列表
    void complaintList(Context context, JSONObject je, AfterRequestSuccessListener<FeedBackData> l);

    //获取系统省市列表
    void getProvinceCityAppList(Context context, JSONObject je, AfterRequestSuccessListener<ProvinceCityData> l);

    //添加投诉建议
    void addComplaint(Context context, JSONObject je, AfterRequestSuccessListener<CommonResultData> l);

    /**
     * 留言区
     */
    //留言区我的卡片
    void getMyUnreadConversation(Context context, JSONObject je, AfterRequestSuccessListener<UnreadConversationMsgData> l);

    //回答内详情关注/留言区问答
    void addConversationReply(Context context, JSONObject je, AfterRequestSuccessListener<CommonResultData> l);

    //用户个人主页
    void getUserHome(Context context, JSONObject je, AfterRequestSuccessListener<PersonalHomeData> l);

    //分享我的名片
    void shareCallingCard(Context context, JSONObject je, AfterRequestSuccessListener<ShareMyCardData> l);

    /**
     * 卡片交易
     */
    //获取用户回答组内状态统计
    void getMyQuotientAnswer(Context context, JSONObject je, AfterRequestSuccessListener<QuotientAnswerData> l);

    //获取邀约统计
    void getQuotient(Context context, JSONObject je, AfterRequestSuccessListener<QuotientData> l);

    //点赞又有用
    void fabulous(Context context, JSONObject je, AfterRequestSuccessListener<CommonResultData> l);

    /**
     * 用户消息和回答
     */
    //获取回答卡列表
    void getAnswer(Context context, JSONObject je, AfterRequestSuccessListener<AnswerData> l);

    //获取交易明细
    void getTransactionList(Context context, JSONObject je, AfterRequestSuccessListener<TransactionListData> l);

    /**
     * 交易记录
     */
    //获取提现记录
    void getCashApplicationList(Context context, JSONObject je, AfterRequestSuccessListener<WithDrawRecordData> l);

    //提交提现申请
    void subCashApplication(Context context, JSONObject je, AfterRequestSuccessListener<CommonResultData> l);

    /**
     * 问题-动态中心 我的邀约
     */
    //获取我的邀约
    void getConversationList(Context context, JSONObject je, AfterRequestSuccessListener<ConversationData> l);

    //获取问答组内状态统计
    void getMySettopBonusStateStatistics(Context context, JSONObject je, AfterRequestSuccessListener<QuestionDividendsData> l);

    //邀约组内状态统计
    void getMyInvitationSettopStatistics(Context context, JSONObject je, AfterRequestSuccessListener<QuestionDividendsData> l);

    //回答收益统计
    void getMyAnswerDividendsStateStatistics(Context context, JSONObject je, AfterRequestSuccessListener<AnswerDividendsData> l);

    /**
     * 问题-动态中心 关注动态
     */
    //是否有全部已读
    void getMySettopUnReadInfo(Context context, JSONObject je, AfterRequestSuccessListener<MySettopUnReadInfoData> l);

    //判断是否是认知类
    void answerCheck(Context context, JSONObject je, AfterRequestSuccessListener<CommonResultData> l);

    //分享回答名片接口
    void getShareInvitationLink(Context context, JSONObject je, AfterRequestSuccessListener<ShareResultData> l);

    /**
     * 系统消息
     */
    //获取我的留言列表
    void getMyMessage(Context context, JSONObject je, AfterRequestSuccessListener<MyMessageData> l);

    //全部已读
    void setReadState(Context context, JSONObject je, AfterRequestSuccessListener<CommonResultData> l);

    //获取我消息的App
    void getMyMsgApp(Context context, JSONObject je, AfterRequestSuccessListener<MyMsgData> l);

    //获取我的消息列表App
    void getMyMsgListApp(Context context, JSONObject je, AfterRequestSuccessListener<MyMsgListData> l);

    //发布公告
    void addAnnounce(Context context, JSONObject je, AfterRequestSuccessListener<CommonResultData> l);

    /**
     * 提交举报
     */
    //提交举报
    void addReport(Context context, JSONObject je, AfterRequestSuccessListener<CommonResultData> l);

    /**
     * 设置/通知/隐私
     */
    //屏蔽列表/解除屏蔽
    void shieldOrCancel(Context context, JSONObject je, AfterRequestSuccessListener<CommonResultData> l);


    /**
     * 邀约列表
     */
    //获取未审核或者未同意的提问回答数量
    void getUnUpAnswerNum(Context context, JSONObject je, AfterRequestSuccessListener<CommonResultData> l);

    /**
     * 问答价值（回答）
     */
    //获取问答信息
    void getSettopInfoAnswerList(Context context, JSONObject je, AfterRequestSuccessListener<SettopAnswerListData> l);

    //邀约
    void invitationAnswer(Context context, JSONObject je, AfterRequestSuccessListener<CommonResultData> l);

    /**
     * 我签约的问题列表
     */
    //查询是否可提现
    void getWhetherCash(Context context, JSONObject je, AfterRequestSuccessListener<CommonResultData> l);

}
