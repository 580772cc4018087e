/*
 * Shows a bottom-anchored dialog with a scrolling wheel over a list of strings and reports the
 * confirmed index and text. The constructor builds the Dialog and binds its views at once, so the
 * wheel has its data before any show call. Confirm passes the wheel's selected index, with its
 * text in a Bundle under SELECTTEXT, to the listener and dismisses; cancel only dismisses. The
 * starting selection is applied through setDefault 100 ms after show or a refresh, using the
 * position field. The generic Builder maps IOption items to their display values through an
 * optional filter, finds the default item's index and turns the confirmed index back into an item
 * for its subscriber.
 */
package com.rallavel.customView;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallavel.R;
import com.rallavel.interfaces.IOption;
import com.rallavel.listener.OnItemSetBunderClickListener;
import com.rallavel.utils.StringUtils;
import com.rallavel.utils.WindowsUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;

public class DialogWheelView {
    private MyWheelView wheelView;
    private ArrayList<String> list;
    private Dialog seletorDialog;

    private ImageView tv_select;
    private ImageView tv_cancel;
    private TextView tv_title;

    private Context context;

    private String title;

    /**
     * Can become -1 through show with a negative index on an empty wheel or through
     * initRefreshDateSelectPostion; while it is -1, confirm does nothing.
     */
    private int position; //当前被选中的item


    private OnItemSetBunderClickListener confrimListener;
    /**
     * bundle string key
     */
    public static final String SELECTTEXT = "selectedText";


    public OnItemSetBunderClickListener getConfrimListener() {
        return confrimListener;
    }

    public void setConfrimListener(OnItemSetBunderClickListener confrimListener) {
        this.confrimListener = confrimListener;
    }

    public DialogWheelView(Context context, ArrayList<String> list, String title) {
        this.context = context;
        this.list = list;
        this.title = title;
        // initDialog must come first, since initView finds its views inside the dialog's content.
        initDialog();
        initView();
    }

    private void initView() {
        position = 0;
        wheelView = (MyWheelView) seletorDialog.findViewById(R.id.wheelView);
        tv_cancel = (ImageView) seletorDialog.findViewById(R.id.tv_cancel);
        tv_select = (ImageView) seletorDialog.findViewById(R.id.tv_select);
        tv_title = (TextView) seletorDialog.findViewById(R.id.tv_title);
        //init title
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        } else {
            tv_title.setText("");
        }
        // Taps on the larger surrounding layouts are forwarded to the icons, so each pair shares
        // one handler.
        seletorDialog.findViewById(R.id.tv_cancel_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_cancel.performClick();
            }
        });
        seletorDialog.findViewById(R.id.tv_select_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_select.performClick();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                seletorDialog.dismiss();
            }
        });
        tv_select.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirm is ignored while the wheel is still scrolling or position is -1, and the
                // dialog stays open; with no listener a valid confirm still dismisses.
                if (!wheelView.isScrolling() && position != -1) {
                    if (confrimListener != null) {
                        String text = wheelView.getSelectedText();
                        int pos = wheelView.getSelected();
                        Bundle bundle = new Bundle();
                        bundle.putString(SELECTTEXT, text);
                        confrimListener.onItemClick(pos, bundle);
                    }
                    seletorDialog.dismiss();
                }
            }
        });
        wheelView.setData(list);
    }

    private void initDialog() {
        // Only the constructor calls this, so the dialog is built once per instance.
        if (seletorDialog == null) {
            seletorDialog = new Dialog(context, R.style.time_dialog);
            seletorDialog.setCancelable(false);
            seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            seletorDialog.getWindow().setWindowAnimations(R.style.mainfstyle);
            seletorDialog.setContentView(R.layout.dialog_wheelview);
            seletorDialog.setCanceledOnTouchOutside(true);
            seletorDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // The back key dismisses the dialog, and returning false lets the key event
                    // continue to normal handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        seletorDialog.dismiss();
                    }
                    return false;
                }
            });
            Window window = seletorDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            // The Context must be an Activity for this cast to succeed.
            int width = WindowsUtil.getWindosSize((Activity) context, 1);// 获取窗口宽度
            lp.width = width;// 宽度
            window.setAttributes(lp);
        }
    }

    /**
     * The selection resets to index 0. new Handler() binds to the calling thread's Looper, so this
     * must be called on a thread that has one, normally the main thread.
     */
    public void initRefreshDate(ArrayList<String> list) {
        this.list = list;
        wheelView.refreshData(list);
        position = 0;
        // setdefault re-select this position,first is 0,second is 1 ..
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // The field is read when the runnable runs, so a change to position within the 100
                // ms takes effect instead.
                wheelView.setDefault(position);
            }
        }, 100);
    }

    /**
     * The runnable captures the final parameter, which shadows the field, so later changes to the
     * field do not alter this selection.
     */
    public void initRefreshDateSelectPostion(ArrayList<String> list, final int position) {
        this.list = list;
        wheelView.refreshData(list);
        this.position = position;
        // setdefault re-select this position,first is 0,second is 1 ..
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                wheelView.setDefault(position);
            }
        }, 100);
    }

    public void show() {
        seletorDialog.show();
    }

    /**
     * @param postion Many item positions
     */
    public void show(int postion) {
        this.position = postion;
        // A negative index selects the last item: with 5 items, show(-1) selects index 4; with an
        // empty list it becomes -1 and confirm is blocked.
        if (position < 0) {
            position = wheelView.getListSize() - 1;
        }
        seletorDialog.show();
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                wheelView.setDefault(position);
            }
        }, 100);

    }

    /**
     * Set the data list and other options in any order, then call display; each setter returns the
     * builder so calls can be chained.
     */
    public static class Builder<T extends IOption> {
        private String title;
        private List<T> dataList;
        private Action1<T> subscriber;
        private Func1<T, Boolean> filter;
        private T defaultValue;

        /**
         * The returned index counts over showList, so items the filter drops are skipped. If
         * several keys match, the last one wins. Items with an empty key never match.
         */
        private int init(@NonNull List<String> showList) {
            int defaultPosition = 0;
            showList.clear();
            if (dataList != null) {
                for (int i = 0; i < dataList.size(); i++) {
                    final T data = dataList.get(i);
                    // A null filter shows every item; otherwise the filter decides, and only shown
                    // items count toward the index.
                    final boolean shown = null == filter || filter.call(data);
                    // Example: items A(key a), B(key b) dropped by the filter, C(key c), default
                    // key c: showList becomes [A, C] and the method returns 1.
                    if (shown && !StringUtils.isEmpty(data.getKey())) {
                        if (defaultValue != null && defaultValue.getKey().equals(data.getKey())) {
                            defaultPosition = showList.size();
                        }
                    }
                    if (shown) {
                        showList.add(data.getValue());
                    }
                }
            }
            return defaultPosition;
        }

        //标题
        public Builder<T> setTitle(@NonNull String title) {
            this.title = title;
            return this;
        }

        //数据列表
        public Builder<T> setDataList(@NonNull List<T> dataList) {
            this.dataList = dataList;
            return this;
        }

        //默认选项
        public Builder<T> setDefaultValue(@Nullable T defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }

        //过滤 排除无用选项 可为空
        public Builder<T> setFilter(@NonNull Func1<T, Boolean> filter) {
            this.filter = filter;
            return this;
        }

        //订阅
        public Builder<T> subscribe(@Nullable Action1<T> subscriber) {
            this.subscriber = subscriber;
            return this;
        }

        //显示
        public Builder<T> display(@NonNull Activity context) {
            // Without a data list nothing is built or shown, and an exception is thrown instead.
            if (dataList == null) {
                throw new NullPointerException("you must call 'setDataList' method");
            }
            List<String> showList = new ArrayList<>(0);
            int defaultPosition = init(showList);
            // shownData is rebuilt with the same filter so its indices match showList; the filter
            // is called twice per item and must give the same answer both times.
            final List<T> shownData = new ArrayList<>(0);
            for (T data : dataList) {
                if (null == filter || filter.call(data)) {
                    shownData.add(data);
                }
            }
            // An empty list after filtering shows no dialog and returns quietly.
            if (showList.size() >= 1) {
                try {
                    // showList was created as an ArrayList, so this cast succeeds.
                    DialogWheelView dialog = new DialogWheelView(context, (ArrayList<String>) showList, StringUtils.isEmpty(title) ? "" : title);
                    dialog.setConfrimListener(new OnItemSetBunderClickListener() {
                        @Override
                        public void onItemClick(int position, Bundle bundle) {
                            // The wheel index is checked against the shown items' bounds. A null
                            // subscriber means nothing is delivered.
                            if (0 <= position && position < shownData.size() && null != subscriber) {
                                subscriber.call(shownData.get(position));
                            }
                        }
                    });
                    // When no item matches the default, init returns 0 and the first item is
                    // selected.
                    dialog.show(defaultPosition);
                } catch (Exception e) { //数据错误 直接跳过显示dialog
                    e.printStackTrace();
                }
            }
            // Returning the builder allows display to be called again, rebuilding the lists from
            // the current settings.
            return this;
        }
    }
}
