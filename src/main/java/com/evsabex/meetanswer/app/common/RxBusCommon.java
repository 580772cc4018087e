/*
 * Defines a fixed set of string keys, one per app event such as login, logout, list refreshes,
 * keyword and city choices, payment and wallet updates. The class has no behavior and only gives
 * these names one shared place.
 */
package com.evsabex.meetanswer.app.common;

/**
 * Every field is a public static final String set from a literal, so each is a compile-time
 * constant that Java copies into the classes using it. After changing a value, recompile every
 * user, or the old copies keep the old text.
 */
public class RxBusCommon {
    /**
     * From here through ADD_KEYWORD_SUCCESS each value is the same text as the field name, so two
     * keys are equal exactly when their names are. A new key needs a value not used by another
     * field, since equal strings cannot be told apart.
     */
    public static final String LOGIN_SUCCESS = "LOGIN_SUCCESS";
    public static final String LOGOUT = "LOGOUT";

    public static final String REFRESH_CONVERSATION_COUNT = "REFRESH_CONVERSATION_COUNT";
    public static final String REFRESH_ALL_ANSWER_COUNT = "REFRESH_ALL_ANSWER_COUNT";
    public static final String REFRESH_MSG_LIST = "REFRESH_MSG_LIST";
    public static final String REMOVE_KEYWORD ="REMOVE_KEYWORD";
    public static final String AUTH_SUCCESS="AUTH_SUCCESS";
    public static final String CHOOSE_KEYWORD_CHANNEL="CHOOSE_KEYWORD_CHANNEL";
    public static final String REFRESH_MY_QUESTION_LIST="REFRESH_MY_QUESTION_LIST";
    public static final String REFRESH_MY_ANSWER_LIST="REFRESH_MY_ANSWER_LIST";
    /**
     * The value repeats the field's own spelling, so renaming the field alone leaves the event
     * text unchanged.
     */
    public static final String REAWRD_MONEY="REAWRD_MONEY";
    public static final String SELECT_KEYWORD="SELECT_KEYWORD";
    /**
     * SELECT_KEYWORD and SELECT_KEYWORD_CONFIRM are separate values, so a handler matching one
     * does not match the other.
     */
    public static final String SELECT_KEYWORD_CONFIRM="SELECT_KEYWORD_CONFIRM";
    public static final String CHOOSE_CITY="CHOOSE_CITY";

    public static final String SHOW_MY_ANSWERING_SUMMARY="SHOW_MY_ANSWERING_SUMMARY";

    public static final String UPDATE_KEYWORD_SUCCESS="UPDATE_KEYWORD_SUCCESS";
    public static final String ADD_KEYWORD_SUCCESS="ADD_KEYWORD_SUCCESS";

    //最新回答红点
    public static final String GET_SPECIAL_NEW_MSG_RED="GET_SPECIAL_NEW_MSG_RED";
    //我的未读信息
    public static final String GET_MY_UNREAD_CONVERSATION="GET_MY_UNREAD_CONVERSATION";
    //刷新未读信息
    public static final String REFRESH_UNREAD_CONVERSATION_MSG="REFRESH_UNREAD_CONVERSATION_MSG";
    //刷新回答我的列表
    public static final String REFRESH_ANSWER_CONVERSATION_LIST="REFRESH_ANSWER_CONVERSATION_LIST";
    //刷新排序信息列表
    public static final String REFRESH_SORT_CONVERSATION_LIST_BY_TIME="REFRESH_SORT_CONVERSATION_LIST_BY_TIME";
    //问题发布成功
    public static final String POST_QUESTION_SUCCESS="POST_QUESTION_SUCCESS";
    //提问列表中关注字段
    public static final String REFRESH_FOLLOW="REFRESH_FOLLOW";
    //微信支付
    public static final String PAY_WEIXIN_SUCCESS="PAY_WEIXIN_SUCCESS";
    //注册成功
    public static final String REGISTER_SUCCESS="REGISTER_SUCCESS";
    //选择交易类型
    public static final String CHOOSE_TRANS_TYPE="CHOOSE_TRANS_TYPE";
    //刷新置顶信息
    public static final String REFRESH_SETTOP_INFO="REFRESH_SETTOP_INFO";
    //刷新钱包
    public static final String UPDATE_MY_WALLET="UPDATE_MY_WALLET";
    //刷新会话
    public static final String ADD_CONVERSATION_ASK_SUCCESS="ADD_CONVERSATION_ASK_SUCCESS";
    //选择邀请回答的目标
    public static final String CHOOSE_SPECIAL_INVITE="CHOOSE_SPECIAL_INVITE";
    //删除邀请回答的目标
    public static final String DELETE_SPECIAL_INVITE="DELETE_SPECIAL_INVITE";
    //发表回答成功
    public static final String POST_ANSWER_SUCCESS="POST_ANSWER_SUCCESS";

    //刷新待回答的问题条目
    public static final String REFRESH_ALL_ANSWER="SEARCH_ANSWER_BY_TITLE";

    //更新个人信息
    public static final String UPDATE_USERINFO_SUCCESS="UPDATE_USERINFO_SUCCESS";

    //隐藏主页面底部tab
    public static final String HIDE_MAIN_BOTTOM_TAB="HIDE_MAIN_BOTTOM_TAB";


    //提交实名认证信息
    public static final String VERIFY_IMG_SUCCESS="VERIFY_IMG_SUCCESS";

    //刷新首页待回答条数
    public static final String REFRESH_HOME_PAGE_TAB_COUNT="REFRESH_HOME_PAGE_TAB_COUNT";
    //选择提现方式
    public static final String CHOOSE_TRANS_BRANCH_TYPE="CHOOSE_TRANS_BRANCH_TYPE";
    //更新提现接口相对应的金额
    public static final String UPDATE_WALLET_MONTY_BY_TYPE="UPDATE_WALLET_MONTY_BY_TYPE";
    //选择城市
    public static final String SELECT_CITY_KEYWORD="SELECT_CITY_KEYWORD";
    //删除选中的城市
    public static final String REMOVE_CITY_KEYWORD="REMOVE_CITY_KEYWORD";
}
