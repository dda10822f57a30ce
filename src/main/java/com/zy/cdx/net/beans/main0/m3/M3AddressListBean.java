/*
 * Holds a list response: common fields come from CommonListBean, and items carries
 * M3AddressListItemBean entries, which stay null until setItems assigns them.
 */
package com.zy.cdx.net.beans.main0.m3;

import com.zy.cdx.net.beans.base.CommonListBean;

import java.util.List;

public class M3AddressListBean extends CommonListBean {
    private List<M3AddressListItemBean> items;

    public List<M3AddressListItemBean> getItems() {
        return items;
    }

    public void setItems(List<M3AddressListItemBean> items) {
        this.items = items;
    }
}
