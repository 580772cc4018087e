/*
 * Holds one app-wide player click listener in a shared static field.
 */
package com.dmcbig.mediapicker.entity;

import com.dmcbig.mediapicker.listener.OnPlayerListener;

public class PlayerConst {
    public static OnPlayerListener onPlayerListener;
}
