/*
 * Extends RequestViewBean with a list of M2ContentListItemBean for refreshed content. The setter
 * stores the list reference as given, and the getter returns that same reference.
 */
package com.zy.cdx.main0.m2.bean;

import com.zy.cdx.beans.basecommon.RequestViewBean;
import com.zy.cdx.net.beans.main0.m2.M2ContentListItemBean;

import java.util.List;

public class Main2RefreshContentBean extends RequestViewBean {
    private List<M2ContentListItemBean> listItemBeans;

    public List<M2ContentListItemBean> getListItemBeans() {
        return listItemBeans;
    }

    public void setListItemBeans(List<M2ContentListItemBean> listItemBeans) {
        this.listItemBeans = listItemBeans;
    }
}
