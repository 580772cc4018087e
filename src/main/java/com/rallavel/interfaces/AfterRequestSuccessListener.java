/*
 * RxManager.analysis calls success with parsed JSON, else parsingError with a message.
 */
package com.rallavel.interfaces;

/**
 * 服务器请求成功回调方法
 */

public interface AfterRequestSuccessListener<T> {

    void success(T response);

    void parsingError(String msg);

    void failure();

}
