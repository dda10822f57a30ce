/*
 * Holds a text label and a checked flag for one selectable item. Both are set at construction and
 * can be changed through the setters.
 */
package com.zy.cdx.main0.m0.bean;

public class FlexBoxBeans {
    private String miaoshu;
    private boolean ischecked;

    public FlexBoxBeans(String miaoshu, boolean ischecked) {
        this.miaoshu = miaoshu;
        this.ischecked = ischecked;
    }

    public String getMiaoshu() {
        return miaoshu;
    }

    public void setMiaoshu(String miaoshu) {
        this.miaoshu = miaoshu;
    }

    public boolean isIschecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }
}
