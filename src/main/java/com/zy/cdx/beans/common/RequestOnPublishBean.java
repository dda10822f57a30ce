/*
 * Bundles one page of posting items with the paging state from RequestViewBean, so a reader can
 * tell whether the page came from a refresh or a load-more. The list is null until set.
 */
package com.zy.cdx.beans.common;

import com.zy.cdx.beans.basecommon.RequestViewBean;
import com.zy.cdx.net.beans.common.OnPublishOrderListItem;
import java.util.List;

/**
 * One page of a courier's work postings.
 */
public class RequestOnPublishBean extends RequestViewBean {

    private List<OnPublishOrderListItem> onPublishOrderListItems;

    public List<OnPublishOrderListItem> getOnPublishOrderListItems() {
        return onPublishOrderListItems;
    }

    public void setOnPublishOrderListItems(List<OnPublishOrderListItem> onPublishOrderListItems) {
        this.onPublishOrderListItems = onPublishOrderListItems;
    }
}
