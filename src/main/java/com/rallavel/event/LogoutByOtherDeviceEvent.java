package com.rallavel.event;

/**
 * 账号被其他设备登录挤下线
 */

public class LogoutByOtherDeviceEvent {
}
