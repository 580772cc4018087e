/*
 * Shows a cancelable slide-to-verify dialog that asks no server: a drag ending at position 100
 * counts as passed. The constructor builds the window, finds the drag view, sets its range and
 * attaches the listener, so the dialog is ready before show(). On exactly 100 the view is marked
 * ok, the dialog closes and true is posted on RxBus tag "VERIFY_IMG_SUCCESS"; any other position
 * marks the view failed and keeps the dialog open.
 */
package com.evsabex.meetanswer.app.customView.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.rallavel.base.rxbus.RxBus;
import com.rallavel.listener.OnItemSetBunderClickListener;
import com.rallavel.utils.DpDipConversionUtil;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.model.IUserModel;
import com.evsabex.meetanswer.model.UserModel;
import com.evsabex.meetanswer.utils.verifyImg.DragNewView;

public class DialogVerifyNewView {
    private Dialog seletorDialog;
    private DragNewView dragView;
    private Activity activity;
    private IUserModel iUserModel = new UserModel();
    /**
     * Created lazily by runUIDelayed on the main looper.
     */
    private Handler handler;

    private OnItemSetBunderClickListener confrimListener;

    public OnItemSetBunderClickListener getConfrimListener() {
        return confrimListener;
    }

    public void setConfrimListener(OnItemSetBunderClickListener confrimListener) {
        this.confrimListener = confrimListener;
    }

    public DialogVerifyNewView(Activity activity) {
        this.activity = activity;
        initDialog();
        initView();
    }

    private void initView() {
        // initDialog must run before this lookup, because the view lives in the content layout
        // that initDialog sets.
        dragView = (DragNewView) seletorDialog.findViewById(R.id.dragView);
        initDragView();
        initEvent();
    }

    private void initDragView() {
        // No image width is passed here, unlike the puzzle dialog; the range is left to
        // DragNewView.
        dragView.setSeekBarMax();
    }

    protected void initEvent() {
        dragView.setDragListenner(new DragNewView.DragListenner() {
            @Override
            public void onDrag(int position) {
                // Only an exact 100 passes; for example, 99 calls fail() and the dialog stays
                // open.
                if (position == 100) {
                    dragView.ok();
                    // Here the dialog closes and the event is posted at once, with no one-second
                    // delay as in the puzzle dialog.
                    seletorDialog.dismiss();
                    RxBus.getDefault().post(true, "VERIFY_IMG_SUCCESS");
                } else {
                    dragView.fail();
                }
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * 在主线程延迟执行
     *
     * @param run 要执行的任务
     * @param de  延迟毫秒数
     */
    public void runUIDelayed(final Runnable run, int de) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.postDelayed(run, de);
    }

    private void initDialog() {
        if (seletorDialog == null) {
            seletorDialog = new Dialog(activity, R.style.Dialog);
            seletorDialog.setCancelable(false);
            seletorDialog.setContentView(R.layout.dialog_drag_view_new);
            seletorDialog.setCanceledOnTouchOutside(true);

            seletorDialog.setOnKeyListener((dialogInterface, i, keyEvent) -> {
                // Back dismisses explicitly and returns false, so the event is not consumed.
                if (i == KeyEvent.KEYCODE_BACK) {
                    seletorDialog.dismiss();
                }
                return false;
            });
            Window window = seletorDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            int width = WindowsUtil.getWindosSize(activity, 1);
            // The width is inset by 60dp; if WindowsUtil returned 1080 px at density 3, the dialog
            // would be 1080 - 180 = 900 px wide.
            lp.width = width - DpDipConversionUtil.dip2px(activity,60);
            window.setAttributes(lp);
        }
    }

    public void show() {
        // Unlike the puzzle dialog, show() lets Back and outside touches cancel this one.
        seletorDialog.setCanceledOnTouchOutside(true);
        seletorDialog.setCancelable(true);
        seletorDialog.show();
    }
}
