/*
 * Judges each edit by the text it would produce, not by the inserted characters. The whole
 * candidate text is rebuilt, then the edit is either accepted as typed or refused.
 */
package com.evsabex.meetanswer.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps a number field to digits with at most one point and at most digits decimals, e.g. with 1
 * the text "12.3" takes no further digit after the point.
 */
public class DecimalDigitsInputFilter implements InputFilter {

    private final int digits;

    public DecimalDigitsInputFilter(int digits) {
        this.digits = digits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Joins the text before the edit, the new characters and the text after the replaced
        // range, which is the field's content if the edit goes through.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length()).toString();
        if (result.isEmpty()) {
            // Clearing the field is always allowed.
            return null;
        }
        int point = -1;
        for (int i = 0; i < result.length(); i++) {
            char c = result.charAt(i);
            if (c == '.') {
                if (point >= 0) {
                    // A second point, as in "1.2.", refuses the edit; returning "" drops the
                    // inserted text.
                    return "";
                }
                point = i;
            } else if (c < '0' || c > '9') {
                return "";
            }
        }
        // Counts the characters after the point: with digits 2, "3.145" has 3 and is refused,
        // while "3.14" and ".5" pass.
        if (point >= 0 && result.length() - point - 1 > digits) {
            return "";
        }
        return null;
    }
}
