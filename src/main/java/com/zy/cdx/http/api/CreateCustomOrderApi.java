/*
 * Collects a job posting for the Jobs path, with the same shared fields as the common variant plus
 * extra ones: sex, an age range, vehicle, a note and a custom price. Each setter stores its value
 * and returns this, so one call chain fills the request. The type field is fixed at 1 with no
 * setter, while the common variant uses 0.
 */
package com.zy.cdx.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class CreateCustomOrderApi implements IRequestApi {

  /**
   * 公共参数
   */
  private int type = 1;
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
   * Nothing here keeps minAge at or below maxAge. For example, setMinAge(30) followed by
   * setMaxAge(20) stores both values unchanged.
   */
  private int maxAge;
  private int vehicle;
  private String note;
  /**
   * Because this is an int, the price holds whole numbers only, and a fractional amount cannot be
   * stored.
   */
  private int customPrice;

  public CreateCustomOrderApi setCity(String city) {
    this.city = city;
    return this;
  }

  public CreateCustomOrderApi setHomeAddress(String homeAddress) {
    this.homeAddress = homeAddress;
    return this;
  }

  public CreateCustomOrderApi setHomePoint(List<Double> homePoint) {
    this.homePoint = homePoint;
    return this;
  }

  public CreateCustomOrderApi setSchoolAddress(String schoolAddress) {
    this.schoolAddress = schoolAddress;
    return this;
  }

  public CreateCustomOrderApi setSchoolPoint(List<Double> schoolPoint) {
    this.schoolPoint = schoolPoint;
    return this;
  }

  public CreateCustomOrderApi setWeekTime(List<String> weekTime) {
    this.weekTime = weekTime;
    return this;
  }

  public CreateCustomOrderApi setDayTime(String dayTime) {
    this.dayTime = dayTime;
    return this;
  }

  public CreateCustomOrderApi setSex(int sex) {
    this.sex = sex;
    return this;
  }

  public CreateCustomOrderApi setMinAge(int minAge) {
    this.minAge = minAge;
    return this;
  }

  public CreateCustomOrderApi setMaxAge(int maxAge) {
    this.maxAge = maxAge;
    return this;
  }

  public CreateCustomOrderApi setVehicle(int vehicle) {
    this.vehicle = vehicle;
    return this;
  }

  public CreateCustomOrderApi setNote(String note) {
    this.note = note;
    return this;
  }

  public CreateCustomOrderApi setCustomPrice(int customPrice) {
    this.customPrice = customPrice;
    return this;
  }

  @Override
  public String getApi() {
    // This is the same path used by the common create, the modify and the delete classes.
    return "Jobs";
  }

  public final static class Bean {

  }

}
