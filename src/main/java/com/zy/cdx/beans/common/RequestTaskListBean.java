/*
 * Adds one page of task items to the inherited page number, page size and refresh flag. The list
 * stays null until set.
 */
package com.zy.cdx.beans.common;

import com.zy.cdx.beans.basecommon.RequestViewBean;
import com.zy.cdx.net.beans.common.TaskListBean;
import java.util.List;

/**
 * One page of the parent's published tasks.
 */
public class RequestTaskListBean extends RequestViewBean {

    private List<TaskListBean> onGoingList;

    public List<TaskListBean> getOnGoingList() {
        return onGoingList;
    }

    public void setOnGoingList(List<TaskListBean> onGoingList) {
        this.onGoingList = onGoingList;
    }
}
