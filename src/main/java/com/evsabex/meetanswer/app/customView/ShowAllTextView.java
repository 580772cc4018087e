/*
 * makeTextViewResizable captures the text at call time and waits for the next global layout,
 * because only then does the TextView have a Layout with line counts. The listener removes itself
 * on its first run, so each call folds the text at most once. foldText then cuts the text inside
 * line maxLine and appends the marker. The marker is either a ClickableSpan that restores the
 * captured text or a plain coloured span.
 */
package com.evsabex.meetanswer.app.customView;

import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * Folds a long TextView text to a number of lines and ends the last line with a marker such as
 * "...全部"; tapping the marker shows the whole text.
 */
public class ShowAllTextView {

    /**
     * Colour of the marker.
     */
    private static final int EXPAND_TEXT_COLOR = Color.parseColor("#0A7BF8");

    /**
     * Call after setText. Once the TextView has been laid out, a text longer than maxLine lines is
     * cut so that its last visible line ends with expandText; shorter texts stay as they are.
     *
     * @param tv         the TextView whose current text is folded
     * @param maxLine    lines shown while folded
     * @param expandText marker put at the end of the last line
     * @param viewMore   true: tapping the marker unfolds the whole text; false: the marker is only
     *                   shown
     */
    public static void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText, final boolean viewMore) {
        // A null view or a maxLine below 1 does nothing, because maxLine - 1 is used later as a
        // line index.
        if (tv == null || maxLine <= 0) {
            return;
        }
        final CharSequence fullText = tv.getText();
        final ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = tv.getViewTreeObserver();
                obs.removeOnGlobalLayoutListener(this);
                // The text may have been replaced before the layout (a recycled row); fold only
                // the text this call was made for.
                if (tv.getText() != fullText) {
                    return;
                }
                Layout layout = tv.getLayout();
                // With no layout yet, or a text that already fits in maxLine lines, the text is
                // left as it is.
                if (layout == null || layout.getLineCount() <= maxLine) {
                    return;
                }
                tv.setText(foldText(tv, layout, fullText, maxLine, expandText, viewMore), TextView.BufferType.SPANNABLE);
                if (viewMore) {
                    // LinkMovementMethod is what routes taps to the ClickableSpan.
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        });
    }

    /**
     * Keeps everything before the end of line maxLine, then trims that line from the right until
     * its text plus the marker fits the layout width. Example: with a width of 600 px, an 80 px
     * marker and a last line measuring 590 px, characters are dropped until the line measures 520
     * px or less. If none of the line fits, cut stops at lineStart and the marker begins the line.
     */
    private static CharSequence foldText(final TextView tv, Layout layout, final CharSequence fullText, int maxLine, String expandText, boolean viewMore) {
        int lineStart = layout.getLineStart(maxLine - 1);
        int cut = layout.getLineEnd(maxLine - 1);
        // A line break at the end of the last kept line would push the marker to a new line.
        while (cut > lineStart && (fullText.charAt(cut - 1) == '\n' || fullText.charAt(cut - 1) == '\r')) {
            cut--;
        }
        TextPaint paint = tv.getPaint();
        float available = layout.getWidth();
        float markerWidth = paint.measureText(expandText);
        while (cut > lineStart && paint.measureText(fullText, lineStart, cut) + markerWidth > available) {
            cut--;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(fullText.subSequence(0, cut));
        int markerStart = builder.length();
        builder.append(expandText);
        int markerEnd = builder.length();
        if (viewMore) {
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Lifts any line limit on the TextView so the whole text shows; the plain text
                    // replaces the spans.
                    tv.setMaxLines(Integer.MAX_VALUE);
                    tv.setText(fullText);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(EXPAND_TEXT_COLOR);
                    ds.setUnderlineText(false);
                }
            }, markerStart, markerEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            builder.setSpan(new ForegroundColorSpan(EXPAND_TEXT_COLOR), markerStart, markerEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
