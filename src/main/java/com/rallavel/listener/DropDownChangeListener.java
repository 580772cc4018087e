/*
 * Callback reporting a drop-down list's new height as an int.
 */
package com.rallavel.listener;

public interface DropDownChangeListener {
    void changeHeight(int listHeight);
}
