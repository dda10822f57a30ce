/*
 * Describes one EasyHttp request through IRequestApi: getApi supplies the relative path, and the
 * setters fill the fields sent as request parameters, each returning this so they chain. The reply
 * is read into Bean, whose two nested objects, JobDetail and CourierInfo, carry the values the
 * screens read. The nested classes have getters and no setters, so only Gson's reflection fills
 * them.
 */
package com.zy.cdx.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * One custom task with its applicant (GET Jobs/detail, a path the code does not name; the backend
 * stand-in serves it there). longitude and latitude give the task's distance from the courier.
 */
public final class GetTaskDetailApi implements IRequestApi {

  /**
   * 参数
   */
  private String jobKeyId;
  /**
   * Unset coordinates stay 0.0 and are sent as such.
   */
  private double longitude;
  private double latitude;

  public GetTaskDetailApi setJobKeyId(String jobKeyId) {
    this.jobKeyId = jobKeyId;
    return this;
  }

  public GetTaskDetailApi setLongitude(double longitude) {
    this.longitude = longitude;
    return this;
  }

  public GetTaskDetailApi setLatitude(double latitude) {
    this.latitude = latitude;
    return this;
  }

  @Override
  public String getApi() {
    return "Jobs/detail";
  }

  /**
   * Target of the Gson parse. A key missing from the reply leaves its field at null, 0 or 0.0
   * rather than failing.
   */
  public final static class Bean {

    /**
     * 返回值
     */
    private JobDetail jobDetail;
    /**
     * Null when the reply carries no applicant object.
     */
    private CourierInfo courierInfo;

    public JobDetail getJobDetail() { return jobDetail; }
    public CourierInfo getCourierInfo() { return courierInfo; }
  }

  /**
   * The task; distance in metres, customPrice in fen.
   */
  public final static class JobDetail {

    private String jobKeyId;
    private String patriarchKeyId;
    private String patriarchName;
    private String patriarchHeadImage;
    /**
     * Kept as the raw int from the reply; this class maps no codes to labels, and the same holds
     * for sex, vehicle and the age fields.
     */
    private int childSex;
    private int childAge;
    private String homeAddress;
    /**
     * The home and school coordinates come from the reply as separate longitude and latitude
     * doubles, not as a point object.
     */
    private double homeLongitude;
    private double homeLatitude;
    private String schoolAddress;
    private double schoolLongitude;
    private double schoolLatitude;
    /**
     * Held as sent; nothing here parses weekTime or dayTime.
     */
    private String weekTime;
    private String dayTime;
    private int distance;
    private int customPrice;
    private int sex;
    private int minAge;
    private int maxAge;
    private int vehicle;
    /**
     * Free text that may be null when absent.
     */
    private String note;

    public String getJobKeyId() { return jobKeyId; }
    public String getPatriarchKeyId() { return patriarchKeyId; }
    public String getPatriarchName() { return patriarchName; }
    public String getPatriarchHeadImage() { return patriarchHeadImage; }
    public int getChildSex() { return childSex; }
    public int getChildAge() { return childAge; }
    public String getHomeAddress() { return homeAddress; }
    public double getHomeLongitude() { return homeLongitude; }
    public double getHomeLatitude() { return homeLatitude; }
    public String getSchoolAddress() { return schoolAddress; }
    public double getSchoolLongitude() { return schoolLongitude; }
    public double getSchoolLatitude() { return schoolLatitude; }
    public String getWeekTime() { return weekTime; }
    public String getDayTime() { return dayTime; }
    public int getDistance() { return distance; }
    public int getCustomPrice() { return customPrice; }
    public int getSex() { return sex; }
    public int getMinAge() { return minAge; }
    public int getMaxAge() { return maxAge; }
    public int getVehicle() { return vehicle; }
    public String getNote() { return note; }
  }

  /**
   * The courier who applied.
   */
  public final static class CourierInfo {

    /**
     * The applicant's own id, distinct from the patriarchKeyId on the task.
     */
    private String keyId;
    private String nickName;
    private String headImage;
    private int sex;
    private int age;
    private String startAddress;
    private String note;
    private int vehicle;
    private String dayTime;
    private String weekTime;
    /**
     * A link as text; nothing here checks or loads it.
     */
    private String videoUrl;

    public String getKeyId() { return keyId; }
    public String getNickName() { return nickName; }
    public String getHeadImage() { return headImage; }
    public int getSex() { return sex; }
    public int getAge() { return age; }
    public String getStartAddress() { return startAddress; }
    public String getNote() { return note; }
    public int getVehicle() { return vehicle; }
    public String getDayTime() { return dayTime; }
    public String getWeekTime() { return weekTime; }
    public String getVideoUrl() { return videoUrl; }
  }

}
