/*
 * Carries one page of order items together with the inherited page number, page size and refresh
 * flag. The list is null until set.
 */
package com.zy.cdx.beans.common;

import com.zy.cdx.beans.basecommon.RequestViewBean;
import com.zy.cdx.net.beans.common.OnGoingListItemBean;
import java.util.List;

/**
 * One page of orders.
 */
public class RequestOnGoingBean extends RequestViewBean {

    private List<OnGoingListItemBean> onGoingList;

    public List<OnGoingListItemBean> getOnGoingList() {
        return onGoingList;
    }

    public void setOnGoingList(List<OnGoingListItemBean> onGoingList) {
        this.onGoingList = onGoingList;
    }
}
