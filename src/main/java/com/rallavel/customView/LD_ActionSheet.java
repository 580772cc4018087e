/*
 * Bottom action-sheet dialog assembled by a nested Builder. The setters only store the item texts,
 * cancel text, listener and style. create() reads them to inflate the layout, size the panel to
 * the screen and add one tappable row per item. It also wires the cancel button and, past six
 * rows, caps the scroll area's height. Each create() call builds a fresh dialog.
 */
package com.rallavel.customView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rallavel.R;
import com.rallavel.utils.DpDipConversionUtil;
import com.rallavel.utils.DrawableUtil;
import com.dmcbig.mediapicker.utils.TheScreenUtil;

public class LD_ActionSheet extends Dialog {

    /**
     * Style values read by create(). TASKSTYLE puts an index-based icon on each row.
     * ONLINECHATSTYLE strips icons and centres the text. Any other value applies neither.
     */
    public final static int TASKSTYLE = 1;//任务
    public final static int ONLINECHATSTYLE = 2;
    private View mContentView;


    public LD_ActionSheet(Context context) {
        super(context);
    }

    public LD_ActionSheet(Context context, int theme) {
        super(context, theme);
    }

    protected LD_ActionSheet(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public static class Builder {

        /**
         * Stays null until setItems is called, in which case create() adds no rows.
         */
        private String[] titleItems;
        private String cancelTitle;
        /**
         * Public, so it can also be set directly without setStyleType. It defaults to TASKSTYLE.
         */
        public int styleType = TASKSTYLE;
        private Context context;
        private OnActionSheetselectListener listener;

        public int getStyleType() {
            return styleType;
        }

        public void setStyleType(int styleType) {
            this.styleType = styleType;
        }

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置button的内容
         *
         * @param strings
         * @return
         */
        public Builder setItems(String[] strings) {
            this.titleItems = strings;
            return this;
        }

        /**
         * 设置取消按钮的文字
         *
         * @param cancel
         * @return
         */
        public Builder setcancelString(String cancel) {
            this.cancelTitle = cancel;
            return this;
        }

        /**
         * 设置按钮监听
         *
         * @param listner
         * @return
         */
        public Builder setListner(OnActionSheetselectListener listner) {
            this.listener = listner;
            return this;
        }

        /**
         * Setter values are only read here, so setters called after create() do not affect the
         * dialog already built.
         */
        public LD_ActionSheet create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.ld_actionsheet, null);

            // set the dialog width max
            ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollView);
            LinearLayout dialog_layout = (LinearLayout) view.findViewById(R.id.dialog_layout);
            // The cast requires dialog_layout's parent to be a LinearLayout. The params are
            // changed in place before the view is attached, so no setLayoutParams call is needed.
            LinearLayout.LayoutParams llps = (LinearLayout.LayoutParams) dialog_layout
                    .getLayoutParams();
            WindowManager m = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            Display d = m.getDefaultDisplay();

            TheScreenUtil theScreenUtil = new TheScreenUtil(context);
            // Tablets use 80% of the display width and phones 90%. For example, a 1080 px wide
            // phone gives (int)(1080 * 0.9) = 972 px.
            if (theScreenUtil.isPad()) {
                llps.width = (int) (d.getWidth() * 0.8);
            } else {
                llps.width = (int) (d.getWidth() * 0.9);
            }

            LinearLayout llItem = (LinearLayout) view.findViewById(R.id.ll_items);
            // Built before the loop so each row's click listener can capture this same instance
            // and pass it to the listener.
            final LD_ActionSheet actionSheet = new LD_ActionSheet(context, R.style.Dialog);

            if (titleItems != null) {


                for (int i = 0; i < titleItems.length; i++) {
                    // Final copy of the loop index, captured by the anonymous listener so each row
                    // reports its own index.
                    final int position = i;

                    TextView btn = (TextView) inflater.inflate(
                            R.layout.ld_actionsheet_item, null);
                    // Only indexes 0–4 get a status icon. Rows from index 5 onward keep whatever
                    // the item layout defines.
                    if (styleType == TASKSTYLE) {
                        if (i == 0) {
                            DrawableUtil.setCompoundDrawableView(context, btn, R.mipmap.color_any, 1);
                        } else if (i == 1) {
                            DrawableUtil.setCompoundDrawableView(context, btn, R.mipmap.color_not_stared, 1);
                        } else if (i == 2) {
                            DrawableUtil.setCompoundDrawableView(context, btn, R.mipmap.color_in_progress, 1);
                        } else if (i == 3) {
                            DrawableUtil.setCompoundDrawableView(context, btn, R.mipmap.color_completed, 1);
                        } else if (i == 4) {
                            DrawableUtil.setCompoundDrawableView(context, btn, R.mipmap.color_delayed, 1);

                        }
                    } else if (styleType == ONLINECHATSTYLE) {
                        btn.setCompoundDrawables(null, null, null, null);
                        btn.setGravity(Gravity.CENTER);
                    }
                    btn.setText(titleItems[i]);
                    btn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // With no listener, a row tap does nothing. A tap never dismisses the
                            // sheet on its own, so the listener gets the sheet in order to dismiss
                            // it.
                            if (listener != null) {
                                listener.itemSelect(actionSheet, position);
                            }
                        }
                    });
                    LinearLayout.LayoutParams LayoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // setMargins takes pixels, so rows after the first get an 8 px top gap, and
                    // the first row none.
                    if (i > 0) {
                        LayoutParams1.setMargins(0, 8, 0, 0);
                    }
                    btn.setLayoutParams(LayoutParams1);
                    llItem.addView(btn);
                }
            }

            Button btnCancel = (Button) view.findViewById(R.id.actioncancel);
            // A null cancelTitle keeps the text defined in the layout.
            if (cancelTitle != null) {
                btnCancel.setText(cancelTitle);
            }
            btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    actionSheet.dismiss();
                }
            });
            actionSheet.getWindow().setGravity(Gravity.BOTTOM);

            final Window window = actionSheet.getWindow();
            window.setGravity(Gravity.BOTTOM);
            // Removes the window decor's default padding so the MATCH_PARENT width set below
            // reaches the screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            actionSheet.addContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Not cancelable, so Back and outside touches do not close it. Only the cancel button,
            // or a listener calling dismiss, closes it.
            actionSheet.setCancelable(false);
            actionSheet.getWindow().setWindowAnimations(R.style.mainfstyle);

            int childCount = llItem.getChildCount();
            // With more than six rows, the scroll area is fixed at seven times the first row's
            // height. For example, 10 rows at 48 px each give 336 px, and the rest scroll. Row
            // margins are not counted in this height.
            if (childCount > 6) {
                View itemView = llItem.getChildAt(0);
                int itemHeight = DpDipConversionUtil.getHeight(llItem
                        .getChildAt(0));
                scrollView.getLayoutParams().height = itemHeight * 7;
            }

            return actionSheet;
        }

        /**
         * Callback for row taps. index is the position in the array passed to setItems.
         */
        public interface OnActionSheetselectListener {
            /**
             * click the button when sign the index
             *
             * @param actionSheet 源对象
             * @param index       第几个
             */
            void itemSelect(Dialog actionSheet, int index);
        }
    }

    public void setmContentView(View mContentView) {
        this.mContentView = mContentView;
    }
}
