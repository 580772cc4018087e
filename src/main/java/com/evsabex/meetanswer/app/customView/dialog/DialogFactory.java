/*
 * Builds a two-button dialog from one shared layout, hidden behind a lazily created single
 * instance. normalDialog fills in and reveals only the parts whose text is not null, and collects
 * the Dialog and its button views in a MyDialog holder. The caller attaches click handlers and
 * shows the dialog through that holder.
 */
package com.evsabex.meetanswer.app.customView.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsabex.meetanswer.R;

public class DialogFactory {
    private static DialogFactory sInstance = null;
    private DialogFactory() {

    }

    /**
     * The instance is created on first call and the same object is returned afterwards.
     */
    public static DialogFactory getInstance() {
        if (sInstance == null) {
            sInstance = new DialogFactory();
        }

        return sInstance;
    }


    /**
     * A null title or content leaves that view in whatever visibility the layout gives it. A null
     * left or right also leaves the matching MyDialog fields unassigned, so callers must check
     * them before attaching listeners.
     */
    public MyDialog normalDialog(Context ctx, String title, String content, String left, String right) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_normal_layout, null);

        MyDialog mydialog = new MyDialog();

        if (title != null) {
            TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
            title_tv.setText(title);
            title_tv.setVisibility(View.VISIBLE);
        }

        if (content != null) {
            TextView content_tv = (TextView) view.findViewById(R.id.content_tv);
            content_tv.setText(content);
            content_tv.setVisibility(View.VISIBLE);
        }

        if (left != null) {
            TextView left_tv = (TextView) view.findViewById(R.id.left_tv);
            left_tv.setText(left);

            RelativeLayout left_layout = (RelativeLayout) view.findViewById(R.id.left_layout);
            left_layout.setVisibility(View.VISIBLE);

            mydialog.left = left_layout;
            mydialog.txLeft = left_tv;
        }

        if (right != null) {
            TextView right_tv = (TextView) view.findViewById(R.id.right_tv);
            right_tv.setText(right);

            RelativeLayout right_layout = (RelativeLayout) view.findViewById(R.id.right_layout);
            right_layout.setVisibility(View.VISIBLE);

            mydialog.right = right_layout;
            mydialog.txRight = right_tv;
        }

        // Unlike the other dialogs here, this one closes on an outside tap. It is not shown here;
        // the caller shows mydialog.dialog.
        Dialog dialog = new Dialog(ctx, R.style.Dialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        mydialog.dialog = dialog;
        return mydialog;
    }

}
