/*
 * Single no-argument callback for code to run after a submit succeeds.
 */
package com.rallavel.interfaces;

public interface ISubmitSuccess {
    void  afterSubmitSuccess();
}
