/*
 * Holds a list response: common fields come from CommonListBean, and items carries
 * M3PatriarchListItemBean entries, which stay null until setItems assigns them.
 */
package com.zy.cdx.net.beans.main1.m0;

import com.zy.cdx.net.beans.base.CommonListBean;

import java.util.List;

public class M3PatriarchListBean extends CommonListBean {
    private List<M3PatriarchListItemBean> items;

    public List<M3PatriarchListItemBean> getItems() {
        return items;
    }

    public void setItems(List<M3PatriarchListItemBean> items) {
        this.items = items;
    }
}
