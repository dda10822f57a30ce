package com.zy.cdx.beans.common;

import com.zy.cdx.beans.basecommon.RequestViewBean;
import com.zy.cdx.net.beans.common.SystemMessageListItemBean;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of system messages; empty when the request failed, as the courier home reads it either way.
 */
public class RequestSystemMessageBean extends RequestViewBean {

    private List<SystemMessageListItemBean> sysList = new ArrayList<>();

    public List<SystemMessageListItemBean> getSysList() {
        return sysList;
    }

    public void setSysList(List<SystemMessageListItemBean> sysList) {
        this.sysList = sysList;
    }
}
