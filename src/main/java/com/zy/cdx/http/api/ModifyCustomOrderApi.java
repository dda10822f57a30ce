/*
 * Collects the edited fields of an existing job, picked by keyId, for the Jobs path: the shared
 * address and time fields plus sex, an age range, vehicle, a note and a custom price. Setters
 * return this so one chain fills the request. It has no type field, so only its extra fields
 * separate it from the common modify request.
 */
package com.zy.cdx.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class ModifyCustomOrderApi implements IRequestApi {

  /**
   * 公共参数
   */
  private String keyId;
  private String city;
  private String homeAddress;
  private List<Double> homePoint;
  private String schoolAddress;
  private List<Double> schoolPoint;
  private List<String> weekTime;
  private String dayTime;

  /**
   * 私有参数
   */
  private int sex;
  private int minAge;
  /**
   * No check ties maxAge to minAge; each setter stores its argument exactly as given.
   */
  private int maxAge;
  private int vehicle;
  private String note;
  private int customPrice;

  public ModifyCustomOrderApi setCity(String city) {
    this.city = city;
    return this;
  }

  public ModifyCustomOrderApi setKeyId(String keyId) {
    this.keyId = keyId;
    return this;
  }

  public ModifyCustomOrderApi setHomeAddress(String homeAddress) {
    this.homeAddress = homeAddress;
    return this;
  }

  public ModifyCustomOrderApi setHomePoint(List<Double> homePoint) {
    this.homePoint = homePoint;
    return this;
  }

  public ModifyCustomOrderApi setSchoolAddress(String schoolAddress) {
    this.schoolAddress = schoolAddress;
    return this;
  }

  public ModifyCustomOrderApi setSchoolPoint(List<Double> schoolPoint) {
    this.schoolPoint = schoolPoint;
    return this;
  }

  public ModifyCustomOrderApi setWeekTime(List<String> weekTime) {
    this.weekTime = weekTime;
    return this;
  }

  public ModifyCustomOrderApi setDayTime(String dayTime) {
    this.dayTime = dayTime;
    return this;
  }

  public ModifyCustomOrderApi setSex(int sex) {
    this.sex = sex;
    return this;
  }

  public ModifyCustomOrderApi setMinAge(int minAge) {
    this.minAge = minAge;
    return this;
  }

  public ModifyCustomOrderApi setMaxAge(int maxAge) {
    this.maxAge = maxAge;
    return this;
  }

  public ModifyCustomOrderApi setVehicle(int vehicle) {
    this.vehicle = vehicle;
    return this;
  }

  public ModifyCustomOrderApi setNote(String note) {
    this.note = note;
    return this;
  }

  public ModifyCustomOrderApi setCustomPrice(int customPrice) {
    this.customPrice = customPrice;
    return this;
  }

  @Override
  public String getApi() {
    // The create and delete classes share this path.
    return "Jobs";
  }

  public final static class Bean {

  }

}
