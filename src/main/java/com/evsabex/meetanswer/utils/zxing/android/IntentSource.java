/*
 * Has one constant, so any switch over it has only NONE to handle.
 */
package com.evsabex.meetanswer.utils.zxing.android;

/**
 * Where a scan was started from. The scanner screen is only opened inside the app, so NONE.
 */
public enum IntentSource {
    NONE
}
