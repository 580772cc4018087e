/*
 * Shows a non-cancelable update prompt built from a NewVersionInfo record: version number, HTML
 * release notes, an update action and an optional close button. The updateType of the record
 * decides whether the user can close the prompt at all. The update action opens a direct .apk link
 * in the browser when there is one, and otherwise opens the app market page for this package. The
 * constructor builds the Dialog before binding views, and show re-applies the non-cancelable
 * flags.
 */
package com.evsabex.meetanswer.app.customView.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.rallavel.listener.OnItemSetBunderClickListener;
import com.rallavel.utils.StringUtils;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.my.data.NewVersionInfoData;
import com.evsabex.meetanswer.application.MyAppliction;
import com.evsabex.meetanswer.utils.DownLoadFileHelper;

public class DialogNewVersionView {
    /**
     * This class only stores this listener and hands it back through the getter; nothing here
     * invokes it.
     */
    private OnItemSetBunderClickListener confrimListener;

    public OnItemSetBunderClickListener getConfrimListener() {
        return confrimListener;
    }

    public void setConfrimListener(OnItemSetBunderClickListener confrimListener) {
        this.confrimListener = confrimListener;
    }
    private Dialog seletorDialog;
    private Context context;
    /**
     * info is read as soon as the constructor runs, so it must not be null.
     */
    private NewVersionInfoData.NewVersionInfo info;
    public DialogNewVersionView(Context context,NewVersionInfoData.NewVersionInfo info) {
        this.context = context;
        this.info = info;
        initDialog();
        initView();
    }

    private Handler handler;
    private TextView tv_version_num,tv_remarks,tv_update;
    private ImageButton ib_close;

    private void initView() {
        tv_version_num = (TextView) seletorDialog.findViewById(R.id.tv_version_num);
        tv_remarks = (TextView) seletorDialog.findViewById(R.id.tv_remarks);
        tv_update = (TextView) seletorDialog.findViewById(R.id.tv_update);
        ib_close = (ImageButton) seletorDialog.findViewById(R.id.ib_close);


        // With type 1 the close button is shown, and with type 2 it is hidden. Any other value
        // leaves the layout's default visibility.
        if(info.updateType==1){
            ib_close.setVisibility(View.VISIBLE);
        }else if(info.updateType==2){
            ib_close.setVisibility(View.GONE);
        }

        // The version is prefixed with "v", so a versionNum of "2.3" is shown as "v2.3".
        tv_version_num.setText("v"+info.versionNum);
        // Remarks are parsed as HTML, so markup in the server text is rendered rather than shown
        // raw.
        tv_remarks.setText(Html.fromHtml(info.remarks));
        ib_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(seletorDialog!=null){
                    seletorDialog.dismiss();
                    // The flag is set only on this close path, not when the dialog closes after an
                    // update tap.
                    MyAppliction.hasShowNewVersionDialog = true;
                }

            }
        });
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //更新
                if(!StringUtils.isEmpty(info.downUrl)&&info.downUrl.endsWith(".apk")){
                    DownLoadFileHelper.openBrowser(context,info.downUrl);
                }else{
                    DownLoadFileHelper.openApplicationMarket(context,context.getPackageName());
                }
                // Only type 1 closes after the update tap. With type 2 the dialog stays up, and
                // since it has no close button and cannot be cancelled, it cannot be left from
                // here.
                if(info.updateType==1){
                    if(seletorDialog!=null){
                        seletorDialog.dismiss();
                    }
                }
            }
        });

    }

    /**
     * The handler is created on first use and bound to the main looper, so the runnable always
     * runs on the UI thread after delayMillis.
     */
    public void runUIDelayed(Runnable run,int delayMillis) {
        if(handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.postDelayed(run, delayMillis);
    }
    /**
     * requestWindowFeature must run before setContentView. The null guard builds the Dialog only
     * once.
     */
    private void initDialog() {
        if (seletorDialog == null) {
            seletorDialog = new Dialog(context, R.style.Dialog);
            seletorDialog.setCancelable(false);
            seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            seletorDialog.getWindow().setWindowAnimations(R.style.mainfstyle);// 添加动画
            seletorDialog.setContentView(R.layout.dialog_new_version);
            seletorDialog.setCanceledOnTouchOutside(false);
            Window window = seletorDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            int width = WindowsUtil.getWindosSize(context, 1);
            lp.width = width;
            window.setAttributes(lp);
        }
    }

    public boolean isShow(){
        return seletorDialog.isShowing();
    }

    /**
     * There is no dismiss method in this class. Once shown, the dialog closes only through the
     * close button or a type-1 update tap.
     */
    public void show(){
        seletorDialog.setCanceledOnTouchOutside(false);
        seletorDialog.setCancelable(false);
        seletorDialog.show();

    }
}
