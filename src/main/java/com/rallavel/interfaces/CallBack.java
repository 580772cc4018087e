/*
 * Single-method callback that passes a Bundle of results back to its caller.
 */
package com.rallavel.interfaces;

import android.os.Bundle;

public interface CallBack {
    void callback(Bundle bundle);
}
