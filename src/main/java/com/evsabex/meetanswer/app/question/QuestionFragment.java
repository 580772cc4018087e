/*
 * Drives the question tab: entries to ask an expert, ask everybody, read the question rules, scan
 * a code and share an invitation. onBindView registers with RxBus, creates the presenter and sizes
 * the status-bar spacer. onLazyInitView then checks the cached user info and may show the
 * first-award badge and dialog. onResume, onHiddenChanged and the presenter's
 * getUserInformationBack callback refresh the user data and re-check the badge without popping the
 * dialog. Clicks pass through widgetClick, which sends users who are not logged in to the login
 * screen, and share and scan go through their own request chains.
 */
package com.evsabex.meetanswer.app.question;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.rallavel.base.BaseFragment;
import com.rallavel.base.rxbus.RxBus;
import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.SPUtils;
import com.rallavel.utils.StatusBarUtils;
import com.rallavel.utils.ToastTool;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.customView.dialog.DialogFirstAwardView;
import com.evsabex.meetanswer.app.my.MyFragmentPresenter;
import com.evsabex.meetanswer.app.my.data.QuotientAnswerData;
import com.evsabex.meetanswer.app.my.iview.IMyFragmentView;
import com.evsabex.meetanswer.app.my.message.data.UnreadConversationMsgData;
import com.evsabex.meetanswer.model.IUserModel;
import com.evsabex.meetanswer.model.UserModel;
import com.evsabex.meetanswer.share.ShareQuestionrDialog;
import com.evsabex.meetanswer.share.ShareResultData;
import com.evsabex.meetanswer.user.LoginUserBean;
import com.evsabex.meetanswer.user.SimpleUserInfoBean;
import com.evsabex.meetanswer.user.UserHomeBean;
import com.evsabex.meetanswer.user.UserManager;
import com.evsabex.meetanswer.utils.AlertDialogUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import org.json.JSONObject;

import rx.functions.Action1;

public class QuestionFragment extends BaseFragment implements IMyFragmentView {

    /**
     * ButterKnife fills these fields during bind and nulls them again in unbind, so they are only
     * usable between the two.
     */
    @Bind(R.id.status_tx)
    TextView status_tx;
    @Bind(R.id.iv_first_award)
    ImageView iv_first_award;
    @Bind(R.id.tv_share)
    TextView tv_share;

    /**
     * Created in onBindView with this fragment as its view, so getMineInfo and the presenter
     * callbacks depend on onBindView having run.
     */
    MyFragmentPresenter myFragmentPresenter;

    //用户信息
    LoginUserBean loginUserBean;
    //弹框
    DialogFirstAwardView dialogFirstAwardView;

    /**
     * Used only by getShareInvitationLink.
     */
    private IUserModel iUserModel = new UserModel();

    @Override
    public void onBindView(android.os.Bundle savedInstanceState, View rootView) {
        // Paired with the unregister in onDestroy.
        RxBus.getDefault().register(this);
        myFragmentPresenter = new MyFragmentPresenter(this);
        initTitleView();
    }

    /**
     * Lazy init is the only path that passes true, so the first-award dialog can pop only here,
     * while the later checks just toggle the badge.
     */
    @Override
    public void onLazyInitView(@Nullable android.os.Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        isFirstAsk(true);
    }

    @Override
    public Object bindLayout() {
        return R.layout.fragment_question;
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * 标题栏
     */
    private void initTitleView() {
        steepStatusBar();
        StatusBarUtils.transparencyBar(this.getActivity());
        int statusHeight = WindowsUtil.getStatusHeight(this.getActivity());
        // The spacer is given the status bar's height so content below it does not sit under the
        // transparent status bar.
        status_tx.setHeight(statusHeight);
        //如果当前版本Android6.0以上，才能动态改变状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Light status-bar icons can only be requested from API 23, so newer devices get a
            // white strip with dark icons and older ones a black strip.
            status_tx.setBackgroundColor(Color.WHITE);
            StatusBarUtils.StatusBarLightMode(this.getActivity(), 3);
        } else {
            status_tx.setBackgroundColor(Color.BLACK);
        }
    }


    @OnClick({R.id.layout_ask_expert, R.id.layout_ask_everybody, R.id.layout_question_more1,
            R.id.layout_question_more2, R.id.layout_question_more3, R.id.layout_question_more4, R.id.layout_scan, R.id.tv_share})
    @Override
    public void widgetClick(View v) {
        // Returns early when isFastDoubleClick reports a repeat click for this view id, on top of
        // the binder's own debouncing.
        if (isFastDoubleClick(v.getId())) {
            return;
        }
        switch (v.getId()) {

            case R.id.layout_ask_expert:
                // Each entry that needs an account checks the login state first and routes to
                // LoginActivity otherwise, so the target screen is never opened for a logged-out
                // user.
                if (UserManager.getInstance().isLogin()) {
                    Router.build("AskExpertActivity").go(this.getActivity());
                } else {
                    Router.build("LoginActivity").go(this.getActivity());
                }
                break;

            case R.id.layout_ask_everybody:
                if (UserManager.getInstance().isLogin()) {
                    Router.build("AskEveryBodyActivity").go(this.getActivity());
                } else {
                    Router.build("LoginActivity").go(this.getActivity());
                }
                break;

            case R.id.layout_question_more1:
            case R.id.layout_question_more2:
            case R.id.layout_question_more3:
            case R.id.layout_question_more4:
                // All four rule layouts open the same detail screen, passing a title and a page
                // address in the bundle.
                Bundle bundle4 = new Bundle();
                bundle4.putString("title", "提问规则介绍");
                bundle4.putString("url", "https://app.example/phone/askrules/1");
                Router.build("RuleDetailActivity").with(bundle4).go(this.getActivity());
                break;

            case R.id.layout_scan:
                if (UserManager.getInstance().isLogin()) {
                    scan();
                } else {
                    Router.build("LoginActivity").go(this.getActivity());
                }
                break;
            case R.id.tv_share:
                if (UserManager.getInstance().isLogin()) {
                    // The request body is the JSON object {"type":1}. If the put fails, the trace
                    // is printed and the request still goes out with an empty object.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("type", 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    getShareInvitationLink(getActivity(), jsonObject);

                } else {
                    Router.build("LoginActivity").go(this.getActivity());
                }
                break;

        }
    }

    private void scan() {
        // Runtime permissions exist only from API 23, so older devices open the scanner directly
        // at the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final RxPermissions rxPermissions = new RxPermissions(getActivity());
            // RxPermissions emits true here only when both storage permissions are granted, and
            // camera is asked for only after that, so the scanner opens after all three are
            // granted.
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (granted) {
                                // A new RxPermissions instance shadows the outer one for the
                                // camera request.
                                final RxPermissions rxPermissions = new RxPermissions(getActivity());
                                rxPermissions.request(Manifest.permission.CAMERA)
                                        .subscribe(new Action1<Boolean>() {
                                            @Override
                                            public void call(Boolean granted) {
                                                if (granted) {
                                                    Router.build("ScanCodeActivity").go(QuestionFragment.this.getActivity());
                                                } else {
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                        // After a denial,
                                                        // shouldShowRequestPermissionRationale returning
                                                        // false means the system will no longer prompt, so
                                                        // the dialog points the user to the app settings.
                                                        // When it returns true nothing is shown, and the
                                                        // next scan tap asks again.
                                                        if (!ActivityCompat.shouldShowRequestPermissionRationale(QuestionFragment.this.getActivity(), Manifest.permission.CAMERA)) {
                                                            AlertDialogUtil.showCustomBottomDialog(getActivity(), "权限被拒绝", "在设置-应用管理-觅答-权限中开启相机、存储权限，以保证正常使用觅答各项功能", new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View view) {
                                                                    // Opens this package's app-details settings page,
                                                                    // identified by a package: URI built from
                                                                    // getPackageName.
                                                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                                    Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                                                                    intent.setData(uri);
                                                                    startActivity(intent);
                                                                }
                                                            });
                                                        }
                                                    }
                                                }
                                            }
                                        });
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    // Because of the OR, the settings dialog appears when either
                                    // storage permission can no longer be prompted for.
                                    if (!ActivityCompat.shouldShowRequestPermissionRationale(QuestionFragment.this.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            || !ActivityCompat.shouldShowRequestPermissionRationale(QuestionFragment.this.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                        AlertDialogUtil.showCustomBottomDialog(getActivity(), "权限被拒绝", "在设置-应用管理-觅答-权限中开启相机、存储权限，以保证正常使用觅答各项功能", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                                                intent.setData(uri);
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    });
        } else {
            Router.build("ScanCodeActivity").go(QuestionFragment.this.getActivity());
        }
    }

    /**
     * 获取我的个人信息
     */
    private void getMineInfo() {
        // loginUserBean is filled from UserManager only while it is empty and the user is logged
        // in; once set, later calls reuse it.
        if (loginUserBean == null && UserManager.getInstance().isLogin()) {
            loginUserBean = UserManager.getInstance().getUserBean();
        }

        // Both requests run only when a user bean is known, and their results come back through
        // getUserInformationBack and getMyUserHomeBack.
        if (loginUserBean != null) {
            //获取用户个人资料
            myFragmentPresenter.getUserInformation(getContext());
            //获取我的用户首页
            myFragmentPresenter.getMyUserHome(getContext());
        }
    }

    /**
     * 新人首答弹框
     */
    private void showFirstAwardDialog() {
        // Dismisses any earlier dialog before creating a new one, so repeated calls leave only one
        // showing.
        if (dialogFirstAwardView != null) {
            dialogFirstAwardView.dismiss();
            dialogFirstAwardView = null;
        }
        dialogFirstAwardView = new DialogFirstAwardView(getActivity());
        dialogFirstAwardView.show();
    }

    /**
     * 新人首答HOME页面
     *
     */
    private void isFirstAsk(boolean isNeedPopup) {
        // 获取用户个人资料
        SimpleUserInfoBean infoBean = SPUtils.getObject("user_data", "simpleUserInfoBean", SimpleUserInfoBean.class);
        // Reads the user info cached through SPUtils rather than asking the server. The badge
        // shows only when getIsFirst() equals 1, and a missing bean or missing data hides it. For
        // example, with isFirst 1 from onResume (false), the badge shows but no dialog; from lazy
        // init (true), both appear.
        if (null != infoBean && null != infoBean.getData()) {
            if (1 == (infoBean.getData().getIsFirst())) {
                iv_first_award.setVisibility(View.VISIBLE);
                if (isNeedPopup) {
                    showFirstAwardDialog();
                }

            } else {
                iv_first_award.setVisibility(View.GONE);
            }
        } else {
            iv_first_award.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs each time the fragment is shown again through show/hide. getMineInfo does its own
        // check, so a logged-out user sends no request.
        if (!hidden) {
            getMineInfo();
            isFirstAsk(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (UserManager.getInstance().isLogin()) {
            // The fetch runs 1000 ms after onResume on a Handler created on the calling thread,
            // and only if the user was logged in at resume time.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    getMineInfo();
                }
            }, 1000);


        }
        // Updates the badge at once from the cached data; the delayed fetch may update it again
        // through getUserInformationBack.
        isFirstAsk(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void getMyUserHomeBack(UserHomeBean userHomeBean) {

    }

    @Override
    public void getUserInformationBack(boolean isOther) {
        // The badge is re-checked only when the callback reports isOther as true; otherwise
        // nothing happens.
        if (isOther) {
            isFirstAsk(false);
        }
    }

    @Override
    public void getMyQuotientAnswerBack(QuotientAnswerData.Data data) {

    }

    @Override
    public void getMyUnreadConversationBack(UnreadConversationMsgData.UnreadData data) {

    }

    /**
     * 获取分享邀请码相关信息
     */
    public void getShareInvitationLink(final Context context, JSONObject jsonObject) {
        // On success with non-null data, the share dialog is built from data.data on the
        // fragment's activity. A failure is ignored, and a parsing error shows msg as a toast on
        // the passed context.
        iUserModel.getShareInvitationLink(context, jsonObject, new AfterRequestSuccessListener<ShareResultData>() {
            @Override
            public void success(ShareResultData data) {
                if (null != data) {
                    ShareQuestionrDialog.showShareViewDialog(getActivity(), data.data);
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
