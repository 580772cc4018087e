/*
 * Shows a non-cancelable slider-puzzle verification dialog for one phone number. Building the
 * object creates the dialog window and immediately requests a puzzle from the server. Base64
 * original and cut-out images from the response are decoded into bitmaps and handed to the drag
 * view, together with a vertical offset, and a drag listener is attached. A reported drag position
 * is posted with the phone for checking. On success the view shows ok, and one second later it
 * resets, true is posted on RxBus tag "VERIFY_IMG_SUCCESS" and the dialog closes; on failure the
 * view shows fail.
 */
package com.evsabex.meetanswer.app.customView.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.rallavel.base.rxbus.RxBus;
import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.listener.OnItemSetBunderClickListener;
import com.rallavel.utils.StringUtils;
import com.rallavel.utils.ToastTool;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.api.CommonResultData;
import com.evsabex.meetanswer.app.login.data.VerifyImgData;
import com.evsabex.meetanswer.model.IUserModel;
import com.evsabex.meetanswer.model.UserModel;
import com.evsabex.meetanswer.utils.Base64Util;
import com.evsabex.meetanswer.utils.verifyImg.DragImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogVerifyImgView {
    private Dialog seletorDialog;
    private Context context;
    private DragImageView dragView;
    private ImageView iv_refresh;
    private ImageButton iv_close;
    /**
     * Each instance creates its own model, which serves both the puzzle request and the verify
     * request.
     */
    private IUserModel iUserModel = new UserModel();
    /**
     * Created lazily by runUIDelayed and bound to the main looper, so delayed work touches views
     * on the UI thread.
     */
    private Handler handler;

    private OnItemSetBunderClickListener confrimListener;

    public OnItemSetBunderClickListener getConfrimListener() {
        return confrimListener;
    }

    public void setConfrimListener(OnItemSetBunderClickListener confrimListener) {
        this.confrimListener = confrimListener;
    }
    /**
     * Sent with both the puzzle request and the verify body, so both calls refer to the same
     * account.
     */
    private String phone;

    public DialogVerifyImgView(Context context, String phone) {
        this.context = context;
        this.phone = phone;
        // initDialog must run first because initView looks up child views inside the content
        // layout that initDialog sets.
        initDialog();
        initView();
    }

    private void initView() {
        dragView = (DragImageView) seletorDialog.findViewById(R.id.dragView);
        iv_refresh = (ImageView) seletorDialog.findViewById(R.id.iv_refresh);
        iv_close = (ImageButton) seletorDialog.findViewById(R.id.iv_close);
        iv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Refresh asks for a new puzzle for the same phone; a successful response replaces
                // the bitmaps through initDragView.
                getVerifyImg(context,phone);

            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (seletorDialog != null)
                    seletorDialog.dismiss();
            }
        });

        // The first puzzle is requested at construction time, not in show(), so it may arrive
        // before the dialog is visible.
        getVerifyImg(context,phone);
    }

    /**
     * The slider maximum is set to the original image's pixel width, so a 300-px-wide image gives
     * a maximum of 300; y comes from the response's height field, and the original bitmap is
     * passed twice to setUp.
     */
    private void initDragView(Bitmap oriBitmap, Bitmap cutBitmap,int y) {
        dragView.setSeekBarMax(oriBitmap.getWidth());
        dragView.setUp(oriBitmap,cutBitmap,oriBitmap,y);
    }

    /**
     * Called after each puzzle load: the position from onDrag becomes moveNum in the verify
     * request, and onFail requests a fresh puzzle.
     */
    protected void initEvent(int userfulWidth) {
        dragView.setDragListenner(new DragImageView.DragListenner() {
            @Override
            public void onDrag(int position) {
                verify(context, position);

            }

            @Override
            public void onFail() {
                getVerifyImg(context,phone);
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
        // de is in milliseconds, so the 1000 passed from verify waits one second.
        handler.postDelayed(run, de);
    }

    private void initDialog() {
        if (seletorDialog == null) {
            seletorDialog = new Dialog(context, R.style.Dialog);
            seletorDialog.setCancelable(false);
            seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            seletorDialog.getWindow().setWindowAnimations(R.style.mainfstyle);
            seletorDialog.setContentView(R.layout.dialog_verify_img);
            seletorDialog.setCanceledOnTouchOutside(true);

            // Back still closes the dialog even though it is made non-cancelable; returning false
            // leaves the key event unconsumed.
            seletorDialog.setOnKeyListener((dialogInterface, i, keyEvent) -> {
                if (i == KeyEvent.KEYCODE_BACK) {
                    seletorDialog.dismiss();
                }
                return false;
            });
            Window window = seletorDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            // The window is centred and its width replaced with WindowsUtil's size for this
            // context, overriding the layout's own width.
            int width = WindowsUtil.getWindosSize(context, 1);
            lp.width = width;
            window.setAttributes(lp);
        }
    }

    public void show() {
        // These flags override the outside-touch setting made in initDialog, so only Back, the
        // close button or a successful verify close the dialog.
        seletorDialog.setCanceledOnTouchOutside(false);
        seletorDialog.setCancelable(false);
        seletorDialog.show();
    }

    /**
     * 获取验证图片
     */
    public void getVerifyImg(Context context,String phone) {
        String url = "/md/api/common/verifyImg/v1/getVerifyImg";

        iUserModel.getVerifyImg(context, url,phone, new AfterRequestSuccessListener<VerifyImgData>() {
            @Override
            public void success(VerifyImgData data) {
                // If the response, its payload, the view or either image string is missing,
                // nothing changes and the current puzzle stays on screen.
                if (data != null && data.data != null && dragView != null && !StringUtils.isEmpty(data.data.oriImage) && !StringUtils.isEmpty(data.data.cutImage)){
                    // Decoding and view setup are posted to the looper of the thread that delivers
                    // the callback, so they run after the callback returns.
                    new Handler(Looper.myLooper()).post(() -> {
                        Bitmap oriBitmap = Base64Util.getBitmapByBase64Str(data.data.oriImage);
                        Bitmap cutBitmap = Base64Util.getBitmapByBase64Str(data.data.cutImage);
                        initDragView(oriBitmap, cutBitmap, data.data.height);
                        initEvent(data.data.width);
                    });

                }
            }

            // A request failure is ignored, leaving the previous puzzle or an empty view.
            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String result) {
                // On a parse error the raw result text is shown as a toast.
                ToastTool.showCustomToast(context,result);
            }
        });
    }

    //验证
    public void verify(Context context, int moveNum) {
        //调用接口
        JSONObject jsonObject = new JSONObject();
        try {
            // The body looks like {"moveNum":142,"phone":"…"}; the phone comes from the field, not
            // from a method argument.
            jsonObject.put("moveNum",moveNum);

            jsonObject.put("phone",phone);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        iUserModel.verify(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData data) {
                // Only a non-null result whose isSuccess() is true counts as passed; anything else
                // marks the slider failed.
                if (data!= null && data.isSuccess()) {
                    dragView.ok();
                    // The one-second delay keeps the ok state visible before the reset, the
                    // broadcast and the dismissal.
                    runUIDelayed(() -> {
                        dragView.reset();

                        // Subscribers on this tag get true; DialogVerifyNewView posts the same
                        // tag, so listeners cannot tell which dialog succeeded.
                        RxBus.getDefault().post(true, "VERIFY_IMG_SUCCESS");

                        if (seletorDialog != null){
                            seletorDialog.dismiss();
                        }
                    }, 1000);
                } else {
                    dragView.fail();
                }
            }

            @Override
            public void failure() {
                Log.d("failure","failure");
                // A transport failure and a parse error are treated like a wrong answer; a new
                // puzzle comes only through refresh or the drag view's onFail.
                dragView.fail();

            }

            @Override
            public void parsingError(String result) {
                Log.d("parsingError","parsingError");
                dragView.fail();

            }
        });
    }



}
