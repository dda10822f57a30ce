/*
 * Describes a request to Jobs/refuse that names a job key, a courier key and a note, all set
 * through chaining setters. Its Bean has no fields.
 */
package com.zy.cdx.http.api;

import com.hjq.http.config.IRequestApi;

public final class RefuseCustomOrderApplyApi implements IRequestApi {

  /**
   * 参数
   */
  private String jobKeyId;
  /**
   * Any of these three fields left unset stays null.
   */
  private String note;
  private String courierKeyId;

  public RefuseCustomOrderApplyApi setJobKeyId(String jobKeyId) {
    this.jobKeyId = jobKeyId;
    return this;
  }

  public RefuseCustomOrderApplyApi setNote(String note) {
    this.note = note;
    return this;
  }

  public RefuseCustomOrderApplyApi setCourierKeyId(String courierKeyId) {
    this.courierKeyId = courierKeyId;
    return this;
  }

  @Override
  public String getApi() {
    return "Jobs/refuse";
  }

  public final static class Bean {

  }

}
