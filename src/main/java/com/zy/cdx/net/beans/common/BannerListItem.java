package com.zy.cdx.net.beans.common;

/**
 * One banner: its image and the page it opens.
 */
public class BannerListItem {

    private String headImage;
    private String url;

    public String getHeadImage() {
        return headImage;
    }

    public String getUrl() {
        return url;
    }
}
