// Working replacement for the jingbin rich editor (not served by any registry): the editor view
// that layouts declare; all its work is done by NewRichEditorAction.
package me.jingbin.richeditor.editor.mark;

import android.content.Context;
import android.util.AttributeSet;

public class NewSimpleRichEditorAction extends NewRichEditorAction {
    public NewSimpleRichEditorAction(Context context) {
        super(context);
    }

    public NewSimpleRichEditorAction(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewSimpleRichEditorAction(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
