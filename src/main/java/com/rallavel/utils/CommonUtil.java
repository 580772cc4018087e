/*
 * Static helpers for screens: text and list checks, clipboard and keyboard calls, and two click
 * debouncers. The debouncers keep their last accepted time in static fields and are synchronized
 * on the class, so every caller in the process shares one window.
 */
package com.rallavel.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Collection;

/**
 * Small helpers shared by the screens.
 */
public class CommonUtil {

    /**
     * Taps within this many ms of the last accepted one count as a double click.
     */
    private static final long FAST_CLICK_INTERVAL = 1000;
    /**
     * Time of the last tap accepted by isFastDoubleClick().
     */
    private static long lastClickTime;
    /**
     * View id and time of the last tap accepted by isFastDoubleClick(int).
     */
    private static int lastClickId;
    private static long lastViewClickTime;

    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * True when any tap came less than a second after the last accepted one. A blocked tap keeps
     * the old time, so the window is measured from the tap that went through.
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Accepted at 10,000 ms, a tap at 10,600 is blocked; one at 11,000 passes, since 1000 is
        // not below the limit. A gap of 0 or less also passes.
        if (0 < timeD && timeD < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * True when the same view id is tapped again within a second of its accepted tap. A tap on a
     * different id always goes through and starts a new window.
     */
    public static synchronized boolean isFastDoubleClick(int viewId) {
        long time = System.currentTimeMillis();
        long timeD = time - lastViewClickTime;
        // Taps on ids 5, 7, 5 within one second all pass, because each different id resets
        // lastClickId.
        if (lastClickId == viewId && 0 < timeD && timeD < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickId = viewId;
        lastViewClickTime = time;
        return false;
    }

    /**
     * True for text with at least one non-space character.
     */
    public static boolean stringIsValid(CharSequence str) {
        // trim drops all leading and trailing characters up to the space, so tabs and newlines
        // alone also count as empty.
        return str != null && str.toString().trim().length() > 0;
    }

    /**
     * The text itself, or "" for null.
     */
    public static String validString(String str) {
        return str == null ? "" : str;
    }

    public static boolean isNetConnected(Context context) {
        return NetUtils.isNetConnected(context);
    }

    /**
     * Puts the text (or "" for null) on the system clipboard.
     */
    public static void copyMsgToClipboard(Context context, String msg) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager == null) {
            return;
        }
        // The label "text" is what the clipboard shows as the clip's description.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", msg == null ? "" : msg));
    }

    /**
     * Hides the soft keyboard of the activity's focused view (or of its window).
     */
    public static void hideKeyBoard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            // Without a focused view, the decor view still supplies the window's token.
            focus = activity.getWindow().getDecorView();
        }
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /**
     * Focuses the view and opens the soft keyboard for it.
     */
    public static void showKeyBoard(View view, Context context) {
        if (view == null || context == null) {
            return;
        }
        // requestFocus does nothing for a view that is not focusable, so focusability is set
        // first.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
