/*
 * Collects the fields of a job posting for the Jobs path: city, home and school addresses with
 * their point lists, week days and a day time. Each setter stores its value and returns this, so
 * one call chain fills the whole request. The type field is fixed at 0 and has no setter, which is
 * what sets this request apart from the custom variant, which uses 1.
 */
package com.zy.cdx.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class CreateCommonOrderApi implements IRequestApi {

  /**
   * 公共参数
   */
  private int type = 0;
  private String city;
  private String homeAddress;
  /**
   * The setter keeps the caller's list itself, not a copy, so later changes to that list show up
   * in this request.
   */
  private List<Double> homePoint;
  private String schoolAddress;
  private List<Double> schoolPoint;
  private List<String> weekTime;
  private String dayTime;

  public CreateCommonOrderApi setCity(String city) {
    this.city = city;
    return this;
  }

  public CreateCommonOrderApi setHomeAddress(String homeAddress) {
    this.homeAddress = homeAddress;
    return this;
  }

  public CreateCommonOrderApi setHomePoint(List<Double> homePoint) {
    this.homePoint = homePoint;
    return this;
  }

  public CreateCommonOrderApi setSchoolAddress(String schoolAddress) {
    this.schoolAddress = schoolAddress;
    return this;
  }

  public CreateCommonOrderApi setSchoolPoint(List<Double> schoolPoint) {
    this.schoolPoint = schoolPoint;
    return this;
  }

  public CreateCommonOrderApi setWeekTime(List<String> weekTime) {
    this.weekTime = weekTime;
    return this;
  }

  public CreateCommonOrderApi setDayTime(String dayTime) {
    this.dayTime = dayTime;
    return this;
  }

  @Override
  public String getApi() {
    // The create, modify and delete request classes all return this same path, so the path alone
    // does not tell these requests apart.
    return "Jobs";
  }

  public final static class Bean {

  }

}
