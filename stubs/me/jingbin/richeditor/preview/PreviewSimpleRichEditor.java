// Working replacement for the jingbin rich editor's preview (not served by any registry): a
// WebView that shows, read-only, the HTML given to insertSaveHtml, with pictures fitted to its
// width. reload() shows the last given HTML again. linkJSInterface() lets the page tell Java when
// its content has changed size (a picture arriving), so the view lays itself out again.
package me.jingbin.richeditor.preview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class PreviewSimpleRichEditor extends WebView {
    private static final String JS_INTERFACE_NAME = "RichPreviewJava";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String html;
    private boolean linked;

    public PreviewSimpleRichEditor(Context context) {
        super(context);
    }

    public PreviewSimpleRichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewSimpleRichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void linkJSInterface() {
        if (linked) {
            return;
        }
        linked = true;
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new PageSide(), JS_INTERFACE_NAME);
        if (html != null) {
            show();
        }
    }

    /** Shows html (a document saved by the editor, or any HTML fragment). */
    public void insertSaveHtml(String html) {
        this.html = html == null ? "" : html;
        show();
    }

    @Override
    public void reload() {
        if (html != null) {
            show();
        } else {
            super.reload();
        }
    }

    private void show() {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,user-scalable=no\">"
                + "<style>body{margin:0;padding:12px;font-size:16px;line-height:1.6;color:#333;word-wrap:break-word}"
                + "img{max-width:100%;height:auto}"
                + "blockquote{margin:0;padding-left:10px;border-left:3px solid #ddd;color:#666}"
                + "pre{background:#f5f5f5;padding:8px;white-space:pre-wrap}</style></head><body>"
                + html
                + "<script>(function(){function told(){if(window." + JS_INTERFACE_NAME + "){window."
                + JS_INTERFACE_NAME + ".onContentChanged();}}"
                + "var imgs=document.images;for(var i=0;i<imgs.length;i++){imgs[i].addEventListener('load',told);}"
                + "told();})();</script></body></html>";
        loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }

    /** The object the page calls; WebView calls it on its own thread. */
    private final class PageSide {
        @JavascriptInterface
        public void onContentChanged() {
            mainHandler.post(PreviewSimpleRichEditor.this::requestLayout);
        }
    }
}
