/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.zy.cdx.net.beans.main0.m2;

public class M2BannerListBean {
}
