/*
 * Adds a list of sign-list items on top of RequestViewBean, so the list travels with whatever
 * state that base class carries.
 */
package com.zy.cdx.main0.m0.bean;

import com.zy.cdx.beans.basecommon.RequestViewBean;
import com.zy.cdx.net.beans.main0.m0.M0SignListItemBean;

import java.util.List;

public class Main002RefreshContentBean extends RequestViewBean {
    private List<M0SignListItemBean> listItemBeans;

    public List<M0SignListItemBean> getListItemBeans() {
        return listItemBeans;
    }

    public void setListItemBeans(List<M0SignListItemBean> listItemBeans) {
        this.listItemBeans = listItemBeans;
    }
}
