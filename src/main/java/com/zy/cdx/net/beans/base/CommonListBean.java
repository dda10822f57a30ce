package com.zy.cdx.net.beans.base;

/**
 * Base of the paged list replies {items:[...]}; each subclass declares its typed items.
 */
public class CommonListBean {
}
