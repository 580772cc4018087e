/*
 * Single no-argument callback that implementers use to hide the soft keyboard.
 */
package com.rallavel.interfaces;

/**
 * 隐藏软键盘接口
 */
public interface HideSoftInputListener {

    void hideSoft();
}
