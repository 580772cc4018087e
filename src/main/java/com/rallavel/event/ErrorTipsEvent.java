package com.rallavel.event;

/**
 * 消息列表请求服务器错误通知
 */

public class ErrorTipsEvent {
}
