/*
 * One page of system messages: the shared list fields from CommonListBean plus the typed items,
 * which stay null if the JSON lacks them.
 */
package com.zy.cdx.net.beans.common;

import com.zy.cdx.net.beans.base.CommonListBean;
import java.util.List;

/**
 * GET /Messages page.
 */
public class SystemMessageList extends CommonListBean {

    private List<SystemMessageListItemBean> items;

    public List<SystemMessageListItemBean> getItems() {
        return items;
    }
}
