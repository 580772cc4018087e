/*
 * Hosts the app's four bottom tabs and handles session and share events. initView registers on
 * RxBus and EventBus, restores a saved user and creates or recovers the tab fragments. It also
 * wires the bottom bar: the second tab opens a question dialog instead of switching, and the last
 * two tabs need login. onResume checks notification permission and reads share and scan state from
 * static MyAppliction fields to route, after short delays, to detail, ask or login screens; it
 * then refreshes unread messages and checks for a newer version. Bus handlers toggle the red dot
 * and bottom bar and end the session on logout events.
 */
package com.evsabex.meetanswer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.chenenyu.router.Router;
import com.rallavel.base.BaseActivity;
import com.rallavel.base.BaseFragment;
import com.rallavel.base.rxbus.RxBus;
import com.rallavel.base.rxbus.RxBusReact;
import com.rallavel.common.Const;
import com.rallavel.customView.BottomBar;
import com.rallavel.customView.BottomBarTab;
import com.rallavel.event.LogoutByOtherDeviceEvent;
import com.rallavel.event.LogoutEvent;
import com.rallavel.event.TabSelectedEvent;
import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.SPUtils;
import com.rallavel.utils.ToastTool;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.JPush.JpushUtils;
import com.evsabex.meetanswer.app.customView.dialog.DialogAuthView;
import com.evsabex.meetanswer.app.customView.dialog.DialogNewVersionView;
import com.evsabex.meetanswer.app.customView.dialog.DialogPushPermissionView;
import com.evsabex.meetanswer.app.invite.PostQuestionDialog;
import com.evsabex.meetanswer.app.my.data.NewVersionInfoData;
import com.evsabex.meetanswer.app.my.message.data.MyMessageData;
import com.evsabex.meetanswer.application.MyAppliction;
import com.evsabex.meetanswer.model.IUserModel;
import com.evsabex.meetanswer.model.UserModel;
import com.evsabex.meetanswer.user.LoginUserBean;
import com.evsabex.meetanswer.user.UserManager;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {


    /**
     * These indices match both mFragments and the order in which tabs are added to the bar: 0
     * mall, 1 question, 2 message, 3 my.
     */
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    public static final int FOUR = 3;

    /**
     * MainActivity$$ViewBinder assigns these fields directly, so they must stay non-private and
     * their ids must match the ones it looks up.
     */
    @Bind(R.id.bottomBar)
    BottomBar mBottomBar;
    @Bind(R.id.iv_new_msg)//消息红点
            ImageView iv_new_msg;
    @Bind(R.id.iv_new_msg_my)//消息红点
            ImageView iv_new_msg_my;
    @Bind(R.id.bottom_layout)//底部导航栏
            RelativeLayout bottom_layout;

    /**
     * Records the last chosen position other than the second tab; it is set before the login
     * check, so a refused switch still updates it.
     */
    int fragmentPosition;

    /**
     * Holds one fragment per tab, indexed by FIRST to FOUR; showHideFragment swaps between
     * entries, so all four must be filled before any tab is selected.
     */
    private BaseFragment[] mFragments = new BaseFragment[4];

    /**
     * Runs the unread-message and version requests whose callbacks update this activity.
     */
    private IUserModel iUserModel = new UserModel();

    /**
     * Both dialogs are kept so that an earlier instance can be dismissed before a new one is
     * shown, rather than stacking them.
     */
    DialogPushPermissionView dialogPushPermissionView;
    DialogAuthView dialogAuthView;//实名认证

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(View view) {
        // Registering on both buses here pairs with unregistering in onDestroy; the @RxBusReact
        // and @Subscribe handlers below only receive events in between.
        RxBus.getDefault().register(MainActivity.this);//rxbus注册
        EventBus.getDefault().register(this);
        MyAppliction.mainActivity = this;
        MyAppliction.showSpalshImg = false;//不显示闪图
        //打开应用时，检查是否有用户信息，如果有，赋值
        LoginUserBean loginUserBean = SPUtils.getObject("user_data", "userObject", LoginUserBean.class);
        // The user is restored only when a stored bean with non-null data exists, so an absent or
        // partial record leaves UserManager unchanged.
        if (loginUserBean != null && loginUserBean.getData() != null) {
            UserManager.getInstance().setUserBean(loginUserBean);
        }

        // The router builds fragments by name, so this class never references their classes
        // directly; all four are built on every call, even when restored instances end up being
        // used.
        BaseFragment mall = (BaseFragment) Router.build("MallFragment").getFragment(this);
        BaseFragment question = (BaseFragment) Router.build("QuestionFragment").getFragment(this);
        BaseFragment message = (BaseFragment) Router.build("MyMessageFragment").getFragment(this);
        BaseFragment my = (BaseFragment) Router.build("MyFragment").getFragment(this);

        // Searches for an attached fragment of the mall's class: null means a fresh start, while
        // non-null means the fragments were restored after recreation.
        BaseFragment firstFragment = findFragment(mall.getClass());
        if (firstFragment == null) {
            mFragments[FIRST] = mall;
            mFragments[SECOND] = question;
            mFragments[THIRD] = message;
            mFragments[FOUR] = my;
            // FIRST makes the mall tab the visible one; the other three are added hidden.
            loadMultipleRootFragment(R.id.fl_tab_container, FIRST,
                    mFragments[FIRST],
                    mFragments[SECOND],
                    mFragments[THIRD],
                    mFragments[FOUR]);
        } else {
            // 这里库已经做了Fragment恢复,所有不需要额外的处理了, 不会出现重叠问题
            // 这里我们需要拿到mFragments的引用
            mFragments[FIRST] = firstFragment;
            // Here the freshly routed instances only supply their classes; the restored fragments
            // are what go into mFragments.
            mFragments[SECOND] = findFragment(question.getClass());
            mFragments[THIRD] = findFragment(message.getClass());
            mFragments[FOUR] = findFragment(my.getClass());
        }

        // Tabs must be added in FIRST to FOUR order, because the listener's positions are used
        // directly as mFragments indices.
        mBottomBar
                .addItem(new BottomBarTab(this, R.mipmap.tabbar_tab_mall_selected, R.mipmap.tabbar_tab_mall_normal,
                        R.color.color_primary_blue, R.color.color_primary_gray,
                        getString(R.string.index)))
                .addItem(new BottomBarTab(this, R.mipmap.tabbar_tab_question_selected, R.mipmap.tabbar_tab_question_normal,
                        R.color.color_primary_blue, R.color.color_primary_gray,
                        getString(R.string.question)))
                .addItem(new BottomBarTab(this, R.mipmap.tabbar_tab_mess_selected, R.mipmap.tabbar_tab_mess_normal,
                        R.color.color_primary_blue, R.color.color_primary_gray,
                        getString(R.string.message)))
                .addItem(new BottomBarTab(this, R.mipmap.tabbar_tab_mine_selected, R.mipmap.tabbar_tab_mine_normal,
                        R.color.color_primary_blue, R.color.color_primary_gray,
                        getString(R.string.my)));
        //设置点击跳转页面
        mBottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                // The second tab never swaps fragments; it opens the post-question dialog for a
                // logged-in user, or the login screen otherwise.
                if (position == SECOND) {//第二个Tab，直接跳转
                    if (UserManager.getInstance().isLogin()) {
                        PostQuestionDialog.showPostQuestionDialog(MainActivity.this);
                    } else {//去登录页
                        Router.build("LoginActivity").go(MainActivity.this);
                    }
                } else {
                    fragmentPosition = position;
                    // Mall is open to everyone, while message and my switch only for a logged-in
                    // user. Each accepted switch also checks for a new version, which is skipped
                    // while MyAppliction.hasShowNewVersionDialog is true.
                    if (position == FIRST || position == SECOND || (UserManager.getInstance().isLogin() && position == THIRD) || (UserManager.getInstance().isLogin() && position == FOUR)) {
                        showHideFragment(mFragments[position], mFragments[prePosition]);
                        getNewVersionInfo(MainActivity.this);//优先加载更新
                    } else {
                        // On a refused switch, the bar is set back to the previous tab so the
                        // highlight matches the fragment still shown, and then login opens.
                        // Example: on tab 0 while logged out, tapping tab 3 reselects 0 and starts
                        // LoginActivity.
                        if ((position == THIRD || position == FOUR) && !UserManager.getInstance().isLogin()) {
                            if (mBottomBar != null) {
                                mBottomBar.setCurrentItem(prePosition);
                            }
                            Router.build("LoginActivity").go(context);
                        }
                    }
                }
            }

            @Override
            public void onTabUnselected(int position) {
            }

            @Override
            public void onTabReselected(int position) {
                // A reselect is posted on the activity-scoped bus, so only subscribers bound to
                // this activity's scope receive the TabSelectedEvent.
                EventBusActivityScope.getDefault(MainActivity.this).post(
                        new TabSelectedEvent(position)
                );
            }
        });
        // The dialog appears only for a logged-in user whose verification level is below
        // AUTH_DONE.
        showDialogAuthView();//显示实名认证

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering balances initView; without it, both buses would keep referencing the
        // destroyed activity and keep calling its handlers.
        EventBus.getDefault().unregister(this);
        RxBus.getDefault().unregister(MainActivity.this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//监控/拦截/屏蔽返回键
            //返回到手机桌面
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 展示开启通知
     */
    private void showDialogPushPermissionView() {
        // The stored Long is only a marker: any stored value suppresses the prompt, and the dialog
        // can appear only when nothing is stored.
        Object firstShowPushSetting = SPUtils.getObject("FIRST_SHOW_PUSH_SETTING", "FIRST_SHOW_PUSH_SETTING", Long.class);
        if (firstShowPushSetting == null) {
            // An older dialog is dismissed first, because onResume may call this repeatedly while
            // notifications stay off.
            if (dialogPushPermissionView != null) {
                dialogPushPermissionView.dismiss();
                dialogPushPermissionView = null;
            }
            dialogPushPermissionView = new DialogPushPermissionView(this);
            dialogPushPermissionView.show();
        }
    }

    /**
     * 实名认证
     */
    private void showDialogAuthView() {
        // Any previous dialog is closed before the check, so a user who is no longer eligible is
        // left with no dialog.
        if (dialogAuthView != null) {
            dialogAuthView.dismiss();
            dialogAuthView = null;
        }
        // isLogin is tested first, so getUserBean().getData() is read only for a logged-in user.
        if (UserManager.getInstance().isLogin() && UserManager.getInstance().getUserBean().getData().getIdcardrz() < LoginUserBean.Idcardrz.AUTH_DONE) {
            dialogAuthView = new DialogAuthView(this);
            dialogAuthView.show();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        intent.getBooleanExtra("toLogin", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //判断系统消息通知是否开启
        boolean isOpened = NotificationManagerCompat.from(context).areNotificationsEnabled();
        if (!isOpened) {
            showDialogPushPermissionView();
        }
        //退出登录并重新登录
        if (MyAppliction.isLogoutBtOther) {
            // The flags are cleared inside the delayed task, just before LoginActivity opens, so
            // later resumes do not redirect again unless isLogoutBtOther is set anew.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MyAppliction.loginToMain = false;
                    MyAppliction.isLogoutBtOther = false;
                    Router.build("LoginActivity").go(context);
                }
            }, 500);
        }
        //跳转页面(邀请回答)
        if (!TextUtils.isEmpty(MyAppliction.share)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(MyAppliction.shareId)) {//点击分享的链接进入app
                        Bundle bundle = new Bundle();
                        bundle.putString("id", MyAppliction.shareId);
                        bundle.putString("shareTk", MyAppliction.shareTk);
                        Router.build("InviteDetailActivity").with(bundle).go(MainActivity.this);
                        // Clearing share stops the next resume from reopening the invite detail;
                        // shareId and shareTk are left as they are.
                        MyAppliction.share = "";
                    } else {
                        if (!TextUtils.isEmpty(MyAppliction.shareTk)) {//通过扫码进入app
                            // A logged-out user is sent to login and shareTk is cleared, so this
                            // scan is not acted on again at the next resume.
                            if (!UserManager.getInstance().isLogin()) {//如果没有登录，去登录
                                ToastTool.showCustomToast(MainActivity.this, "请先登录");
                                Router.build("LoginActivity").go(MainActivity.this);
                                MyAppliction.shareTk = "";
                            } else {
                                // Any open question editing or preview screen is finished first,
                                // so it is not left behind the ask-expert screen.
                                if (MyAppliction.editQuestionActivity != null) {
                                    MyAppliction.editQuestionActivity.finish();
                                    MyAppliction.editQuestionActivity = null;
                                }
                                if (MyAppliction.previewQuestionActivity != null) {
                                    MyAppliction.previewQuestionActivity.finish();
                                    MyAppliction.previewQuestionActivity = null;
                                }
                                // A shareTk equal to the user's own token means the user's own
                                // code was used; both markers are cleared and no screen opens.
                                if (!TextUtils.isEmpty(MyAppliction.shareTk) && MyAppliction.shareTk.equals(UserManager.getInstance().getUserBean().getData().getToken())) {
                                    ToastTool.showCustomToast(MainActivity.this, "不能向自己提问");
                                    MyAppliction.isScan = "";
                                    MyAppliction.shareTk = "";
                                } else {
                                    // A second 1500 ms delay follows, so on this path the
                                    // ask-expert screen opens about 3000 ms after resume.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            //跳转问专家
                                            Bundle bundle = new Bundle();
                                            bundle.putString("shareTk", MyAppliction.shareTk);//MyAppliction.shareTk不置空
                                            // isScan holds a string, so only the exact value
                                            // "true" marks a scan; an empty or any other value is
                                            // treated as entry through a link.
                                            if (!TextUtils.isEmpty(MyAppliction.isScan) && MyAppliction.isScan.equals("true")) {
                                                bundle.putBoolean("isScan", true);//如果是扫码进入的
                                            } else {
                                                bundle.putBoolean("isScan", false);//如果是点击链接进入的
                                            }
                                            Router.build("AskExpertActivity").with(bundle).go(MainActivity.this);
                                            MyAppliction.isScan = "";
                                        }
                                    }, 1500);
                                }
                            }
                        }
                    }
                }
            }, 1500);
        } else {
            // Without share, a pending shareTk takes the same ask-expert route, but it is checked
            // immediately and uses a single 1500 ms delay.
            if (!TextUtils.isEmpty(MyAppliction.shareTk)) {
                if (!UserManager.getInstance().isLogin()) {//如果没有登录，去登录
                    ToastTool.showCustomToast(this, "请先登录");
                    Router.build("LoginActivity").go(this);
                    MyAppliction.shareTk = "";
                    // Returning here skips the push alias setup and the delayed message and
                    // version refresh for this resume.
                    return;
                } else {
                    if (MyAppliction.editQuestionActivity != null) {
                        MyAppliction.editQuestionActivity.finish();
                        MyAppliction.editQuestionActivity = null;
                    }
                    if (MyAppliction.previewQuestionActivity != null) {
                        MyAppliction.previewQuestionActivity.finish();
                        MyAppliction.previewQuestionActivity = null;
                    }
                    if (!TextUtils.isEmpty(MyAppliction.shareTk) && MyAppliction.shareTk.equals(UserManager.getInstance().getUserBean().getData().getToken())) {
                        ToastTool.showCustomToast(this, "不能向自己提问");
                        MyAppliction.isScan = "";
                        MyAppliction.shareTk = "";
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //跳转问专家
                                Bundle bundle = new Bundle();
                                bundle.putString("shareTk", MyAppliction.shareTk);//MyAppliction.shareTk不置空
                                if (!TextUtils.isEmpty(MyAppliction.isScan) && MyAppliction.isScan.equals("true")) {
                                    bundle.putBoolean("isScan", true);//如果是扫码进入的
                                } else {
                                    bundle.putBoolean("isScan", false);//如果是点击链接进入的
                                }
                                Router.build("AskExpertActivity").with(bundle).go(MainActivity.this);
                                MyAppliction.isScan = "";
                            }
                        }, 1500);
                    }
                }
            } else {
                // With no share data, after 1500 ms shareInvite is checked before shareBuyAnswer;
                // the answer detail needs login and receives its sid and nid as "id" and "nid".
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(MyAppliction.shareInvite)) {
                            Router.build("AskEveryBodyActivity").go(MainActivity.this);
                        } else {
                            if (!TextUtils.isEmpty(MyAppliction.shareBuyAnswer)) {
                                if (UserManager.getInstance().isLogin()) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", MyAppliction.shareBuyAnswerSid);
                                    bundle.putString("nid", MyAppliction.shareBuyAnswerNid);
                                    Router.build("AnswerDetailInfoActivity").with(bundle).go(MainActivity.this);
                                } else {
                                    Router.build("LoginActivity").go(context);
                                }
                            }
                        }
                    }
                }, 1500);
            }
        }

        if (UserManager.getInstance().isLogin()) {//极光推送标签的设置
            LoginUserBean loginUserBean = UserManager.getInstance().getUserBean();
            // The alias is the user's push token; the handler for logout by another device deletes
            // the same alias.
            if (loginUserBean != null) {
                JpushUtils.setAlias(this, loginUserBean.getData().getPushToken());
            }
        }
        // Message and version requests run 700 ms after resume, before the 1500 ms share routing
        // tasks fire.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getMyMessage(MainActivity.this);
                getNewVersionInfo(MainActivity.this);//更新
            }
        }, 700);
    }

    /**
     * 获取消息，未读取的设置红点
     */
    public void getMyMessage(Context context) {
        // Nothing is requested for a logged-out user; the request body is an empty JSON object.
        if (UserManager.getInstance().isLogin()) {
            JSONObject params = new JSONObject();
            iUserModel.getMyMessage(context, params, new AfterRequestSuccessListener<MyMessageData>() {
                @Override
                public void success(MyMessageData data) {
                    // The isDestory check skips view updates once it is set, since the callback
                    // can arrive after destruction. Example: msgTotalNum 3 shows the dot, and 0
                    // hides it.
                    if (data != null && data.data != null && !isDestory) {
                        if (iv_new_msg != null) {
                            if (data.data.msgTotalNum > 0) {
                                iv_new_msg.setVisibility(View.VISIBLE);
                            } else {
                                iv_new_msg.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                @Override
                public void failure() {

                }

                // Parsing errors are shown as a toast, while plain failures are ignored.
                @Override
                public void parsingError(String msg) {
                    ToastTool.showCustomToast(context, msg);
                }
            });
        }
    }

    private DialogNewVersionView dialogNewVersionView;

    /**
     * 获取更新的版本
     */
    public void getNewVersionInfo(Context context) {
        // Skipped entirely while hasShowNewVersionDialog is true; otherwise version info is
        // requested with type 1.
        if (!MyAppliction.hasShowNewVersionDialog) {
            JSONObject param = new JSONObject();
            try {
                param.put("type", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            iUserModel.getNewVersionInfo(context, param, new AfterRequestSuccessListener<NewVersionInfoData>() {
                @Override
                public void success(NewVersionInfoData data) {
                    // Only a server versionCode strictly greater than the installed one shows the
                    // dialog. Example: 12 against an installed 11 shows it, while 11 against 11
                    // does not.
                    if (data != null && data.data != null && data.data.versionCode > WindowsUtil.getVersionCode(MainActivity.this)) {//新版本
                        // A dialog that is already showing is kept rather than stacked, since this
                        // check runs on every resume and on tab switches.
                        if (dialogNewVersionView == null || !dialogNewVersionView.isShow()) {
                            dialogNewVersionView = new DialogNewVersionView(MainActivity.this, data.data);
                            dialogNewVersionView.show();
                        }
                    }
                }

                @Override
                public void failure() {

                }

                @Override
                public void parsingError(String msg) {
                    ToastTool.showCustomToast(context, msg);
                }

            });
        }
    }

    //监听登录后，app局部通知消息
    @RxBusReact(clazz = Boolean.class, tag = "GET_MY_UNREAD_CONVERSATION")
    public void getMsg(boolean getMsg, String tag) {
        // Only a true payload refreshes the unread dot.
        if (getMsg) {
            getMyMessage(MainActivity.this);
        }
    }

    //隐藏或显示底部导航栏
    public static boolean hideBottomTabEvent = true;

    @RxBusReact(clazz = Boolean.class, tag = "HIDE_MAIN_BOTTOM_TAB")
    public void hideBottomTab(boolean hideBottomTab, String tag) {
        hideBottomTabEvent = false;
        Log.d("hideBottomTab===>", hideBottomTab + "");
        // true hides the whole bottom layout with GONE, which also frees its space; false shows it
        // again.
        if (hideBottomTab) {
            bottom_layout.setVisibility(View.GONE);
        } else {
            bottom_layout.setVisibility(View.VISIBLE);
        }
        hideBottomTabEvent = true;
    }

    //跳转到登录页面通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(LogoutEvent logoutEvent) {
        // Order matters: the current user is captured before UserManager.logout, so it can still
        // be saved as previousPositionUser after the stored session is removed.
        if (logoutEvent != null) {
            MyAppliction.loginToMain = true;//去登录
            // Tracked activities are closed first; this activity finishes only after starting
            // LoginActivity.
            Const.removeALLActivity();

            LoginUserBean userBean = UserManager.getInstance().getUserBean();
            UserManager.getInstance().logout();
            SPUtils.remove("user_data", "userObject");
            SPUtils.setObject("user_data", "previousPositionUser", userBean);
            Router.build("LoginActivity").go(context);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(LogoutByOtherDeviceEvent logoutEvent) {
        // isLogoutByOther makes only the first such event take effect; later ones are ignored
        // until that flag is reset.
        if (logoutEvent != null && !MyAppliction.isLogoutByOther) {
            MyAppliction.isLogoutByOther = true;//已经在其他客户端登录
            //强制在其他客户端退出并登录，退出MainActivity再到LoginActivity
            LoginUserBean userBean = UserManager.getInstance().getUserBean();

            // isLogoutBtOther is set here and read in onResume, which sends the user to login
            // after 500 ms; this handler itself routes to MainActivity, not to LoginActivity.
            if (!MyAppliction.isLogoutBtOther) {
                ToastTool.showCustomToast(this, "用户已在其他客户端登录");
                //极光推送删除标签
                if (userBean != null) {
                    // The alias is deleted using the same push token that onResume passes to
                    // setAlias.
                    JpushUtils.deleteAlias(this, userBean.getData().getPushToken());
                }
                Const.removeALLActivity();
                MyAppliction.loginToMain = true;//去登录
                MyAppliction.isLogoutBtOther = true;
                UserManager.getInstance().logout();
                SPUtils.remove("user_data", "userObject");
                SPUtils.setObject("user_data", "previousPositionUser", userBean);
                Router.build("MainActivity").go(context);
            }
        }
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }

}
