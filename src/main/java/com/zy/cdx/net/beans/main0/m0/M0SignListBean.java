/*
 * Holds a list response: common fields come from CommonListBean, and items carries
 * M0SignListItemBean entries, null until setItems runs.
 */
package com.zy.cdx.net.beans.main0.m0;

import com.zy.cdx.net.beans.base.CommonListBean;

import java.util.List;

public class M0SignListBean extends CommonListBean {

    private List<M0SignListItemBean> items;

    public List<M0SignListItemBean> getItems() {
        return items;
    }

    public void setItems(List<M0SignListItemBean> items) {
        this.items = items;
    }
}
