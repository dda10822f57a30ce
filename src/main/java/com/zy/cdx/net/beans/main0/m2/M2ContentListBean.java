/*
 * Holds a list response: common fields come from CommonListBean, and items carries
 * M2ContentListItemBean entries, which stay null until setItems assigns them.
 */
package com.zy.cdx.net.beans.main0.m2;

import com.zy.cdx.net.beans.base.CommonListBean;

import java.util.List;

public class M2ContentListBean extends CommonListBean {

    private List<M2ContentListItemBean> items;

    public List<M2ContentListItemBean> getItems() {
        return items;
    }

    public void setItems(List<M2ContentListItemBean> items) {
        this.items = items;
    }
}
