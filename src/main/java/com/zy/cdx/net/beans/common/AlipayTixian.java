package com.zy.cdx.net.beans.common;

/**
 * 申请提现
 */

public class AlipayTixian {
}
