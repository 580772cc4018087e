/*
 * Builds and shows the app's dialogs: centered two-button prompts, bottom sheets offering one to
 * many choices, text-entry sheets for reports and answer feedback, a price and visibility editor,
 * and short-lived banners at the top of the screen. Every method except commonDialog creates a new
 * Dialog from a style, sets its layout, finds views by id, fills or hides text depending on
 * whether arguments are empty, attaches click handlers and shows it. Most handlers dismiss the
 * dialog first and then hand the result to the caller as a View click, an item index or an
 * InputOnCilckListener string. The static isPublicity field is the only state kept between calls;
 * showUpdatePriceDialog resets it, its two mode buttons write it and its update button reads it,
 * and it chains into showCustomBottomDialog or commonCenterDialog for a second confirmation.
 */
package com.evsabex.meetanswer.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallavel.listener.OnItemClickListener;
import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.DateUtil;
import com.rallavel.utils.SPUtils;
import com.rallavel.utils.StringUtils;
import com.rallavel.utils.ToastTool;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.customView.dialog.DialogFactory;
import com.evsabex.meetanswer.app.customView.dialog.MyDialog;
import com.evsabex.meetanswer.app.invite.ReportTypeDialog;
import com.evsabex.meetanswer.app.invite.data.AddReportData;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Stateless helper apart from its two static fields; every bottom-sheet method here finishes the
 * same way, pinning the window to the bottom, widening it to the size WindowsUtil reports for the
 * context, and showing it, while closing comes from the cancel row, the back key or a tap outside.
 */
public class AlertDialogUtil {

    /**
     * Visibility mode chosen in the price dialog: 0 when the paid button was last tapped and 1
     * when the free button was. Because it is static, a second price dialog opened while another
     * is visible resets and shares the same value.
     */
    static int isPublicity=0;

    /**
     * Static storage reached only through the instance getter and setter below, so a value set
     * through one instance is returned through every instance; the show methods take their
     * listeners as parameters instead.
     */
    private static InputOnCilckListener onItemClickListener;

    /**
     * Centered prompt that can be closed only through its buttons, since it is not cancelable and
     * has no key listener. An empty cancelText or confirmText hides that button; for example
     * cancelText "" with confirmText "OK" leaves a single confirm button and no divider. Either
     * listener may be null, in which case its button just closes the dialog.
     */
    public static void commonCenterDialog(Context context,String title,String desc,String cancelText,String confirmText,View.OnClickListener cancelListener,View.OnClickListener confirmListener){
        // A new Dialog is built on each call, so repeated calls stack separate dialogs rather than
        // reusing one.
        final Dialog seletorDialog = new Dialog(context, R.style.Dialog);
        // Together with the next calls, neither the back key nor a tap outside closes this dialog.
        seletorDialog.setCancelable(false);
        seletorDialog.setContentView(R.layout.dialog_common2);
        seletorDialog.setCanceledOnTouchOutside(false);

        TextView tv_title = seletorDialog.findViewById(R.id.tv_title);
        TextView tv_desc = seletorDialog.findViewById(R.id.tv_desc);
        TextView tv_cancel = seletorDialog.findViewById(R.id.tv_cancel);
        TextView tv_confirm = seletorDialog.findViewById(R.id.tv_confirm);
        // The divider separates the two buttons and is only meaningful when both are visible.
        View view_line = seletorDialog.findViewById(R.id.view_line);

        //只有一个按钮时隐藏分割线
        if(TextUtils.isEmpty(cancelText) || TextUtils.isEmpty(confirmText)){
            // Runs when either label is empty; if both are empty, the divider and both buttons are
            // all hidden.
            view_line.setVisibility(View.GONE);
        }
        // Visibility is decided before the labels are set, so an empty label still gets written
        // into a view that is already gone.
        if(TextUtils.isEmpty(cancelText)){
            tv_cancel.setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(confirmText)){
            tv_confirm.setVisibility(View.GONE);
        }
        tv_cancel.setText(cancelText);
        tv_confirm.setText(confirmText);
        tv_title.setText(title);
        tv_desc.setText(desc);

        // Dismissing before calling the listener means the prompt is already closing when the
        // caller reacts, so a caller that opens another dialog from here does not have this one
        // left behind it.
        tv_confirm.setOnClickListener(v -> {
            seletorDialog.dismiss();
            if(confirmListener!=null){
                confirmListener.onClick(v);
            }
        });
        // Mirrors the confirm handler; a null cancelListener makes this button a plain close.
        tv_cancel.setOnClickListener(v -> {
            seletorDialog.dismiss();
            if(cancelListener!=null){
                cancelListener.onClick(v);
            }
        });
        seletorDialog.show();
    }

    /**
     * 弹出确认取消的对话框
     *
     * @param title
     * @param content
     * @param leftText
     * @param rightText
     * @return
     */
    public static Dialog commonDialog(Context context, String title, String content, String leftText, String rightText, View.OnClickListener leftClickListener, View.OnClickListener rightClickListener) {
        // Delegates construction to DialogFactory and only attaches the two listeners; each button
        // view is checked for null before use, and the Dialog is returned as normalDialog produced
        // it, so whether it is already showing is decided there.
        MyDialog myDialog = DialogFactory.getInstance().normalDialog(context, title, content, leftText, rightText);
        if (myDialog.left != null) {
            myDialog.left.setOnClickListener(leftClickListener);
        }
        if (myDialog.right != null) {
            myDialog.right.setOnClickListener(rightClickListener);
        }
        return myDialog.dialog;
    }

    /**
     * Single-row sheet that toggles an item's visibility mark. isMark false shows the "mark as not
     * public" text with the private icon; isMark true shows the "cancel mark" text with the open
     * icon. Tapping the row closes the dialog and then runs confirmClickListener; with a null
     * listener the row does nothing and only the back key or an outside tap closes it.
     */
    public static void showMarkDialog(Context context,boolean isMark, View.OnClickListener confirmClickListener) {
        //加载自定义dialog样式
        final Dialog seletorDialog = new Dialog(context, R.style.mark_dialog);
        // Cancellation is handled by hand instead: the key listener closes on back and
        // setCanceledOnTouchOutside(true) lets an outside tap close it.
        seletorDialog.setCancelable(false);
        // requestWindowFeature must come before setContentView, because Android rejects window
        // feature requests once content has been added.
        seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        seletorDialog.setContentView(R.layout.dialog_mark);
        seletorDialog.setCanceledOnTouchOutside(true);
        // The key action is not checked, so this fires on both the press and release of the back
        // key; returning false leaves the event unconsumed for the dialog's default handling.
        seletorDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    seletorDialog.dismiss();
                }
                return false;
            }
        });

        LinearLayout layout = seletorDialog.findViewById(R.id.layout);
        TextView tv_title = seletorDialog.findViewById(R.id.tv_title);
        ImageView tv_icon = seletorDialog.findViewById(R.id.tv_icon);
        // The two branches choose text and icon together, so the label always matches the icon for
        // the given isMark.
        if(!isMark){
            tv_title.setText("标记不公开");
            tv_icon.setBackgroundResource(R.mipmap.pop_icon_private);
        }else{
            tv_title.setText("取消标记");
            tv_icon.setBackgroundResource(R.mipmap.pop_icon_open);
        }

        // The click handler is only attached when a listener exists, so with null the row has no
        // click behaviour at all.
        if (confirmClickListener != null) {
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    seletorDialog.dismiss();
                    confirmClickListener.onClick(v);
                }
            });
        }
        // Centered, unlike the bottom sheets below, and no width is forced, so the layout's own
        // size applies.
        seletorDialog.getWindow().setGravity(Gravity.CENTER);
        seletorDialog.show();
    }


    /**
     * Bottom confirmation sheet with an optional title and message; an empty title or content
     * hides that view entirely. showUpdatePriceDialog uses it with a null title to confirm a new
     * price, passing a listener that closes the price dialog too. The cancel row closes without
     * any callback.
     */
    public static void showCustomBottomDialog(Context context,String title,String content, View.OnClickListener confirmClickListener) {
        //加载自定义dialog样式
        final Dialog seletorDialog = new Dialog(context, R.style.time_dialog);
        // Same cancellation scheme as the other sheets: back and outside taps close it through the
        // key listener and outside-touch flag rather than through cancelable.
        seletorDialog.setCancelable(false);
        seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Sets the slide animation style on the window; this must happen before show so the entry
        // animation uses it.
        seletorDialog.getWindow().setWindowAnimations(R.style.mainfstyle);
        seletorDialog.setContentView(R.layout.dialog_custom_bottom);
        seletorDialog.setCanceledOnTouchOutside(true);
        seletorDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    seletorDialog.dismiss();
                }
                return false;
            }
        });

        TextView tv_content = seletorDialog.findViewById(R.id.tv_content);
        TextView tv_title = seletorDialog.findViewById(R.id.tv_title);
        RelativeLayout layout_confirm = seletorDialog.findViewById(R.id.layout_confirm);
        RelativeLayout layout_cancel = seletorDialog.findViewById(R.id.layout_cancel);


        // StringUtils.isEmpty decides visibility, so a null or empty title collapses the title row
        // instead of showing blank space.
        if(!StringUtils.isEmpty(title)){
            tv_title.setText(title);
            tv_title.setVisibility(View.VISIBLE);
        }else{
            tv_title.setVisibility(View.GONE);
        }
        if(!StringUtils.isEmpty(content)){
            tv_content.setText(content);
            tv_content.setVisibility(View.VISIBLE);
        }else{
            tv_content.setVisibility(View.GONE);
        }

        // With a null listener the confirm row stays inert and the user must cancel.
        if (confirmClickListener != null) {
            layout_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    seletorDialog.dismiss();
                    confirmClickListener.onClick(v);
                }
            });
        }

        // Cancel only dismisses; callers learn nothing when the user backs out.
        layout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seletorDialog.dismiss();
            }
        });

        // Window settings are applied after the content is set and before show, which is when the
        // sizing takes effect.
        Window window = seletorDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The value WindowsUtil returns for this context and argument becomes the dialog width in
        // pixels via the layout params.
        int width = WindowsUtil.getWindosSize(context, 1);
        lp.width = width;
        // Writing the params back is required; changing lp alone does not resize the window.
        window.setAttributes(lp);
        seletorDialog.show();
    }
    /**
     * Overload of the sheet above that also lets the caller relabel the confirm button. Unlike the
     * four-argument version, an empty content does not hide the message view; it keeps whatever
     * text the layout defines.
     */
    public static void showCustomBottomDialog(Context context,String title,String content,String confirmTitle,View.OnClickListener confirmClickListener) {
        //加载自定义dialog样式
        final Dialog seletorDialog = new Dialog(context, R.style.time_dialog);
        seletorDialog.setCancelable(false);
        seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        seletorDialog.getWindow().setWindowAnimations(R.style.mainfstyle);
        seletorDialog.setContentView(R.layout.dialog_custom_bottom);
        seletorDialog.setCanceledOnTouchOutside(true);
        seletorDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    seletorDialog.dismiss();
                }
                return false;
            }
        });

        TextView tv_content = seletorDialog.findViewById(R.id.tv_content);
        TextView tv_title = seletorDialog.findViewById(R.id.tv_title);
        TextView tv_confirm = seletorDialog.findViewById(R.id.tv_confirm);
        RelativeLayout layout_confirm = seletorDialog.findViewById(R.id.layout_confirm);
        RelativeLayout layout_cancel = seletorDialog.findViewById(R.id.layout_cancel);


        // An empty confirmTitle leaves the layout's own confirm label in place.
        if(!StringUtils.isEmpty(confirmTitle)){
            tv_confirm.setText(confirmTitle);
        }
        if(!StringUtils.isEmpty(title)){
            tv_title.setText(title);
            tv_title.setVisibility(View.VISIBLE);
        }else{
            tv_title.setVisibility(View.GONE);
        }
        // No else branch here, so the message view stays visible with its layout text when content
        // is empty.
        if(!StringUtils.isEmpty(content)){
            tv_content.setText(content);
        }


        if (confirmClickListener != null) {
            layout_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    seletorDialog.dismiss();
                    confirmClickListener.onClick(v);
                }
            });
        }

        layout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seletorDialog.dismiss();
            }
        });

        Window window = seletorDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        int width = WindowsUtil.getWindosSize(context, 1);
        lp.width = width;
        window.setAttributes(lp);
        seletorDialog.show();
    }


    /**
     * Bottom sheet for typing a report, capped at 200 characters. Submit trims the text, shows a
     * toast if nothing remains, and otherwise closes and passes the text to listener.onInput. The
     * close button reopens the report type chooser with the same addReportData, so the user steps
     * back one screen; back or an outside tap closes without reopening it.
     */
    public static void showCustomReportInputDialog(Context context,AddReportData addReportData,InputOnCilckListener listener) {
        //加载自定义dialog样式
        final Dialog seletorDialog = new Dialog(context, R.style.time_dialog);
        seletorDialog.setCancelable(false);
        seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        seletorDialog.getWindow().setWindowAnimations(R.style.mainfstyle);
        seletorDialog.setContentView(R.layout.dialog_report_input);
        seletorDialog.setCanceledOnTouchOutside(true);
        seletorDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    seletorDialog.dismiss();
                }
                return false;
            }
        });

        // The close control is found by the id tv_cancel but is an ImageButton in this layout.
        ImageButton ivCancel = seletorDialog.findViewById(R.id.tv_cancel);
        EditText et_report = seletorDialog.findViewById(R.id.et_report);
        TextView btn_submit = seletorDialog.findViewById(R.id.btn_submit);


        // The limit is enforced on every change, including pasted text, not only on typed
        // characters.
        et_report.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the live Editable rather than the s argument because setText below
                // replaces the content. Example: pasting into a 180-character report to reach 230
                // characters with the cursor at 230 cuts the text to the first 200 and clamps the
                // cursor to 200; a cursor at 50 stays at 50.
                Editable editable = et_report.getText();
                int len = editable.length();
                // setText below re-enters this watcher once with length exactly 200, which fails
                // this check and ends the recursion.
                if (len > 200) {
                    // The cursor position is captured before setText, since replacing the text
                    // resets the selection.
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 200);
                    et_report.setText(newStr);
                    editable = et_report.getText();
                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Without a listener the submit button has no handler, so only closing is possible.
        if (listener != null) {
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Trimming first means whitespace-only input counts as empty and triggers the
                    // "please enter report content" toast, and the callback always receives
                    // trimmed text.
                    String reason= et_report.getText().toString().trim();
                    if(StringUtils.isEmpty(reason)){
                        ToastTool.showCustomToast(context,"请输入举报内容");
                    }else{
                        seletorDialog.dismiss();
                        listener.onInput(reason);
                    }
                }
            });
        }

        // Closing this sheet first and then opening the chooser avoids two bottom sheets being
        // shown at once.
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seletorDialog.dismiss();
                // addReportData is passed through unchanged so the chooser can rebuild its state.
                ReportTypeDialog.initReplyMoreDialog(context,addReportData);
            }
        });

        Window window = seletorDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        int width = WindowsUtil.getWindosSize(context, 1);
        lp.width = width;
        window.setAttributes(lp);
        seletorDialog.show();
    }

    /**
     * 显示修改回答价格的弹窗
     */
    @SuppressLint("ResourceAsColor")
    public static void showUpdatePriceDialog(Context context,InputOnCilckListener listener,int lastIsPublicity,String ansId,View.OnClickListener freeListener) {
        // Every call starts in paid mode regardless of lastIsPublicity; lastIsPublicity is only
        // read when the user confirms, to decide whether freeListener must run. A price can be
        // submitted at most once per day per ansId; when today's record exists the update button
        // is dimmed and has no handler. Paid submissions call listener.onInput with the price
        // text; switching to free only runs freeListener.
        isPublicity=0;
        //加载自定义dialog样式
        final Dialog seletorDialog = new Dialog(context, R.style.time_dialog);
        seletorDialog.setCancelable(false);
        seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        seletorDialog.getWindow().setWindowAnimations(R.style.mainfstyle);
        seletorDialog.setContentView(R.layout.dialog_update_price);
        seletorDialog.setCanceledOnTouchOutside(true);
        seletorDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    seletorDialog.dismiss();
                }
                return false;
            }
        });

        DecimalFormat decimalFormat = new DecimalFormat("0.0");//格式化小数

        // The views are looked up once and captured by the click lambdas below, so those handlers
        // always act on this dialog's views.
        EditText et_input_price = seletorDialog.findViewById(R.id.et_input_price);
        TextView btn_update = seletorDialog.findViewById(R.id.btn_update);
        TextView tv_cancel = seletorDialog.findViewById(R.id.tv_cancel);
        TextView tv_update_count = seletorDialog.findViewById(R.id.tv_update_count);
        TextView tv_mode_pay = seletorDialog.findViewById(R.id.tv_mode_pay);
        TextView tv_mode_free = seletorDialog.findViewById(R.id.tv_mode_free);
        TextView tv_tips = seletorDialog.findViewById(R.id.tv_tips);
        LinearLayout layout_input_money = seletorDialog.findViewById(R.id.layout_input_money);

        // Paid mode: records 0, shows the tip that the price defaults to a minimum of 1 yuan and
        // may not exceed 9999 yuan, swaps the highlight background and color to the pay button,
        // and shows the price input.
        tv_mode_pay.setOnClickListener(v -> {
            isPublicity=0;
            tv_tips.setText("回答设置为部分隐藏购买查看。你可在此调整回答的售卖价格，"+" 默认最低1元，最高不超过9999元。");
            tv_mode_pay.setBackgroundResource(R.drawable.blue_line_bg);
            tv_mode_free.setBackgroundResource(R.drawable.gray_line_bg);
            tv_mode_pay.setTextColor(Color.parseColor("#0A7BF8"));
            tv_mode_free.setTextColor(Color.parseColor("#333333"));
            layout_input_money.setVisibility(View.VISIBLE);
        });
        // Free mode: records 1, shows the tip that the answer becomes free to view while tips can
        // still be received, moves the highlight to the free button and hides the price input.
        tv_mode_free.setOnClickListener(v -> {
            isPublicity=1;
            tv_tips.setText("回答设置为免费公开查看，设置后，你仍然可通过TA人的赞赏 获得赞赏收入。");
            tv_mode_pay.setBackgroundResource(R.drawable.gray_line_bg);
            tv_mode_free.setBackgroundResource(R.drawable.blue_line_bg);
            tv_mode_pay.setTextColor(Color.parseColor("#333333"));
            tv_mode_free.setTextColor(Color.parseColor("#0A7BF8"));
            layout_input_money.setVisibility(View.GONE);
        });
        // Both filters run on each edit: DecimalDigitsInputFilter(1) and a length limit of 8
        // characters for the whole entry.
        et_input_price.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(1), new InputFilter.LengthFilter(8)});

        // Once-per-day gate: the lookup combines this constant with ansId followed by today's date
        // formatted as yyyy-MM-dd, so the entry differs for each answer and each calendar day.
        // This method only reads the flag.
        String key="HAS_UPDATE_PRICE_ONE_DAY";
        Boolean HAS_UPDATE_PRICE_ONE_DAY= SPUtils.getObject(key,ansId+DateUtil.longToTime(System.currentTimeMillis(),"yyyy-MM-dd"),Boolean.class);
        // Only a null result allows an update; any stored value, even false, takes the else branch
        // and disables the button.
        if(HAS_UPDATE_PRICE_ONE_DAY==null){ //如果今天没有修改过直接修改
            tv_update_count.setText("今日可修改1次价格");
            btn_update.setClickable(true);
            btn_update.setAlpha(1);
            if (listener != null) {
                // The handler exists only when a listener is given; with null the button looks
                // enabled but does nothing.
                btn_update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps that CommonUtil.isFastDoubleClick reports as a quick repeat on this
                        // view id are ignored, so one tap cannot open two confirmations.
                        if (!CommonUtil.isFastDoubleClick(v.getId())) {
                            // isPublicity is read at tap time, so it reflects whichever mode
                            // button was pressed last, or 0 if neither was.
                            if(isPublicity==0){
                                String reason = et_input_price.getText().toString().trim();
                                if (!TextUtils.isEmpty(reason)) {
                                    // An empty field skips this block silently. Example: "0.5"
                                    // parses below 1 and shows the minimum 1 yuan toast; "12.5"
                                    // passes and opens a confirmation asking whether to change the
                                    // sale amount to 12.5 yuan.
                                    if (Double.valueOf(et_input_price.getText().toString().trim()) < 1) {
                                        ToastTool.showToast(context, "售卖金额最低为1元");
                                    } else {
                                        // The confirmation is a separate sheet; confirming it
                                        // closes both, while cancelling it leaves the price dialog
                                        // open for another try.
                                        showCustomBottomDialog(context, null,"确定修改售卖金额为" + reason+"元吗？", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                seletorDialog.dismiss();
                                                // If the answer was free before, freeListener runs
                                                // first to leave free mode, and only then is the new
                                                // price delivered through onInput.
                                                if(lastIsPublicity==1){
                                                    if(freeListener!=null){
                                                        freeListener.onClick(v);
                                                    }
                                                }
                                                // reason is the trimmed price text exactly as typed,
                                                // for example "12.5", not a parsed number.
                                                listener.onInput(reason);
                                            }
                                        });
                                    }
                                }
                            }else if(isPublicity==1){
                                // Switching to free confirms through the centered prompt. Its
                                // cancel handler is empty, so cancel just closes the prompt and
                                // leaves the price dialog open; onInput is never called on this
                                // path.
                                commonCenterDialog(context,"免费公开", "回答将设置为免费公开查看 如需修改可取消免费", "取消", "确定修改",new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                }
                                        },
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                seletorDialog.dismiss();
                                                // freeListener runs only when the answer was paid
                                                // before; if it was already free, confirming just
                                                // closes the price dialog.
                                                if(lastIsPublicity==0){
                                                    if(freeListener!=null){
                                                        freeListener.onClick(v);
                                                    }
                                                }
                                            }
                                        });
                            }
                        }
                    }
                });
            }

        }else{//如果今天修改过，就不能修改了
            // The button is dimmed to 0.3 alpha and made unclickable, and no handler is attached
            // on this path.
            tv_update_count.setText("今日可修改0次价格");
            btn_update.setClickable(false);
            btn_update.setAlpha(0.3f);
        }

        // Cancel only closes; neither listener is called.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seletorDialog.dismiss();
            }
        });

        Window window = seletorDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        int width = WindowsUtil.getWindosSize(context, 1);
        lp.width = width;
        window.setAttributes(lp);
        seletorDialog.show();
    }


    /**
     * 显示采纳不采纳回答的弹窗
     */
    public static void showAdoptDialog(Context context,int type,InputOnCilckListener listener) {
        //加载自定义dialog样式
        final Dialog seletorDialog = new Dialog(context, R.style.time_dialog);
        // Bottom sheet for the comment that goes with adopting (type 1) or not adopting (type 2)
        // an answer; any other type keeps the layout's hint and tip. Confirm stays dimmed until
        // text exists, input is capped at 60 characters, and emoji are refused. Unlike the other
        // sheets, the listener receives the trimmed text before the dialog is dismissed. One
        // second after showing, the field takes focus and the keyboard opens.
        seletorDialog.setCancelable(false);
        seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        seletorDialog.getWindow().setWindowAnimations(R.style.mainfstyle);
        seletorDialog.setContentView(R.layout.dialog_adopt);
        seletorDialog.setCanceledOnTouchOutside(true);
        seletorDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    seletorDialog.dismiss();
                }
                return false;
            }
        });

        // Two separate watchers are attached to this field below; they run in the order they were
        // added.
        EditText et_input_adopt = seletorDialog.findViewById(R.id.et_input_adopt);
        TextView tv_count = seletorDialog.findViewById(R.id.tv_count);
        TextView tv_confirm = seletorDialog.findViewById(R.id.tv_confirm);
        TextView tv_cancel = seletorDialog.findViewById(R.id.tv_cancel);
        TextView tv_tips = seletorDialog.findViewById(R.id.tv_tips);
        // First watcher: enables or disables confirm from the raw text, so whitespace-only input
        // enables the button and is caught later by the trimmed check on click.
        et_input_adopt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = et_input_adopt.getText();
                String str=editable.toString();
                // StringUtils.isEmpty on the untrimmed string means a single space counts as
                // content here.
                if(!StringUtils.isEmpty(str)){
                    tv_confirm.setAlpha(1);
                    tv_confirm.setClickable(true);
                }else{
                    tv_confirm.setAlpha(0.3f);
                    tv_confirm.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Watchers only fire on changes, so the initial disabled state has to be set by hand
        // before any typing.
        tv_confirm.setClickable(false);
        tv_confirm.setAlpha(0.3f);

        // The toast messages on click use the same type values, so type also picks the empty-input
        // message.
        if(type==1){
            et_input_adopt.setHint("请输入对该回答的评价...");
            tv_tips.setText("输入评价，确定采纳该回答");
        }else if(type==2){
            et_input_adopt.setHint("请输入不采纳该回答的原因...");
            tv_tips.setText("输入评价，确定不采纳该回答");
        }
        // Second watcher: keeps the character counter current and enforces the 60-character cap.
        et_input_adopt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = et_input_adopt.getText();
                int len = editable.length();
                // The counter is written before truncation; when the 61st character arrives it
                // briefly reads 61/60, then the nested call triggered by setText rewrites it to
                // 60/60.
                tv_count.setText(len+"/60");
                // After setText the re-entered watchers see length 60, which fails this check, so
                // the truncation does not loop.
                if (len > 60) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 60);
                    // setText also re-runs the first watcher, which keeps confirm enabled because
                    // 60 characters remain.
                    et_input_adopt.setText(newStr);
                    editable = et_input_adopt.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Without a listener confirm has no handler, even when it appears enabled.
        if (listener != null) {
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Trimmed text is what gets validated and delivered, so surrounding spaces
                    // never reach the listener.
                    String reason= et_input_adopt.getText().toString().trim();
                    if(StringUtils.isEmpty(reason)){
                        if(type==1){
                            ToastTool.showCustomToast(context,"请输入对该回答的评价...");
                        }else if(type==2){
                            ToastTool.showCustomToast(context,"请输入不采纳该回答的原因...");
                        }
                    }else{
                        // Text that StringUtil.containsEmoji flags is refused with a toast and the
                        // dialog stays open for editing.
                        if(StringUtil.containsEmoji(reason)){
                            ToastTool.showCustomToast(context,"暂不支持输入表情~~");
                        }else{
                            // The callback runs while the dialog is still showing and the dismiss
                            // follows it.
                            listener.onInput(reason);
                            seletorDialog.dismiss();
                        }
                    }
                }
            });
        }

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seletorDialog.dismiss();
            }
        });

        // Same bottom placement and width as the other sheets.
        Window window = seletorDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        int width = WindowsUtil.getWindosSize(context, 1);
        lp.width = width;
        window.setAttributes(lp);
        seletorDialog.show();

        // Handler() binds to the looper of the calling thread, so this method has to be called on
        // a thread with a looper, normally the UI thread. The 1000 ms delay lets the sheet finish
        // its entry animation before focus and the keyboard are requested.
        new Handler().postDelayed(new Runnable() {

            @Override

            public void run() {
                //两个参数分别是被铺函数变量以及延迟时间
                et_input_adopt.setSelection(et_input_adopt.getText().toString().length());
                // The field is made focusable in both modes before requestFocus so the focus
                // request can succeed.
                et_input_adopt.setFocusable(true);
                et_input_adopt.setFocusableInTouchMode(true);
                et_input_adopt.requestFocus();
                CommonUtil.showKeyBoard(et_input_adopt,context);
            }

        }, 1000);
    }

    /**
     * Callback shared by the report, adoption and price dialogs: it receives trimmed user text, or
     * the price text as typed for the price dialog.
     */
    public interface InputOnCilckListener{
        /**
         * Called once per successful submit, after the dialog's own validation has passed.
         */
        public void onInput(String input);
    }

    /**
     * Instance accessor for the static field, so every instance returns the same listener.
     */
    public InputOnCilckListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * Assigns through this to a static field, overwriting the value any other instance set.
     */
    public void setOnItemClickListener(InputOnCilckListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**创建公用弹窗(有回调)
     */
    public static void showCustomOneViewDialog(Context context, String title, View.OnClickListener confirmClickListener) {
        //加载自定义dialog样式
        final Dialog seletorDialog = new Dialog(context, R.style.time_dialog);
        // Single-action bottom sheet: an optional title, one confirm row and a cancel row. Confirm
        // closes and then runs the listener; with a null listener it is inert. Cancel only closes.
        seletorDialog.setCancelable(false);
        seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        seletorDialog.getWindow().setWindowAnimations(R.style.mainfstyle);
        seletorDialog.setContentView(R.layout.dialog_custom_one_view);
        seletorDialog.setCanceledOnTouchOutside(true);
        seletorDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    seletorDialog.dismiss();
                }
                return false;
            }
        });

        TextView tv_title = seletorDialog.findViewById(R.id.tv_title);
        RelativeLayout layout_cancel = seletorDialog.findViewById(R.id.layout_cancel);
        LinearLayout layout_confirm = seletorDialog.findViewById(R.id.layout_confirm);
        // An empty title hides the title view instead of leaving a blank line.
        if (!StringUtils.isEmpty(title)) {
            tv_title.setText(title);
            tv_title.setVisibility(View.VISIBLE);
        } else {
            tv_title.setVisibility(View.GONE);
        }
        // The confirm handler is attached only for a non-null listener.
        if (confirmClickListener != null) {
            layout_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    seletorDialog.dismiss();
                    confirmClickListener.onClick(v);
                }
            });
        }
        // Cancel dismisses without a callback, like the other sheets.
        layout_cancel.setOnClickListener(v -> seletorDialog.dismiss());

        Window window = seletorDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        int width = WindowsUtil.getWindosSize(context, 1);
        lp.width = width;
        window.setAttributes(lp);
        seletorDialog.show();
    }


    /**
     * Variant of showCustomBottomDialog that also relabels the cancel button and reuses the same
     * layout; empty confirmText, cancelText or content keep the layout's defaults, while an empty
     * title hides the title view.
     */
    public static void showCustomBottomDialog2(Context context,String title,String content,String confirmText,String cancelText,View.OnClickListener confirmClickListener) {
        //加载自定义dialog样式
        final Dialog seletorDialog = new Dialog(context, R.style.time_dialog);
        seletorDialog.setCancelable(false);
        seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        seletorDialog.getWindow().setWindowAnimations(R.style.mainfstyle);
        seletorDialog.setContentView(R.layout.dialog_custom_bottom);
        seletorDialog.setCanceledOnTouchOutside(true);
        seletorDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    seletorDialog.dismiss();
                }
                return false;
            }
        });

        TextView tv_content = seletorDialog.findViewById(R.id.tv_content);
        TextView tv_title = seletorDialog.findViewById(R.id.tv_title);
        RelativeLayout layout_confirm = seletorDialog.findViewById(R.id.layout_confirm);
        RelativeLayout layout_cancel = seletorDialog.findViewById(R.id.layout_cancel);
        TextView tv_confirm = seletorDialog.findViewById(R.id.tv_confirm);
        TextView tv_cancel = seletorDialog.findViewById(R.id.tv_cancel);

        // Labels change only for non-empty strings, so passing null is the way to keep the default
        // wording.
        if(!StringUtils.isEmpty(confirmText)){
            tv_confirm.setText(confirmText);
        }
        // The cancel label is cosmetic; the cancel row still only dismisses.
        if(!StringUtils.isEmpty(cancelText)){
            tv_cancel.setText(cancelText);
        }
        if(!StringUtils.isEmpty(title)){
            tv_title.setText(title);
            tv_title.setVisibility(View.VISIBLE);
        }else{
            tv_title.setVisibility(View.GONE);
        }
        // With an empty content the message view stays visible with the layout's own text.
        if(!StringUtils.isEmpty(content)){
            tv_content.setText(content);
        }


        if (confirmClickListener != null) {
            layout_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    seletorDialog.dismiss();
                    confirmClickListener.onClick(v);
                }
            });
        }

        layout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seletorDialog.dismiss();
            }
        });

        Window window = seletorDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        int width = WindowsUtil.getWindosSize(context, 1);
        lp.width = width;
        window.setAttributes(lp);
        seletorDialog.show();
    }

    /**
     * 两个选项的弹框
     * @param context
     * @param firstViewText
     * @param secondViewText
     * @param firstClickListener
     * @param secondClickListener
     */
    public static void showCustomBottomTwoViewDialog(Context context,String firstViewText,String secondViewText,View.OnClickListener firstClickListener,View.OnClickListener secondClickListener) {
        //加载自定义dialog样式
        final Dialog seletorDialog = new Dialog(context, R.style.time_dialog);
        // Sheet offering two choices plus cancel. Each option row closes the dialog and then runs
        // its own listener; a null listener leaves that row inert while the dialog stays open.
        // Empty texts keep the layout's labels.
        seletorDialog.setCancelable(false);
        seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        seletorDialog.getWindow().setWindowAnimations(R.style.mainfstyle);
        seletorDialog.setContentView(R.layout.dialog_custom_bottom_two_view);
        seletorDialog.setCanceledOnTouchOutside(true);
        seletorDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    seletorDialog.dismiss();
                }
                return false;
            }
        });

        TextView tv_first = seletorDialog.findViewById(R.id.tv_first);
        TextView tv_second = seletorDialog.findViewById(R.id.tv_second);
        RelativeLayout layout_cancel = seletorDialog.findViewById(R.id.layout_cancel);

        // Text and listener are independent per row, so a row can be relabelled without being made
        // clickable and the reverse.
        if(!StringUtils.isEmpty(firstViewText)){
            tv_first.setText(firstViewText);
        }
        if(!StringUtils.isEmpty(secondViewText)){
            tv_second.setText(secondViewText);
        }
        // Dismissing before the callback lets the listener open a follow-up dialog without this
        // sheet behind it.
        if (firstClickListener != null) {
            tv_first.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    seletorDialog.dismiss();
                    firstClickListener.onClick(v);
                }
            });
        }
        if (secondClickListener != null) {
            tv_second.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    seletorDialog.dismiss();
                    secondClickListener.onClick(v);
                }
            });
        }
        // Cancel closes without notifying either listener.
        layout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seletorDialog.dismiss();
            }
        });

        Window window = seletorDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        int width = WindowsUtil.getWindosSize(context, 1);
        lp.width = width;
        window.setAttributes(lp);
        seletorDialog.show();
    }


    /**
     * 两个选项的弹框(带标题)
     * @param context
     * @param title
     * @param firstViewText
     * @param secondViewText
     * @param firstClickListener
     * @param secondClickListener
     */
    public static void showCustomBottomTwoViewTitleDialog(Context context,String title,String firstViewText,String secondViewText,View.OnClickListener firstClickListener,View.OnClickListener secondClickListener) {
        //加载自定义dialog样式
        final Dialog seletorDialog = new Dialog(context, R.style.time_dialog);
        // Same as the two-choice sheet with a title row. An empty title keeps the layout's text
        // rather than hiding the view, unlike the single-action sheet.
        seletorDialog.setCancelable(false);
        seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        seletorDialog.getWindow().setWindowAnimations(R.style.mainfstyle);
        seletorDialog.setContentView(R.layout.dialog_custom_bottom_title_two_view);
        seletorDialog.setCanceledOnTouchOutside(true);
        seletorDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    seletorDialog.dismiss();
                }
                return false;
            }
        });

        TextView tv_title = seletorDialog.findViewById(R.id.tv_title);
        TextView tv_first = seletorDialog.findViewById(R.id.tv_first);
        TextView tv_second = seletorDialog.findViewById(R.id.tv_second);
        RelativeLayout layout_cancel = seletorDialog.findViewById(R.id.layout_cancel);

        // No else branch: the title view is never hidden here.
        if(!StringUtils.isEmpty(title)){
            tv_title.setText(title);
        }
        if(!StringUtils.isEmpty(firstViewText)){
            tv_first.setText(firstViewText);
        }
        if(!StringUtils.isEmpty(secondViewText)){
            tv_second.setText(secondViewText);
        }
        if (firstClickListener != null) {
            tv_first.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    seletorDialog.dismiss();
                    firstClickListener.onClick(v);
                }
            });
        }
        if (secondClickListener != null) {
            tv_second.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    seletorDialog.dismiss();
                    secondClickListener.onClick(v);
                }
            });
        }
        layout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seletorDialog.dismiss();
            }
        });

        Window window = seletorDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        int width = WindowsUtil.getWindosSize(context, 1);
        lp.width = width;
        window.setAttributes(lp);
        seletorDialog.show();
    }

    /**
     * 三个选项的弹框
     * @param context
     * @param firstViewText
     * @param secondViewText
     * @param threeViewText
     * @param firstClickListener
     * @param secondClickListener
     * @param threeClickListener
     */
    public static void showCustomBottomThreeViewDialog(Context context,String firstViewText,String secondViewText,String threeViewText,View.OnClickListener firstClickListener,View.OnClickListener secondClickListener,View.OnClickListener threeClickListener) {
        //加载自定义dialog样式
        final Dialog seletorDialog = new Dialog(context, R.style.time_dialog);
        // Three-choice version of the option sheet; each row independently takes optional text and
        // an optional listener, and each click dismisses before calling back.
        seletorDialog.setCancelable(false);
        seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        seletorDialog.getWindow().setWindowAnimations(R.style.mainfstyle);
        seletorDialog.setContentView(R.layout.dialog_custom_bottom_three_view);
        seletorDialog.setCanceledOnTouchOutside(true);
        seletorDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    seletorDialog.dismiss();
                }
                return false;
            }
        });

        TextView tv_first = seletorDialog.findViewById(R.id.tv_first);
        TextView tv_second = seletorDialog.findViewById(R.id.tv_second);
        TextView tv_three = seletorDialog.findViewById(R.id.tv_three);
        RelativeLayout layout_cancel = seletorDialog.findViewById(R.id.layout_cancel);

        // Empty texts keep the layout defaults, so callers pass null to leave a row unchanged.
        if(!StringUtils.isEmpty(firstViewText)){
            tv_first.setText(firstViewText);
        }
        if(!StringUtils.isEmpty(secondViewText)){
            tv_second.setText(secondViewText);
        }
        if(!StringUtils.isEmpty(threeViewText)){
            tv_three.setText(threeViewText);
        }
        if (firstClickListener != null) {
            tv_first.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    seletorDialog.dismiss();
                    firstClickListener.onClick(v);
                }
            });
        }
        if (secondClickListener != null) {
            tv_second.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    seletorDialog.dismiss();
                    secondClickListener.onClick(v);
                }
            });
        }
        // The third row follows the same rule: a null listener leaves it inert while the dialog
        // stays open.
        if (threeClickListener != null) {
            tv_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    seletorDialog.dismiss();
                    threeClickListener.onClick(v);
                }
            });
        }
        layout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seletorDialog.dismiss();
            }
        });

        Window window = seletorDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        int width = WindowsUtil.getWindosSize(context, 1);
        lp.width = width;
        window.setAttributes(lp);
        seletorDialog.show();
    }

    /**
     * 更多选项的弹框
     * @param context
     * @param list
     * @param listener
     */
    public static void showCustomBottomMoreViewDialog(Context context,List<String> list, OnItemClickListener listener) {
        // A null list shows nothing at all; an empty list shows a sheet holding only the cancel
        // row. Items appear in list order and a tap reports the item's index. Example: for a
        // two-item list, tapping the second item closes the sheet and calls onItemClick(1).
        if(list!=null){
            //加载自定义dialog样式
            final Dialog seletorDialog = new Dialog(context, R.style.time_dialog);
            seletorDialog.setCancelable(false);
            seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            seletorDialog.getWindow().setWindowAnimations(R.style.mainfstyle);
            seletorDialog.setContentView(R.layout.dialog_custom_bottom_more_view);
            seletorDialog.setCanceledOnTouchOutside(true);
            seletorDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        seletorDialog.dismiss();
                    }
                    return false;
                }
            });

            LinearLayout layout_group = seletorDialog.findViewById(R.id.layout_group);
            // One inflated row per element, so a long list produces as many rows as it has
            // elements.
            for(int i=0;i<list.size();i++){
                String text=list.get(i);
                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                        , ViewGroup.LayoutParams.WRAP_CONTENT);
                // Inflated with no parent, so the row's layout params are supplied at addView time
                // as WRAP_CONTENT in both directions.
                View itemView = LayoutInflater.from(context).inflate(R.layout.view_custom_dialog_more_view, null);
                TextView tv_text=itemView.findViewById(R.id.tv_text);
                // Concatenating with an empty string turns a null element into the text "null"
                // rather than throwing.
                tv_text.setText(""+text);
                if(listener!=null){
                    // A copy of the loop index is needed because the lambda may only capture
                    // effectively final variables.
                    int finalI = i;
                    tv_text.setOnClickListener((v)->{
                        seletorDialog.dismiss();
                        listener.onItemClick(finalI);
                    });
                }
                // Rows are appended in iteration order, which keeps the reported index equal to
                // the list position.
                layout_group.addView(itemView, mParams);
            }


            // Cancel closes without calling the listener, so callers cannot tell cancel apart from
            // dismissal by back or outside tap.
            RelativeLayout layout_cancel = seletorDialog.findViewById(R.id.layout_cancel);
            layout_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    seletorDialog.dismiss();
                }
            });

            Window window = seletorDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            int width = WindowsUtil.getWindosSize(context, 1);
            lp.width = width;
            window.setAttributes(lp);
            seletorDialog.show();
        }
    }

    /**
     * 显示刷新数据成功提示
     *
     */
    public static void showRefreshSuccessDialog(Context context,String title) {
        //加载自定义dialog样式
        if (context!=null){
            // Only runs for a non-null context. Shows a top banner with the success layout,
            // replacing its text only when title is non-empty, and closes it automatically 2000 ms
            // after showing.
            final Dialog seletorDialog = new Dialog(context, R.style.refresh_success_dialog);
            seletorDialog.setCancelable(false);
            // The refresh_success animation is applied to the window before show so the banner
            // animates in.
            seletorDialog.getWindow().setWindowAnimations(R.style.refresh_success);
            seletorDialog.setContentView(R.layout.dialog_refresh_success);
            seletorDialog.setCanceledOnTouchOutside(true);
            seletorDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        seletorDialog.dismiss();
                    }
                    return false;
                }
            });

            TextView info_text = seletorDialog.findViewById(R.id.info_text);
            if(!StringUtils.isEmpty(title)){
                info_text.setText(title);
            }

            // TOP gravity places the banner at the top edge, unlike the bottom sheets.
            seletorDialog.getWindow().setGravity(Gravity.TOP);
            seletorDialog.show();

            // The delayed close runs on the calling thread's looper, so this must be called from a
            // thread with a looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //两个参数分别是被铺函数变量以及延迟时间
                    if (seletorDialog!=null && seletorDialog.isShowing()){
                        // Reached only when the banner is still showing, so a banner already
                        // closed by back or an outside tap is not dismissed again.
                        seletorDialog.dismiss();
                    }
                }

            }, 2000);
        }
    }

    /**
     * 显示刷新数据失败提示
     *
     */
    public static void showRefreshFailDialog(Context context ,String title) {
        // Same as the success banner but with the failure layout and a longer 3000 ms display
        // before it closes itself.
        if (context!=null){
            // Shares the success banner's dialog style and animation, so both banners look and
            // move the same way apart from layout.
            final Dialog seletorDialog = new Dialog(context, R.style.refresh_success_dialog);
            seletorDialog.setCancelable(false);
            seletorDialog.getWindow().setWindowAnimations(R.style.refresh_success);
            seletorDialog.setContentView(R.layout.dialog_refresh_fail);
            seletorDialog.setCanceledOnTouchOutside(true);
            seletorDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        seletorDialog.dismiss();
                    }
                    return false;
                }
            });

            TextView info_text = seletorDialog.findViewById(R.id.info_text);
            if(!StringUtils.isEmpty(title)){
                info_text.setText(title);
            }

            // Placed at the top like the success banner.
            seletorDialog.getWindow().setGravity(Gravity.TOP);
            seletorDialog.show();

            // The 3000 ms delay counts from this post, which happens right after show.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //两个参数分别是被铺函数变量以及延迟时间
                    if (seletorDialog!=null && seletorDialog.isShowing()){
                        // Dismisses only if still showing, so an earlier manual close is left
                        // alone.
                        seletorDialog.dismiss();
                    }

                }

            }, 3000);

        }
    }
}
