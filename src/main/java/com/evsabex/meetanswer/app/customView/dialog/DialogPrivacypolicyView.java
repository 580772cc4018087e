/*
 * Shows the privacy-policy consent dialog. It turns the policy title in the body text into a
 * clickable link that opens the policy page in the in-app web view. Agreeing requires the checkbox
 * to be ticked; it then closes the dialog and calls the optional click listener. Declining shows a
 * message, closes the dialog and ends the process two seconds later. The body text goes through
 * two passes: addUrlSpan marks the title with a URLSpan, and catchUrl then swaps that for a
 * TestSpan whose click is handled in this class.
 */
package com.evsabex.meetanswer.app.customView.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.rallavel.utils.ToastTool;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;

public class DialogPrivacypolicyView {
    /**
     * Called only after a successful agree, with the agree view as the argument.
     */
    private View.OnClickListener onClickListener;

    public View.OnClickListener getConfrimListener() {
        return onClickListener;
    }

    public void setConfrimListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
    private Dialog seletorDialog;
    private Context context;
    /**
     * initDialog must run first, because initView finds every view inside the dialog's content.
     */
    public DialogPrivacypolicyView(Context context) {
        this.context = context;
        initDialog();
        initView();
    }

    private Handler handler;
    private TextView tv_content,tv_agree,tv_unagree,tv_useragreement;
    private CheckBox cb_agreement;

    private void initView() {
        tv_content = (TextView) seletorDialog.findViewById(R.id.tv_content);
        tv_agree = (TextView) seletorDialog.findViewById(R.id.tv_agree);
        tv_unagree = (TextView) seletorDialog.findViewById(R.id.tv_unagree);
        cb_agreement = (CheckBox) seletorDialog.findViewById(R.id.cb_agreement);
        tv_useragreement = (TextView) seletorDialog.findViewById(R.id.tv_useragreement);

        // The body text comes from the layout, so the link offsets in addUrlSpan depend on that
        // text's exact wording.
        String content = tv_content.getText().toString();
        addUrlSpan(tv_content,content);

        //设置可获得焦点
        tv_content.setFocusable(true);
        //设置可触发点击
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());

        // This must run after addUrlSpan, because it looks for the URLSpan that addUrlSpan placed.
        catchUrl(tv_content);

        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the ticked checkbox, the tap only shows a hint toast and the dialog
                // stays open.
                if(!cb_agreement.isChecked()){
                    ToastTool.showCustomToast(context,"请阅读并勾选同意按钮");
                }else{
                    if(seletorDialog!=null){
                        seletorDialog.dismiss();
                    }

                    if(onClickListener!=null){
                        onClickListener.onClick(view);
                    }


                }


            }
        });

        tv_unagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastTool.showCustomToast(context,"请同意后继续使用，若不同意本隐私政策，很遗憾我们将无法给您提供服务。");
                if(seletorDialog!=null){
                    seletorDialog.dismiss();
                }
                // new Handler() binds to the looper of the thread running this click, which is the
                // UI thread. The process is ended 2000 ms later, giving the toast time to show.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.exit(0);
                    }
                },2000);

            }
        });

        // Opens the same policy page as the in-text link, passing the url and title to the web
        // view screen in a Bundle.
        tv_useragreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://app.example/privacypolicy.html");
                bundle.putString("title", "隐私政策");
                Router.build("CustomWebViewActivity").with(bundle).go(context);
            }
        });



    }

    /**
     * The span's "URL" is the policy title string, not a web address. TestSpan later matches on
     * that same string. The range is counted back from the end of the text: for a 100-character
     * text, start is 64 and end is 72, covering 8 characters. A text shorter than 36 characters
     * gives a negative start, and setSpan throws.
     */
    private void addUrlSpan(TextView tv,String content) {
        SpannableString spanString = new SpannableString(content);

        URLSpan span = new URLSpan("《觅答隐私政策》");

        // the policy title sits at a fixed offset from the end of the text
        int start = content.length() - 36;
        int end = content.length() - 28;
        spanString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new TextAppearanceSpan(context, R.style.style_blue), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spanString);
    }

    /**
     * The text is copied and all of its spans are cleared, so the original URLSpan no longer fires
     * its default view-intent click. Each URLSpan is replaced by a TestSpan over the same range.
     * The blue appearance span is added again because the clearing removed it too. Text that is
     * not Spannable is left unchanged.
     */
    private void catchUrl(TextView textView) {
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) textView.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();// should clear old spans
            for (URLSpan url : urls) {
                TestSpan mySpan = new TestSpan(url.getURL());
                style.setSpan(mySpan, sp.getSpanStart(url),
                        sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                style.setSpan(new TextAppearanceSpan(context, R.style.style_blue), sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(style);
        }
    }

    /**
     * A clickable span that reacts only when its stored string equals the policy title set in
     * addUrlSpan. It then opens the policy page in the web view; any other string does nothing on
     * click.
     */
    private class TestSpan extends ClickableSpan {
        private String url;

        TestSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            if(url.equals("《觅答隐私政策》")){
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://app.example/privacypolicy.html");
                bundle.putString("title", "隐私政策");
                Router.build("CustomWebViewActivity").with(bundle).go(context);
            }
        }
    }

    /**
     * The handler is created lazily on the main looper, so the posted runnable runs on the UI
     * thread.
     */
    public void runUIDelayed(Runnable run,int delayMillis) {
        if(handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.postDelayed(run, delayMillis);
    }
    /**
     * requestWindowFeature must precede setContentView. The guard keeps this to a single Dialog
     * per instance.
     */
    private void initDialog() {
        if (seletorDialog == null) {
            seletorDialog = new Dialog(context, R.style.Dialog);
            seletorDialog.setCancelable(false);
            seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            seletorDialog.getWindow().setWindowAnimations(R.style.mainfstyle);// 添加动画
            seletorDialog.setContentView(R.layout.dialog_privacypolicy);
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
     * Cancelable and outside-touch are disabled again on each show, so only agree, decline or
     * dismiss() can close the dialog.
     */
    public void show(){
        seletorDialog.setCanceledOnTouchOutside(false);
        seletorDialog.setCancelable(false);
        seletorDialog.show();

    }
    /**
     * Safe to call when no Dialog exists, because of the null check.
     */
    public void dismiss(){
        if(seletorDialog!=null){
            seletorDialog.dismiss();
        }

    }
}
