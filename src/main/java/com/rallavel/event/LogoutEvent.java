package com.rallavel.event;

/**
 * 账号注销
 */

public class LogoutEvent {
}
