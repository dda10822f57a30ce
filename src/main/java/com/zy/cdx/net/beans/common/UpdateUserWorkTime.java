package com.zy.cdx.net.beans.common;

/**
 * 专门用来设置闲人的空闲时间
 */

public class UpdateUserWorkTime {
}
