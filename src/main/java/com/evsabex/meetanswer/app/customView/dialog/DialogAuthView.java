/*
 * A centered, non-cancelable dialog with a close icon and an action that closes the dialog and
 * routes to the "SignUpAuthActivity" screen. The constructor builds the Dialog first and then
 * looks up its views, so the order of initDialog and initView matters. show, isShow and dismiss
 * all act on the single Dialog made here.
 */
package com.evsabex.meetanswer.app.customView.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;

public class DialogAuthView {

    private Dialog seletorDialog;
    private Context context;
    /**
     * initDialog must run before initView, because initView finds its views inside the content
     * that initDialog sets.
     */
    public DialogAuthView(Context context) {
        this.context = context;
        initDialog();
        initView();
    }

    private TextView tv_content,tv_auth;
    private ImageView iv_close;
    private void initView() {
        tv_content = (TextView) seletorDialog.findViewById(R.id.tv_content);
        tv_auth = (TextView) seletorDialog.findViewById(R.id.tv_auth);
        iv_close = (ImageView) seletorDialog.findViewById(R.id.iv_close);

        //设置可获得焦点
        tv_content.setFocusable(true);
        //设置可触发点击
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());

        // The dialog is closed before routing, so it does not stay above the screen that opens
        // next.
        tv_auth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(seletorDialog!=null){
                    seletorDialog.dismiss();
                }
                Router.build("SignUpAuthActivity").go(context);
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(seletorDialog!=null){
                    seletorDialog.dismiss();
                }
            }
        });
    }
    /**
     * requestWindowFeature must be called before setContentView, or Android throws. The null check
     * means a Dialog is only ever built once per instance.
     */
    private void initDialog() {
        if (seletorDialog == null) {
            seletorDialog = new Dialog(context, R.style.Dialog);
            seletorDialog.setCancelable(false);
            seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            seletorDialog.getWindow().setWindowAnimations(R.style.mainfstyle);// 添加动画
            seletorDialog.setContentView(R.layout.dialog_auth);
            seletorDialog.setCanceledOnTouchOutside(false);
            Window window = seletorDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            // The window width comes from the shared WindowsUtil helper and is applied through the
            // window's layout params.
            int width = WindowsUtil.getWindosSize(context, 1);
            lp.width = width;
            window.setAttributes(lp);
        }
    }

    public boolean isShow(){
        return seletorDialog.isShowing();
    }

    /**
     * The non-cancelable flags are applied again on each show, so Back and outside taps never
     * close it. Only the two views or dismiss() do.
     */
    public void show(){
        seletorDialog.setCanceledOnTouchOutside(false);
        seletorDialog.setCancelable(false);
        seletorDialog.show();

    }
    public void dismiss(){
        if(seletorDialog!=null){
            seletorDialog.dismiss();
        }
    }
}
