/*
 * Holds the full details of one order: route addresses and coordinates, both parties' ids and
 * phone numbers, pricing, status codes, pickup strings and a reward flag. It only stores values
 * with no logic, so fields start at Java defaults and change only through setters. Prices are held
 * separately and never combined here, and the coordinate arrays are shared by reference through
 * their accessors.
 */
package com.zy.cdx.net.beans.common;

/**
 * 订单详情的bean
 */

public class OrderDetaisBean {

    private String keyId;
    private String startAddress;
    /**
     * Tracked apart from status and travelStatus; none of the three is updated from another.
     */
    private int payStatus;
    private String patriarchKeyId;
    private String courierKeyId;
    private String endAddress;
    private int status;
    /**
     * Plain strings; the bean attaches no meaning or format check to startPicUp or endPicUp.
     */
    private String startPicUp;
    private String endPicUp;
    /**
     * totalPrice and couponPrice are ints while payPrice is a double; nothing here computes one
     * from the others, so with totalPrice 20 and couponPrice 5 payPrice stays 0.0 until it is set
     * directly.
     */
    private int totalPrice;
    private int couponPrice;
    private double payPrice;
    /**
     * Both coordinate arrays have no enforced length and may be null; the getters return the
     * stored array, so edits to it change the bean.
     */
    private double[] startPoint;
    private double [] endPoint;
    /**
     * Returned exactly as set; no formatting or validation is applied.
     */
    private String patriarchPhoneNumber;
    private String courierPhoneNumber;
    /**
     * Starts at 0 and changes only through setTravelStatus.
     */
    private int travelStatus;
    /**
     * The accessor is isPayReward, so it reads as a boolean property named payReward.
     */
    private boolean payReward;
    /**
     * The patriarch side has nick name, true name and head image, while the courier side here has
     * only a head image.
     */
    private String patriarchNickName;
    private String patriarchTrueName;
    private String patriarchHeadImage;
    private String courierHeadImage;

    public String getPatriarchKeyId() {
        return patriarchKeyId;
    }

    public void setPatriarchKeyId(String patriarchKeyId) {
        this.patriarchKeyId = patriarchKeyId;
    }

    public String getCourierKeyId() {
        return courierKeyId;
    }

    public void setCourierKeyId(String courierKeyId) {
        this.courierKeyId = courierKeyId;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public double[] getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(double[] startPoint) {
        this.startPoint = startPoint;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public double[] getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(double[] endPoint) {
        this.endPoint = endPoint;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTravelStatus() {
        return travelStatus;
    }

    public void setTravelStatus(int travelStatus) {
        this.travelStatus = travelStatus;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getPatriarchPhoneNumber() {
        return patriarchPhoneNumber;
    }

    public void setPatriarchPhoneNumber(String patriarchPhoneNumber) {
        this.patriarchPhoneNumber = patriarchPhoneNumber;
    }

    public String getCourierPhoneNumber() {
        return courierPhoneNumber;
    }

    public void setCourierPhoneNumber(String courierPhoneNumber) {
        this.courierPhoneNumber = courierPhoneNumber;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(int couponPrice) {
        this.couponPrice = couponPrice;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public String getStartPicUp() {
        return startPicUp;
    }

    public void setStartPicUp(String startPicUp) {
        this.startPicUp = startPicUp;
    }

    public String getEndPicUp() {
        return endPicUp;
    }

    public void setEndPicUp(String endPicUp) {
        this.endPicUp = endPicUp;
    }

    public boolean isPayReward() {
        return payReward;
    }

    public void setPayReward(boolean payReward) {
        this.payReward = payReward;
    }

    public String getCourierHeadImage() {
        return courierHeadImage;
    }

    public void setCourierHeadImage(String courierHeadImage) {
        this.courierHeadImage = courierHeadImage;
    }

    public String getPatriarchTrueName() {
        return patriarchTrueName;
    }

    public void setPatriarchTrueName(String patriarchTrueName) {
        this.patriarchTrueName = patriarchTrueName;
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
}
