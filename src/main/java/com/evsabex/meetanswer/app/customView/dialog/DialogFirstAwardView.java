/*
 * A centered, non-cancelable dialog with a close icon and an ask action that closes the dialog and
 * routes to the "AskEveryBodyActivity" screen. The constructor builds the Dialog and then binds
 * its views, in that order. show, isShow and dismiss all act on the single Dialog it holds.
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

/*
* 第一个提问 请朋友帮忙回答
* */
public class DialogFirstAwardView {

    private Dialog seletorDialog;
    private Context context;
    /**
     * initDialog must come first, because initView looks its views up inside the dialog's content.
     */
    public DialogFirstAwardView(Context context) {
        this.context = context;
        initDialog();
        initView();
    }

    private TextView tv_content,tv_ask;
    private ImageView iv_close;
    private void initView() {
        tv_content = (TextView) seletorDialog.findViewById(R.id.tv_content);
        tv_ask = (TextView) seletorDialog.findViewById(R.id.tv_ask);
        iv_close = (ImageView) seletorDialog.findViewById(R.id.iv_close);

        //设置可获得焦点
        tv_content.setFocusable(true);
        //设置可触发点击
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());

        // The dialog is dismissed before routing, so it is not left over the new screen.
        tv_ask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(seletorDialog!=null){
                    seletorDialog.dismiss();
                }
                Router.build("AskEveryBodyActivity").go(context);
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
     * requestWindowFeature has to precede setContentView. The null guard builds the Dialog only
     * once.
     */
    private void initDialog() {
        if (seletorDialog == null) {
            seletorDialog = new Dialog(context, R.style.Dialog);
            seletorDialog.setCancelable(false);
            seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            seletorDialog.getWindow().setWindowAnimations(R.style.mainfstyle);// 添加动画
            seletorDialog.setContentView(R.layout.dialog_first_award);
            seletorDialog.setCanceledOnTouchOutside(false);
            Window window = seletorDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            // The width comes from the shared WindowsUtil helper and is written into the window
            // attributes.
            int width = WindowsUtil.getWindosSize(context, 1);
            lp.width = width;
            window.setAttributes(lp);
        }
    }

    public boolean isShow(){
        return seletorDialog.isShowing();
    }

    /**
     * Cancelable and outside-touch are switched off again on every show, so only the close icon,
     * the ask action or dismiss() can close it.
     */
    public void show(){
        seletorDialog.setCanceledOnTouchOutside(false);
        seletorDialog.setCancelable(false);
        seletorDialog.show();

    }
    /**
     * The null check makes this a no-op if there is no Dialog.
     */
    public void dismiss(){
        if(seletorDialog!=null){
            seletorDialog.dismiss();
        }
    }
}
