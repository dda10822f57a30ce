package com.zy.cdx.net.beans.common;

/**
 * 用户退出登录
 */

public class LogoutBeans {
}
