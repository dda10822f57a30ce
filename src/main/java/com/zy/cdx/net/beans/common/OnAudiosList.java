/*
 * items is null rather than empty when the reply has no items key, so iterate only after a null
 * check.
 */
package com.zy.cdx.net.beans.common;

import com.zy.cdx.net.beans.base.CommonListBean;
import java.util.List;

/**
 * GET /Audios page.
 */
public class OnAudiosList extends CommonListBean {

    private List<AudiosItem> items;

    public List<AudiosItem> getItems() {
        return items;
    }
}
