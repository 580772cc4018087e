/*
 * Filters each edit character by character: each inserted char is checked on its own with
 * StringUtil.containsEmoji, and only those it does not flag are kept.
 */
package com.evsabex.meetanswer.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops emoji and other characters outside the text ranges of StringUtil.containsEmoji
 * (surrogate pairs, U+FFFE/U+FFFF, control characters other than tab and line breaks).
 */
public class CustomInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (!StringUtil.containsEmoji(String.valueOf(c))) {
                kept.append(c);
            }
        }
        // null keeps the typed text and its spans when nothing was dropped; otherwise the kept
        // characters replace the insertion.
        if (kept.length() == end - start) {
            return null;
        }
        return kept.toString();
    }
}
