package com.zy.cdx.net.model;

/**
 * equals in NetResource compares status by identity, which is exact for enum constants.
 */
public enum  NetStatus {
    /**网络请求成功*/
    SUCCESS,
    /**网络请求失败*/
    ERROR,
    /**加载中*/
    LOADING
}
