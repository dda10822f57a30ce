/*
 * Page wrapper whose items are OnGoingListItemBean rows; items stays null if the reply omits it.
 */
package com.zy.cdx.net.beans.common;

import com.zy.cdx.net.beans.base.CommonListBean;
import java.util.List;

/**
 * GET /Orders and /Orders/ongoing page.
 */
public class OnOrdersList extends CommonListBean {

    private List<OnGoingListItemBean> items;

    public List<OnGoingListItemBean> getItems() {
        return items;
    }
}
