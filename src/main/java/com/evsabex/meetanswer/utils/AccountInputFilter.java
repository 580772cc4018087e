/*
 * Filters each edit of an account or password field: the inserted characters are reduced to ASCII
 * letters and digits, then cut to the room left under maxLength.
 */
package com.evsabex.meetanswer.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets only ASCII letters and digits into an account or password field, at most maxLength of
 * them.
 */
public class AccountInputFilter implements InputFilter {

    private final int maxLength;

    public AccountInputFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                kept.append(c);
            }
        }
        // Room counts the text that stays once the replaced range dstart..dend is removed; for
        // example, maxLength 12 with 10 characters and 2 of them selected gives 12 - 8 = 4.
        int room = maxLength - (dest.length() - (dend - dstart));
        if (room <= 0) {
            // An empty result refuses the whole insertion when the field is already full.
            return "";
        }
        if (kept.length() > room) {
            kept.setLength(room);
        }
        // null keeps the source as typed, spans included; it is returned only when nothing was
        // dropped or cut.
        if (kept.length() == end - start) {
            return null;
        }
        return kept.toString();
    }
}
