/*
 * Carries an M3AddressListBean alongside whatever request state RequestViewBean holds, exposing it
 * through a plain getter and setter with no checks.
 */
package com.zy.cdx.main0.m3.bean;

import com.zy.cdx.beans.basecommon.RequestViewBean;
import com.zy.cdx.net.beans.main0.m3.M3AddressListBean;

public class Main3RefreshAddressBean extends RequestViewBean {

    private M3AddressListBean addressListBeans;

    public M3AddressListBean getAddressListBeans() {
        return addressListBeans;
    }

    public void setAddressListBeans(M3AddressListBean addressListBeans) {
        this.addressListBeans = addressListBeans;
    }
}
