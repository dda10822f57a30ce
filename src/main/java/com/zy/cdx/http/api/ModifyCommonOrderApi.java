/*
 * Collects the edited fields of an existing job, picked by keyId, for the Jobs path: city,
 * addresses, point lists, week days and day time. The setters store their values and return this
 * for chaining. Unlike the create class, it has no type field.
 */
package com.zy.cdx.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class ModifyCommonOrderApi implements IRequestApi {

  /**
   * 公共参数
   */
  private String keyId;
  private String city;
  private String homeAddress;
  /**
   * Stored as the caller's list, so later changes the caller makes to that list also change this
   * request.
   */
  private List<Double> homePoint;
  private String schoolAddress;
  private List<Double> schoolPoint;
  private List<String> weekTime;
  private String dayTime;

  public ModifyCommonOrderApi setKeyId(String keyId) {
    this.keyId = keyId;
    return this;
  }

  public ModifyCommonOrderApi setCity(String city) {
    this.city = city;
    return this;
  }

  public ModifyCommonOrderApi setHomeAddress(String homeAddress) {
    this.homeAddress = homeAddress;
    return this;
  }

  public ModifyCommonOrderApi setHomePoint(List<Double> homePoint) {
    this.homePoint = homePoint;
    return this;
  }

  public ModifyCommonOrderApi setSchoolAddress(String schoolAddress) {
    this.schoolAddress = schoolAddress;
    return this;
  }

  public ModifyCommonOrderApi setSchoolPoint(List<Double> schoolPoint) {
    this.schoolPoint = schoolPoint;
    return this;
  }

  public ModifyCommonOrderApi setWeekTime(List<String> weekTime) {
    this.weekTime = weekTime;
    return this;
  }

  public ModifyCommonOrderApi setDayTime(String dayTime) {
    this.dayTime = dayTime;
    return this;
  }

  @Override
  public String getApi() {
    // The create and delete classes return this same path too.
    return "Jobs";
  }

  public final static class Bean {

  }

}
