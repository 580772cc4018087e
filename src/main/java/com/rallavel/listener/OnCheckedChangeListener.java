/*
 * Concrete class with an empty checked-change hook that subclasses override to react.
 */
package com.rallavel.listener;

/**
 * 单选框监听
 */

public class OnCheckedChangeListener {

    public void onCheckedChanged(int changeID , boolean isChecked){

    }
}
