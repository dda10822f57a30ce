/*
 * Mutable holder with no validation or logic; each field starts null and changes only through its
 * own setter.
 */
package com.zy.cdx.net.beans.common;

/**
 * 专门处理音频文件的实体类。封装了属性：1、音频文件对应的KeyId 2、音频上传到的订单的orderKeyId 3、音频文件的路径
 */

public class AudiosItem {
    private String keyId;
    private String orderKeyId;
    /**
     * Stored as given; nothing here checks that the path exists or is well formed.
     */
    private String filePath;

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getOrderKeyId() {
        return orderKeyId;
    }

    public void setOrderKeyId(String orderKeyId) {
        this.orderKeyId = orderKeyId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
