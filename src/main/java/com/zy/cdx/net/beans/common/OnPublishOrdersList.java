/*
 * Page wrapper whose items are OnPublishOrderListItem rows; items stays null if the reply omits
 * it.
 */
package com.zy.cdx.net.beans.common;

import com.zy.cdx.net.beans.base.CommonListBean;
import java.util.List;

/**
 * GET /Reservations/work page.
 */
public class OnPublishOrdersList extends CommonListBean {

    private List<OnPublishOrderListItem> items;

    public List<OnPublishOrderListItem> getItems() {
        return items;
    }
}
