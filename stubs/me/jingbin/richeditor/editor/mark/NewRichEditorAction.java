// Working replacement for the jingbin rich editor (not served by any registry): a rich text editor
// whose document is kept in Java (EditorDocument). The view is a WebView showing the document in
// an editable page. Each format or insert call changes the Java document at the caret, which is
// the end of the document, and shows the result; setBold/setItalic/setUnderline switch the style
// of the text typed next. What the user types in the page comes back through the JavaScript
// interface that linkJSInterface() links. getData() hands the document's HTML to the
// GetResultListener, insertSaveHtml() loads a saved document, undo()/redo() step through the
// changes, and after each change the SendFormatListener gets the formats in force at the caret
// (comma separated: bold, italic, underline, header, blockquote, code-block, list:ordered,
// list:bullet).
package me.jingbin.richeditor.editor.mark;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.Set;

public class NewRichEditorAction extends WebView {

    /** Receives the document's HTML asked for with getData(); "" for an empty document. */
    public interface GetResultListener {
        void getResult(String html);
    }

    /** Receives the formats in force at the caret after each change. */
    public interface SendFormatListener {
        void sendFormat(String format);
    }

    static final String JS_INTERFACE_NAME = "RichEditorJava";
    private static final int MAX_HISTORY = 100;

    private EditorDocument document = EditorDocument.empty();
    /** Inline styles for the text typed next, in the order they were switched on. */
    private final Set<String> inlineFormats = new LinkedHashSet<>();
    private final Deque<EditorDocument> undoStack = new ArrayDeque<>();
    private final Deque<EditorDocument> redoStack = new ArrayDeque<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String placeholder = "";
    private boolean linked;
    private GetResultListener getResultListener;
    private SendFormatListener sendFormatListener;

    public NewRichEditorAction(Context context) {
        super(context);
        init();
    }

    public NewRichEditorAction(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewRichEditorAction(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        render();
    }

    // ---------------------------------------------------------------- listeners and set-up

    public void setGetResultListener(GetResultListener listener) {
        this.getResultListener = listener;
    }

    public void setSendFormatListener(SendFormatListener listener) {
        this.sendFormatListener = listener;
    }

    /** Links the page to Java, so what the user types reaches the document. */
    @SuppressLint("AddJavascriptInterface")
    public void linkJSInterface() {
        if (!linked) {
            linked = true;
            addJavascriptInterface(new PageSide(), JS_INTERFACE_NAME);
            render(); // the page sees the interface from its next load on
        }
    }

    /** Text shown while the document is empty. JavaScript escapes in it (\n, \t) are read. */
    public void initPlacehoder(String text) {
        this.placeholder = unescape(text == null ? "" : text);
        render();
    }

    // ---------------------------------------------------------------- reading and loading

    /** Hands the document's HTML to the GetResultListener (posted, as an answer from the page would be). */
    public void getData() {
        final String html = document.toHtml();
        mainHandler.post(() -> {
            if (getResultListener != null) {
                getResultListener.getResult(html);
            }
        });
    }

    /** Replaces the document with a saved one (HTML); the undo history starts again. */
    public void insertSaveHtml(String html) {
        document = EditorDocument.parse(html);
        undoStack.clear();
        redoStack.clear();
        inlineFormats.clear();
        render();
        sendFormat();
    }

    // ---------------------------------------------------------------- formats

    public void setBold() {
        toggleInline("bold");
    }

    public void setItalic() {
        toggleInline("italic");
    }

    public void setUnderline() {
        toggleInline("underline");
    }

    public void setHeading() {
        toggleBlock(EditorDocument.Type.HEADER);
    }

    public void setBlockquote() {
        toggleBlock(EditorDocument.Type.QUOTE);
    }

    public void setBlockCode() {
        toggleBlock(EditorDocument.Type.CODE);
    }

    public void insertOrderedList() {
        toggleBlock(EditorDocument.Type.OL);
    }

    public void insertUnorderedList() {
        toggleBlock(EditorDocument.Type.UL);
    }

    /** Makes the caret's block a plain paragraph without inline styles, and types on unstyled. */
    public void removeFormat() {
        inlineFormats.clear();
        EditorDocument.Block last = document.last();
        change(document.withLast(new EditorDocument.Block(EditorDocument.Type.P,
                EditorDocument.stripInlineFormats(last.inner))));
    }

    // ---------------------------------------------------------------- inserts

    public void insertHr() {
        change(document.withInserted(new EditorDocument.Block(EditorDocument.Type.HR, "")));
    }

    /** Puts the picture at address url at the caret, on its own line. */
    public void insertImage(String url) {
        if (url == null || url.trim().isEmpty()) {
            return;
        }
        change(document.withInserted(new EditorDocument.Block(EditorDocument.Type.IMG, url.trim())));
    }

    // ---------------------------------------------------------------- history

    public void undo() {
        if (undoStack.isEmpty()) {
            return;
        }
        redoStack.push(document);
        document = undoStack.pop();
        render();
        sendFormat();
    }

    public void redo() {
        if (redoStack.isEmpty()) {
            return;
        }
        undoStack.push(document);
        document = redoStack.pop();
        render();
        sendFormat();
    }

    // ---------------------------------------------------------------- internals

    private void toggleInline(String format) {
        if (!inlineFormats.remove(format)) {
            inlineFormats.add(format);
        }
        render();
        sendFormat();
    }

    private void toggleBlock(EditorDocument.Type type) {
        EditorDocument.Block last = document.last();
        EditorDocument.Type next = last.type == type ? EditorDocument.Type.P : type;
        change(document.withLast(new EditorDocument.Block(next, last.inner)));
    }

    private void change(EditorDocument next) {
        if (!next.toEditingHtml().equals(document.toEditingHtml())) {
            record();
            document = next;
            render();
        }
        sendFormat();
    }

    private void record() {
        undoStack.push(document);
        while (undoStack.size() > MAX_HISTORY) {
            undoStack.removeLast();
        }
        redoStack.clear();
    }

    /** A change the user typed in the page: taken into the document, which the page already shows. */
    private void pageChanged(String html) {
        EditorDocument typed = EditorDocument.parse(html);
        if (typed.toHtml().equals(document.toHtml())) {
            return;
        }
        record();
        document = typed;
        sendFormat();
    }

    private void sendFormat() {
        if (sendFormatListener == null) {
            return;
        }
        StringBuilder format = new StringBuilder();
        for (String inline : inlineFormats) {
            format.append(format.length() == 0 ? "" : ",").append(inline);
        }
        String block;
        switch (document.last().type) {
            case HEADER: block = "header"; break;
            case QUOTE: block = "blockquote"; break;
            case CODE: block = "code-block"; break;
            case OL: block = "list:ordered"; break;
            case UL: block = "list:bullet"; break;
            default: block = null;
        }
        if (block != null) {
            format.append(format.length() == 0 ? "" : ",").append(block);
        }
        sendFormatListener.sendFormat(format.toString());
    }

    /** Shows the document in an editable page. */
    private void render() {
        StringBuilder formats = new StringBuilder("[");
        for (String inline : inlineFormats) {
            formats.append(formats.length() == 1 ? "" : ",").append('\'').append(inline).append('\'');
        }
        formats.append(']');
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,user-scalable=no\">"
                + "<style>body{margin:0;padding:0}"
                + "#editor{min-height:120px;padding:12px;outline:none;font-size:16px;line-height:1.6;color:#333;"
                + "word-wrap:break-word}"
                + "#editor:empty:before{content:attr(data-placeholder);color:#aaa;white-space:pre-line}"
                + "#editor img{max-width:100%}"
                + "blockquote{margin:0;padding-left:10px;border-left:3px solid #ddd;color:#666}"
                + "pre{background:#f5f5f5;padding:8px;white-space:pre-wrap}</style></head><body>"
                + "<div id=\"editor\" contenteditable=\"true\" data-placeholder=\""
                + EditorDocument.attribute(placeholder) + "\">" + document.toEditingHtml() + "</div>"
                + "<script>(function(){var ed=document.getElementById('editor');"
                + "ed.addEventListener('input',function(){if(window." + JS_INTERFACE_NAME + "){window."
                + JS_INTERFACE_NAME + ".onInput(ed.innerHTML);}});"
                + "if(" + hasFocus() + "){ed.focus();var r=document.createRange();r.selectNodeContents(ed);"
                + "r.collapse(false);var s=window.getSelection();s.removeAllRanges();s.addRange(r);"
                + formats + ".forEach(function(f){document.execCommand(f,false,null);});}"
                + "})();</script></body></html>";
        loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }

    /** Reads the JavaScript escapes \n, \t, \r, \\, \' and \" in text. */
    private static String unescape(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' && i + 1 < text.length()) {
                char next = text.charAt(i + 1);
                switch (next) {
                    case 'n': out.append('\n'); i++; continue;
                    case 't': out.append('\t'); i++; continue;
                    case 'r': out.append('\r'); i++; continue;
                    case '\\':
                    case '\'':
                    case '"': out.append(next); i++; continue;
                    default: break;
                }
            }
            out.append(c);
        }
        return out.toString();
    }

    /** The object the editor page calls; WebView calls it on its own thread. */
    private final class PageSide {
        @JavascriptInterface
        public void onInput(final String html) {
            mainHandler.post(() -> pageChanged(html));
        }
    }
}
