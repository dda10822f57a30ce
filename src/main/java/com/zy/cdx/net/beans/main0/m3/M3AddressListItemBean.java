/*
 * Mutable record of one saved address. Unlike the read-only beans, every field has a getter and a
 * setter, so code can build or edit an address field by field. Because it implements Serializable,
 * a whole address can be put in an Intent extra or a Bundle.
 */
package com.zy.cdx.net.beans.main0.m3;

import java.io.Serializable;

/**
 * One saved address.
 */
public class M3AddressListItemBean implements Serializable {

    /**
     * Null on a newly constructed object until setKeyId runs or deserialization fills it.
     */
    private String keyId;
    private String patriarchName;
    private String childName;
    private String phoneNumber;
    private String relation;
    private String address;
    /**
     * Coordinates stored as doubles. A value that was never set reads 0.0, which is also a real
     * coordinate, so 0.0 cannot mark a missing one.
     */
    private double longitude;
    private double latitude;
    /**
     * Whether this is the default address; Gson reads and writes it under the key defaulted.
     */
    private boolean defaulted;
    private String note;
    private String city;

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getPatriarchName() {
        return patriarchName;
    }

    public void setPatriarchName(String patriarchName) {
        this.patriarchName = patriarchName;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public boolean isDefaulted() {
        return defaulted;
    }

    /**
     * Changes only this object; the flag on every other address object stays as it was.
     */
    public void setDefaulted(boolean defaulted) {
        this.defaulted = defaulted;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
