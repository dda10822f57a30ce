package com.zy.cdx.beans.common;

import com.zy.cdx.beans.basecommon.RequestViewBean;
import com.zy.cdx.net.beans.common.SystemMessageListItemBean;
import java.util.List;

/**
 * One page of system messages.
 */
public class RequestSystemMessageBean extends RequestViewBean {

    private List<SystemMessageListItemBean> sysList;

    public List<SystemMessageListItemBean> getSysList() {
        return sysList;
    }

    public void setSysList(List<SystemMessageListItemBean> sysList) {
        this.sysList = sysList;
    }
}
