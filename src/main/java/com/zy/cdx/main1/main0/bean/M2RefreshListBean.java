/*
 * Carries one page of M3PatriarchListItemBean rows, plus the request state inherited from
 * RequestViewBean. The list stays null until set, and the fragment's observer then shows nothing.
 */
package com.zy.cdx.main1.main0.bean;

import com.zy.cdx.beans.basecommon.RequestViewBean;
import com.zy.cdx.net.beans.main1.m0.M3PatriarchListItemBean;

import java.util.List;

public class M2RefreshListBean extends RequestViewBean {
    private List<M3PatriarchListItemBean> listBeans;

    public M2RefreshListBean() {
    }

    public List<M3PatriarchListItemBean> getListBeans() {
        return listBeans;
    }

    public void setListBeans(List<M3PatriarchListItemBean> listBeans) {
        this.listBeans = listBeans;
    }

}
