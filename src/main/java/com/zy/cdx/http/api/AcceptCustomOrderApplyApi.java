/*
 * Describes a request to the Jobs/accept path that carries a job key and a courier key. Both
 * setters return this so they can be chained, and its Bean has no fields.
 */
package com.zy.cdx.http.api;

import com.hjq.http.config.IRequestApi;

public final class AcceptCustomOrderApplyApi implements IRequestApi {

  /**
   * 参数
   */
  private String jobKeyId;
  private String courierKeyId;

  public AcceptCustomOrderApplyApi setJobKeyId(String jobKeyId) {
    this.jobKeyId = jobKeyId;
    return this;
  }

  public AcceptCustomOrderApplyApi setCourierKeyId(String courierKeyId) {
    this.courierKeyId = courierKeyId;
    return this;
  }

  @Override
  public String getApi() {
    return "Jobs/accept";
  }

  public final static class Bean {

  }

}
