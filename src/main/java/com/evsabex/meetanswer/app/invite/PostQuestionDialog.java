/*
 * Shows a bottom-anchored menu with three actions: ask a question, scan a code, or share an
 * invitation link. Each button starts its action and then dismisses the menu, so the scan
 * permission flow and the link request carry on after it is gone and report only through the
 * activity. scan asks for storage permissions first and for the camera only after those are
 * granted, while getShareInvitationLink fetches the link and hands it to the share dialog.
 */
package com.evsabex.meetanswer.app.invite;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.ToastTool;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.model.IUserModel;
import com.evsabex.meetanswer.model.UserModel;
import com.evsabex.meetanswer.share.ShareQuestionrDialog;
import com.evsabex.meetanswer.share.ShareResultData;
import com.evsabex.meetanswer.utils.AlertDialogUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import org.json.JSONObject;

/**
 * 提问弹窗
 */
public class PostQuestionDialog {
    /**
     * Shared model used by getShareInvitationLink.
     */
    private static IUserModel iUserModel = new UserModel();

    /**
     * Builds and shows the menu; the click handlers keep the activity for routing, permission
     * requests and toasts.
     */
    public static void showPostQuestionDialog(final Activity activity) {
        final Dialog seletorDialog = new Dialog(activity, R.style.time_dialog);
        seletorDialog.setCancelable(false);
        seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        seletorDialog.getWindow().setWindowAnimations(R.style.mainfstyle);
        seletorDialog.setContentView(R.layout.dialog_post_question);
        seletorDialog.setCanceledOnTouchOutside(true);
        // Back dismisses the menu and returns false, leaving the event unhandled.
        seletorDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK) {
                    seletorDialog.dismiss();
                }
                return false;
            }
        });
        TextView tv_ques = (TextView) seletorDialog.findViewById(R.id.tv_ques);
        TextView tv_scan = (TextView) seletorDialog.findViewById(R.id.tv_scan);
        TextView tv_share = (TextView) seletorDialog.findViewById(R.id.tv_share);
        ImageButton tv_cancel = (ImageButton) seletorDialog.findViewById(R.id.tv_cancel);
        // The route is started before dismissal; the dialog only serves as a launcher.
        tv_ques.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.build("AskEveryBodyActivity").go(activity);
                seletorDialog.dismiss();
            }
        });

        tv_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scan(activity);
                seletorDialog.dismiss();
            }
        });

        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getShareInvitationLink(activity);
                seletorDialog.dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seletorDialog.dismiss();
            }
        });

        tv_cancel.setOnClickListener(view -> {
            seletorDialog.dismiss();
        });

        // Pinned to the bottom with the width from getWindosSize(activity, 1); the height is left
        // as the layout gives it.
        Window dialogWins = seletorDialog.getWindow();
        dialogWins.setGravity(Gravity.BOTTOM);

        //获得dialog的window窗口
        WindowManager.LayoutParams lp = dialogWins.getAttributes();
        //设置宽度
        int with = WindowsUtil.getWindosSize(activity, 1);
        lp.width = with;
        dialogWins.setAttributes(lp);
        seletorDialog.show();
    }

    /**
     * 扫一扫
     */
    private static void scan(final Activity activity) {
        // Runtime permissions exist from API 23; older versions open the scanner directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Storage is requested as a group, and RxPermissions emits true only when every
            // permission in the request is granted; only then is the camera asked for in a second
            // request.
            RxPermissions rxPermissions = new RxPermissions(activity);
            rxPermissions.request(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        if (granted) {//用户已经同意该权限
                            RxPermissions rxPermissions1 = new RxPermissions(activity);
                            rxPermissions1.request(
                                    Manifest.permission.CAMERA)
                                    .subscribe(granted1 -> {
                                        // A granted camera opens ScanCodeActivity. When it is
                                        // denied and the system will no longer show a rationale,
                                        // as after the user chose not to be asked again, a bottom
                                        // dialog offers to open this app's settings page; a denial
                                        // that still allows a rationale does nothing.
                                        if (granted1) {//用户已经同意该权限
                                            Router.build("ScanCodeActivity").go(activity);
                                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                                            AlertDialogUtil.showCustomBottomDialog(activity, "权限被拒绝", "在设置-应用管理-觅答-权限中开启相机、存储权限，以保证正常使用觅答各项功能", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // 打开应用的详情界面
                                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                    // The package URI makes the settings intent open
                                                    // this app's own details page.
                                                    Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                                                    intent.setData(uri);
                                                    activity.startActivity(intent);
                                                }
                                            });
                                        }
                                    });
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) || !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE))) {
                            // Same handling for storage: the settings prompt appears when either
                            // storage permission has no rationale left to show.
                            AlertDialogUtil.showCustomBottomDialog(activity, "权限被拒绝", "在设置-应用管理-觅答-权限中开启相机、存储权限，以保证正常使用觅答各项功能", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 打开应用的详情界面
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                                    intent.setData(uri);
                                    activity.startActivity(intent);
                                }
                            });
                        }
                    });
        } else {
            Router.build("ScanCodeActivity").go(activity);
        }

    }


    /**
     * 获取分享邀请链接
     */
    public static void getShareInvitationLink(final Activity activity) {
        // Type 1 is the only field sent. On success the returned data goes to
        // ShareQuestionrDialog, a null response does nothing, failures show nothing and parse
        // errors appear as a toast.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        iUserModel.getShareInvitationLink(activity, jsonObject, new AfterRequestSuccessListener<ShareResultData>() {//获取邀请链接
            @Override
            public void success(ShareResultData data) {
                if (data != null) {
                    ShareQuestionrDialog.showShareViewDialog(activity, data.data);
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String msg) {
                ToastTool.showCustomToast(activity, msg);
            }
        });
    }
}
