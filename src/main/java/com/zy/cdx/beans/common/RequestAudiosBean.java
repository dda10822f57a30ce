/*
 * Adds one page of recordings to the paging state inherited from RequestViewBean. The list is null
 * until setOnGoingList runs.
 */
package com.zy.cdx.beans.common;

import com.zy.cdx.beans.basecommon.RequestViewBean;
import com.zy.cdx.net.beans.common.AudiosItem;
import java.util.List;

/**
 * One page of an order's audio recordings.
 */
public class RequestAudiosBean extends RequestViewBean {

    private List<AudiosItem> onGoingList;

    public List<AudiosItem> getOnGoingList() {
        return onGoingList;
    }

    public void setOnGoingList(List<AudiosItem> onGoingList) {
        this.onGoingList = onGoingList;
    }
}
