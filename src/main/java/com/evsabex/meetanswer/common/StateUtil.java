/*
 * Maps an answer's adopted flag to the adopted or unadopted list icon resource id.
 */
package com.evsabex.meetanswer.common;

import com.evsabex.meetanswer.R;

/**
 * Icons of the answer-state row in the question lists.
 */
public class StateUtil {

    /**
     * @param adopted true for the answer the asker adopted
     */
    public static int getIconByState(boolean adopted) {
        return adopted ? R.mipmap.list_icon_adopt : R.mipmap.list_icon_unadopt;
    }
}
