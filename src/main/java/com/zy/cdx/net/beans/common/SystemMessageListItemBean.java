/*
 * Holds one row of a message list: ids, timestamps, message type and status as codes with matching
 * display text, content, and both parties' ids, names and avatars. Each code sits beside its own
 * text field, and the class never derives one from the other, so the pair stays consistent only if
 * the caller sets both. There is no logic or validation; every field starts at its Java default
 * until set.
 */
package com.zy.cdx.net.beans.common;

/**
 * 消息列表的 item
 */

public class SystemMessageListItemBean {

    private String keyId;
    /**
     * Raw string; no date parsing or ordering is done in this class.
     */
    private String createTime;
    /**
     * Numeric code paired with statusText; changing status leaves statusText as it was.
     */
    private int status;
    /**
     * Paired with messageTypeText in the same way: a new messageType does not refresh its text.
     */
    private int messageType;
    private String patriarchKeyId;
    private String patriarchNickName;
    private String patriarchHeadImage;


    /**
     * Courier fields mirror the patriarch fields above, each set independently.
     */
    private String courierKeyId;
    private String courierNickName;
    private String courierHeadImage;
    private String courierTrueName;
    private String messageTypeText;
    /**
     * Just a string identifier; nothing here ties it to createTime or keyId.
     */
    private String dateKeyId;
    /**
     * Returned exactly as stored; no trimming, length limit or escaping is applied.
     */
    private String content;
    private String statusText;
    /**
     * Declared apart from the other patriarch fields; field order does not affect behavior.
     */
    private String patriarchTrueName;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getPatriarchKeyId() {
        return patriarchKeyId;
    }

    public void setPatriarchKeyId(String patriarchKeyId) {
        this.patriarchKeyId = patriarchKeyId;
    }

    public String getPatriarchHeadImage() {
        return patriarchHeadImage;
    }

    public void setPatriarchHeadImage(String patriarchHeadImage) {
        this.patriarchHeadImage = patriarchHeadImage;
    }

    public String getCourierKeyId() {
        return courierKeyId;
    }

    public void setCourierKeyId(String courierKeyId) {
        this.courierKeyId = courierKeyId;
    }

    public String getCourierHeadImage() {
        return courierHeadImage;
    }

    public void setCourierHeadImage(String courierHeadImage) {
        this.courierHeadImage = courierHeadImage;
    }

    public String getDateKeyId() {
        return dateKeyId;
    }

    public void setDateKeyId(String dateKeyId) {
        this.dateKeyId = dateKeyId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getMessageTypeText() {
        return messageTypeText;
    }

    public void setMessageTypeText(String messageTypeText) {
        this.messageTypeText = messageTypeText;
    }

    public String getPatriarchNickName() {
        return patriarchNickName;
    }

    public void setPatriarchNickName(String patriarchNickName) {
        this.patriarchNickName = patriarchNickName;
    }

    public String getPatriarchTrueName() {
        return patriarchTrueName;
    }

    public void setPatriarchTrueName(String patriarchTrueName) {
        this.patriarchTrueName = patriarchTrueName;
    }

    public String getCourierNickName() {
        return courierNickName;
    }

    public void setCourierNickName(String courierNickName) {
        this.courierNickName = courierNickName;
    }

    public String getCourierTrueName() {
        return courierTrueName;
    }

    public void setCourierTrueName(String courierTrueName) {
        this.courierTrueName = courierTrueName;
    }
}
