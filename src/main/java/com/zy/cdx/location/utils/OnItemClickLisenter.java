/*
 * Declares a callback that receives the position of a clicked item.
 */
package com.zy.cdx.location.utils;

public interface OnItemClickLisenter {
    void onItemClick(int poistion);
}
