/*
 * Key-value pair contract; both getters are annotated as never returning null.
 */
package com.rallavel.interfaces;

import android.support.annotation.NonNull;

public interface IOption {
    @NonNull
    String getValue();

    @NonNull
    String getKey();
}
