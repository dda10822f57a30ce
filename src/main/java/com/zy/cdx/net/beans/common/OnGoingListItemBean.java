/*
 * Holds one row of an in-progress list: order identity, start and end addresses, the two parties'
 * ids, names and avatars, price, distance, status codes and an audio flag. It only stores values;
 * nothing computes, validates or links one field to another, so each getter returns the last value
 * set or the Java default. Callers that need consistency, such as a status matching a payStatus,
 * have to keep it themselves.
 */
package com.zy.cdx.net.beans.common;

/**
 * 进行中列表的item
 */

public class OnGoingListItemBean {

    private String keyId;
    private String startAddressKeyId;
    private String endAddressKeyId;
    /**
     * Defaults to 0 until set; the allowed range is not enforced here.
     */
    private int level;
    private String startAddress;
    /**
     * Kept as a raw string; no date parsing or format check happens in this class.
     */
    private String createTime;
    /**
     * Independent of payStatus: setting one never changes the other.
     */
    private int status;
    private String endAddress;
    private String patriarchKeyId;
    private String patriarchNickName;
    private String patriarchHeadImage;
    private String reservationStartTime;
    private String courierKeyId;
    private String courierNickName;
    private String courierHeadImage;
    /**
     * An int, so only whole units fit; a value with a fractional part has to be rounded before it
     * is stored here.
     */
    private int totalPrice;
    private String orderNumber;
    /**
     * Ready-made text; there is no numeric distance field to derive it from.
     */
    private String distanceText;
    /**
     * No length is enforced; a caller reading coordinates must check the array is non-null and
     * long enough, for example at least two entries before reading index 1.
     */
    private double[] startPoint;
    /**
     * Separate from createTime; updating one leaves the other unchanged.
     */
    private String createTimeText;
    private int payStatus;
    private String courierTrueName;
    /**
     * The accessor is named isHasAudio, so introspection would see the property as hasAudio.
     */
    private boolean hasAudio;

    public boolean isHasAudio() {
        return hasAudio;
    }

    public void setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
    }

    public String getDistanceText() {
        return distanceText;
    }

    public void setDistanceText(String distanceText) {
        this.distanceText = distanceText;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getCourierNickName() {
        return courierNickName;
    }

    public void setCourierNickName(String courierNickName) {
        this.courierNickName = courierNickName;
    }

    public String getCourierHeadImage() {
        return courierHeadImage;
    }

    public void setCourierHeadImage(String courierHeadImage) {
        this.courierHeadImage = courierHeadImage;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the stored array itself, so writing into the returned array changes this bean's
     * state.
     */
    public double[] getStartPoint() {
        return startPoint;
    }

    /**
     * Keeps the caller's array reference rather than a copy, so later edits by the caller show
     * through getStartPoint().
     */
    public void setStartPoint(double[] startPoint) {
        this.startPoint = startPoint;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getReservationStartTime() {
        return reservationStartTime;
    }

    public void setReservationStartTime(String reservationStartTime) {
        this.reservationStartTime = reservationStartTime;
    }

    public String getCourierKeyId() {
        return courierKeyId;
    }

    public void setCourierKeyId(String courierKeyId) {
        this.courierKeyId = courierKeyId;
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

    public String getPatriarchNickName() {
        return patriarchNickName;
    }

    public void setPatriarchNickName(String patriarchNickName) {
        this.patriarchNickName = patriarchNickName;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getStartAddressKeyId() {
        return startAddressKeyId;
    }

    public void setStartAddressKeyId(String startAddressKeyId) {
        this.startAddressKeyId = startAddressKeyId;
    }

    public String getEndAddressKeyId() {
        return endAddressKeyId;
    }

    public void setEndAddressKeyId(String endAddressKeyId) {
        this.endAddressKeyId = endAddressKeyId;
    }

    public String getCreateTimeText() {
        return createTimeText;
    }

    public void setCreateTimeText(String createTimeText) {
        this.createTimeText = createTimeText;
    }

    public String getCourierTrueName() {
        return courierTrueName;
    }

    public void setCourierTrueName(String courierTrueName) {
        this.courierTrueName = courierTrueName;
    }
}
