/*
 * Page wrapper whose items are OnOrderedListItemBean rows; items stays null if the reply omits it,
 * so check before iterating.
 */
package com.zy.cdx.net.beans.common;

import com.zy.cdx.net.beans.base.CommonListBean;
import java.util.List;

/**
 * GET /Reservations/sign page, courier side.
 */
public class OnOrdersedList extends CommonListBean {

    private List<OnOrderedListItemBean> items;

    public List<OnOrderedListItemBean> getItems() {
        return items;
    }
}
