package com.zy.cdx.beans.basecommon;

/**
 * Paging state a list request hands back with its result; flushType true is a pull-to-refresh,
 * false a load-more.
 */
public class RequestViewBean {

    private int page;
    private int pageSize;
    private boolean flushType;

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public boolean isFlushType() {
        return flushType;
    }

    public void setFlushType(boolean flushType) {
        this.flushType = flushType;
    }
}
