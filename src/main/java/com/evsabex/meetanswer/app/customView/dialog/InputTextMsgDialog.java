/*
 * Builds the input bar completely in its constructor: the layout, the view lookups, the send
 * click, and a bottom, full-width window with the keyboard raised. A tap on send reads the trimmed
 * text and calls both listener methods in turn. The setters only change the button text, the check
 * box and the listener, so they can be called any time before the user sends.
 */
package com.evsabex.meetanswer.app.customView.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evsabex.meetanswer.R;

/**
 * Bottom input bar for comments and replies: an EditText with the hint given by the caller, a
 * send button and, when enabled, an "anonymous" check box. Sending hands the text to the
 * OnTextSendListener; the dialog stays open, the caller dismisses it when the text has been
 * accepted.
 */
public class InputTextMsgDialog extends Dialog {

    private EditText et_input_message;
    private TextView tv_send;
    private CheckBox cb_anonymous;

    /**
     * Null until setmOnTextSendListener is called; sending without a listener does nothing.
     */
    private OnTextSendListener mOnTextSendListener;

    public InputTextMsgDialog(Context context, int theme, String hint) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_input_text_msg);
        et_input_message = (EditText) findViewById(R.id.et_input_message);
        tv_send = (TextView) findViewById(R.id.tv_send);
        cb_anonymous = (CheckBox) findViewById(R.id.cb_anonymous);
        et_input_message.setHint(hint);

        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });

        // A touch outside the bar closes it without sending.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // The keyboard comes up with the dialog and the bar sits on top of it.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // The field takes focus so that the keyboard that opens with the window types into it.
        et_input_message.requestFocus();
    }

    /**
     * Text of the send button (default "发送").
     */
    public void setSendTvText(String text) {
        tv_send.setText(text);
    }

    /**
     * Shows the "anonymous" check box; its state is passed to onTextSend(String, boolean).
     */
    public void setShowAnonymous(boolean showAnonymous) {
        cb_anonymous.setVisibility(showAnonymous ? View.VISIBLE : View.GONE);
        // Hiding the box also unchecks it, so a box checked earlier and then hidden cannot mark a
        // later send anonymous; send() checks visibility as well.
        if (!showAnonymous) {
            cb_anonymous.setChecked(false);
        }
    }

    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        this.mOnTextSendListener = onTextSendListener;
    }

    private void send() {
        // Leading and trailing spaces are cut, so "  hi " is sent as "hi". A blank field reaches
        // the listener as "", because nothing here rejects it, and the field is not cleared after
        // sending.
        String msg = et_input_message.getText().toString().trim();
        if (mOnTextSendListener != null) {
            mOnTextSendListener.onTextSend(msg);
            // The send is anonymous only when the box is both visible and checked; a box that is
            // checked but GONE gives false.
            mOnTextSendListener.onTextSend(msg, cb_anonymous.getVisibility() == View.VISIBLE && cb_anonymous.isChecked());
        }
    }

    /**
     * Both callbacks run on every send; a caller overrides the one it needs.
     */
    public abstract static class OnTextSendListener {

        public void onTextSend(String msg) {
        }

        /**
         * @param isAnonymous true when the anonymous box is shown and checked
         */
        public void onTextSend(String msg, boolean isAnonymous) {
        }
    }
}
